/*
 * Stand-in for the Banner library's image loader (com.youth.banner.loader), written from its caller: the
 * banner hands each page's item and ImageView to displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
