/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), written from its callers. There is no media
 * gallery here: the images offered are the image files in the app's external Pictures folder
 * (Context.getExternalFilesDir(DIRECTORY_PICTURES)). Only single mode (one tap picks one image) is rebuilt;
 * the app never asks for multi mode. Start ui.ImageGridActivity for a result; it answers RESULT_CODE_ITEMS
 * with an ArrayList<ImageItem> under EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker;

import android.content.Context;
import android.os.Environment;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker sInstance;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public void setMultiMode(boolean multiMode) {
    }

    /** The image files in the folder, newest first. */
    public List<ImageItem> loadImages(Context context) {
        List<ImageItem> items = new ArrayList<>();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return items;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isFile() && name.matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                items.add(item);
            }
        }
        return items;
    }
}
