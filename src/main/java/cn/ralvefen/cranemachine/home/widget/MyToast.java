/*
 * Toast shown for a chosen number of milliseconds. It is created with LENGTH_LONG, and a
 * main-looper handler cancels it once the given duration has passed.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 可指定显示时长(毫秒)的Toast
 */
public class MyToast {
    private final Toast mToast;
    private final int mDuration;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MyToast(Toast toast, int duration) {
        mToast = toast;
        mDuration = duration;
    }

    public static MyToast makeText(Context context, CharSequence text, int duration) {
        // The application context keeps the toast from holding the caller's context. A duration
        // longer than LENGTH_LONG still ends at the toast's own timeout.
        return new MyToast(Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG), duration);
    }

    public void show() {
        mToast.show();
        // Cancelling after mDuration is what cuts the toast short; this runnable is never removed,
        // so it always fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToast.cancel();
            }
        }, mDuration);
    }
}
