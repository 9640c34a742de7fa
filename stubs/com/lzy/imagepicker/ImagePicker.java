/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), written from its callers. There is no media
 * gallery here: the images offered are the image files in one folder, by default the app's external
 * Pictures folder (Context.getExternalFilesDir(DIRECTORY_PICTURES)), or the one given to setImageDir.
 * Start ui.ImageGridActivity for a result; it answers RESULT_CODE_ITEMS with an ArrayList<ImageItem>
 * under EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker;

import android.content.Context;
import android.os.Environment;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker sInstance;
    private boolean mMultiMode;
    private int mSelectLimit = 9;
    private File mImageDir;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    /** false: one tap picks one image; true: up to getSelectLimit() images, confirmed with a button. */
    public void setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setImageDir(File imageDir) {
        mImageDir = imageDir;
    }

    public File getImageDir(Context context) {
        return mImageDir != null ? mImageDir : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /** The image files in the folder, newest first. */
    public List<ImageItem> loadImages(Context context) {
        List<ImageItem> items = new ArrayList<>();
        File dir = getImageDir(context);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return items;
        }
        for (File file : files) {
            String mimeType = mimeTypeOf(file.getName());
            if (file.isFile() && mimeType != null) {
                ImageItem item = new ImageItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                item.size = file.length();
                item.mimeType = mimeType;
                item.addTime = file.lastModified();
                items.add(item);
            }
        }
        Collections.sort(items, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return Long.compare(b.addTime, a.addTime);
            }
        });
        return items;
    }

    private static String mimeTypeOf(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        } else if (lower.endsWith(".bmp")) {
            return "image/bmp";
        }
        return null;
    }
}
