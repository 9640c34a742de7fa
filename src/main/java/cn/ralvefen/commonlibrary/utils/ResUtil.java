/*
 * Looks up string resources either through a given Context or through the application object.
 */
package cn.ralvefen.commonlibrary.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import cn.ralvefen.cranemachine.home.App;

public class ResUtil {

    public static String getString(Context context, @StringRes int id) {
        return context.getString(id);
    }

    /**
     * 没有 Context 时用 Application 取字符串
     */
    public static String getString(@StringRes int id, Object... args) {
        // args are passed on as format arguments.
        return App.getInstance().getString(id, args);
    }
}
