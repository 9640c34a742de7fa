/*
 * Base activity on RxAppCompatActivity: onCreate runs a before hook, sets the layout and binds
 * ButterKnife, then runs an after hook. It also keeps one reusable waiting dialog and one reusable
 * toast per activity, plus shortcuts for starting activities and formatting times.
 */
package cn.ralvefen.cranemachine.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.widget.Toast;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.mvp.BaseActivityView;
import cn.ralvefen.commonlibrary.utils.TimeUtil;
import cn.ralvefen.commonlibrary.utils.ToastUtil;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity 基类：设置 getLayoutID() 的布局（为 0 时不设置）并绑定 ButterKnife
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseActivityView {

    /**
     * Created with the activity, so it posts to the looper of the thread constructing it, normally
     * the main thread.
     */
    protected final Handler mHandler = new Handler();
    private WaitingDialog mWaitingDialog;
    private Toast mOneToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView for work that must precede it; ButterKnife.bind comes after
        // so the views exist. A layout id of 0 skips both, leaving the subclass to set its own
        // content.
        beforeSetContentView();
        int layoutId = getLayoutID();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        afterSetContentView(savedInstanceState);
    }

    protected abstract int getLayoutID();

    protected void beforeSetContentView() {
    }

    protected void afterSetContentView(Bundle savedInstanceState) {
    }

    /**
     * 深色状态栏
     */
    protected void setDarkTheme() {
        // setStatusBarColor exists from API 21; older devices keep their status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void showToast(@StringRes int msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 只保留一个 Toast，新的文字替换旧的
     */
    public void showOneToast(String msg) {
        // Reusing one Toast replaces the shown text instead of queuing another toast.
        if (mOneToast == null) {
            mOneToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mOneToast.setText(msg);
        }
        mOneToast.show();
    }

    @Override
    public void showOneToast(@StringRes int msg) {
        showOneToast(getString(msg));
    }

    public void showWaitingDialog(@StringRes int msg, boolean cancelable) {
        showWaitingDialog(getString(msg), cancelable);
    }

    public void showWaitingDialog(String msg, boolean cancelable) {
        // Created with this activity on first use and reused; each call sets the message and
        // cancelable again.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(this);
        }
        mWaitingDialog.setMessage(msg);
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        // Does nothing if the dialog was never shown.
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 秒级时间戳字符串转成时间文字
     */
    protected String formartTime(String seconds) {
        return TimeUtil.getUnixToTime(seconds);
    }
}
