/*
 * Static helpers over Glide: pick a RequestManager for a fragment or context, and load a URL or
 * file into an ImageView, optionally cropped to a circle by CircleTransform.
 */
package cn.ralvefen.commonlibrary.utils.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideUtil {

    /**
     * ui 可以是 Fragment 或 Context(Activity)，请求跟随它的生命周期
     */
    public static RequestManager getRequestManager(Object ui) {
        if (ui instanceof Fragment) {
            return Glide.with((Fragment) ui);
        }
        // Anything that isn't a support Fragment is cast to Context, so other objects throw
        // ClassCastException.
        return Glide.with((Context) ui);
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView) {
        // A new CircleTransform per call; its getId is the class name, so Glide treats all
        // instances as one transformation.
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadCircleImg(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).transform(new CircleTransform(context)).into(imageView);
    }
}
