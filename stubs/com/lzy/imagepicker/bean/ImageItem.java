/*
 * Stand-in for the ImagePicker library's picked-image item (com.lzy.imagepicker.bean), written from its
 * callers: one image file, handed back in a list by ImageGridActivity.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute path of the image file. */
    public String path;
}
