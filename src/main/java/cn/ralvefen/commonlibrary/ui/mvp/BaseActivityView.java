/*
 * What an activity exposes as a view: itself and a reusable toast; BaseActivity implements it.
 */
package cn.ralvefen.commonlibrary.ui.mvp;

import android.app.Activity;
import android.support.annotation.StringRes;

/**
 * Activity 一侧的 View
 */
public interface BaseActivityView {

    Activity getActivity();

    void showOneToast(@StringRes int msg);
}
