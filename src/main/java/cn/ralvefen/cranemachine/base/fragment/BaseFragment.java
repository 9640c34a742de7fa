/*
 * Base fragment on RxFragment that inflates getLayoutId() as its view and keeps one reusable
 * waiting dialog and toast; unlike BaseActivity it binds no views itself.
 */
package cn.ralvefen.cranemachine.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.mvp.BaseRxFragmentView;
import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类：onCreateView 返回 getLayoutId() 的布局，子类自己绑定 ButterKnife
 */
public abstract class BaseFragment extends RxFragment implements BaseRxFragmentView {

    private WaitingDialog mWaitingDialog;
    private Toast mOneToast;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public void startActivity(Class<?> cls) {
        // getActivity supplies the Context here and for the toast and dialog, so these need the
        // fragment to be attached.
        startActivity(new Intent(getActivity(), cls));
    }

    public void showToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    @Override
    public void showOneToast(String msg) {
        if (mOneToast == null) {
            mOneToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            mOneToast.setText(msg);
        }
        mOneToast.show();
    }

    @Override
    public void showOneToast(@StringRes int msg) {
        showOneToast(getString(msg));
    }

    @Override
    public void showWaitingDialog(@StringRes int msg, boolean cancelable) {
        // Created with the host activity on first use and reused; only a string resource is
        // accepted here.
        if (mWaitingDialog == null) {
            mWaitingDialog = new WaitingDialog(getActivity());
        }
        mWaitingDialog.setMessage(getString(msg));
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    @Override
    public void dismissWaitingDialog() {
        // No-op before the first show.
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }
}
