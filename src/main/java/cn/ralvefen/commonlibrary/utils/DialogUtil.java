/*
 * Resizes a dialog's window to fill or wrap its content on each axis.
 */
package cn.ralvefen.commonlibrary.utils;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    /**
     * 调整对话框窗口大小：铺满宽度 / 铺满高度，否则包裹内容
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchWidth, boolean matchHeight) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = matchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Changes to lp reach the window only through setAttributes; e.g. (true, false) gives a
        // full-width, content-high window.
        window.setAttributes(lp);
    }
}
