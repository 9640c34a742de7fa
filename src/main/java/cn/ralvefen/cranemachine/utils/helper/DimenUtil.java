/*
 * Returns the full display width in pixels, using the WindowManager from the application context.
 */
package cn.ralvefen.cranemachine.utils.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.ralvefen.cranemachine.home.App;

public class DimenUtil {

    /**
     * 屏幕的真实宽度 (px)
     */
    public static int getRealWidth() {
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts system areas such as the navigation bar, which getMetrics would
        // leave out.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }
}
