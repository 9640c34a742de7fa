/*
 * A plain ProgressDialog; BaseActivity and BaseFragment create one lazily and reuse it.
 */
package cn.ralvefen.commonlibrary.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈等待对话框
 */
public class WaitingDialog extends ProgressDialog {

    public WaitingDialog(Context context) {
        super(context);
    }
}
