/*
 * Static wrappers over android.util.Log that all use the single tag LogPlus.
 */
package cn.ralvefen.commonlibrary.utils;

import android.util.Log;

/**
 * 日志工具，统一的 TAG
 */
public class LogPlus {

    private static final String TAG = "LogPlus";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, String extra) {
        // Joins both parts with a colon, e.g. e("load", "timeout") logs load: timeout.
        Log.e(TAG, msg + ": " + extra);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
