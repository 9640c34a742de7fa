/*
 * Fragment-side view contract: as a LifecycleProvider it lets Rx streams bind to fragment events,
 * plus waiting-dialog and toast methods; BaseFragment implements it over RxFragment.
 */
package cn.ralvefen.commonlibrary.ui.mvp;

import android.support.annotation.StringRes;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Fragment 一侧的 View，可绑定 Fragment 的生命周期
 */
public interface BaseRxFragmentView extends LifecycleProvider<FragmentEvent> {

    void showWaitingDialog(@StringRes int msg, boolean cancelable);

    void dismissWaitingDialog();

    void showOneToast(String msg);

    void showOneToast(@StringRes int msg);
}
