/*
 * Binds MyCoinsActivity's @BindView fields to the views with their ids and clears them again on
 * unbind. When only the activity is passed, the lookup starts from its window's decor view.
 * findRequiredViewAsType fails as soon as a view is missing or has the wrong type, so the layout
 * must contain every bound id. The views inside the payment sheet are not bound here; chargemoney
 * looks them up itself.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class MyCoinsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private MyCoinsActivity target;

    @UiThread
    public MyCoinsActivity_ViewBinding(MyCoinsActivity target) {
        // The decor view is the root of the whole window, so every bound id in the activity's
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCoinsActivity_ViewBinding(MyCoinsActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mFirstChargeMoney = Utils.findRequiredViewAsType(source, R.id.firstCharge_money, "field 'mFirstChargeMoney'", TextView.class);
        target.mRecyclerViewMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_money, "field 'mRecyclerViewMoney'", RecyclerView.class);
        target.mChildCoin = Utils.findRequiredViewAsType(source, R.id.child_coin, "field 'mChildCoin'", TextView.class);
        target.mOtherGet = Utils.findRequiredViewAsType(source, R.id.otherGet, "field 'mOtherGet'", TextView.class);
        target.mFirstChargeItem = Utils.findRequiredViewAsType(source, R.id.firstCharge_item, "field 'mFirstChargeItem'", LinearLayout.class);
        target.mBtnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'mBtnRecharge'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCoinsActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so even a partly cleared binding counts as already
        // unbound.
        this.target = null;

        target.mTitleBar = null;
        target.mFirstChargeMoney = null;
        target.mRecyclerViewMoney = null;
        target.mChildCoin = null;
        target.mOtherGet = null;
        target.mFirstChargeItem = null;
        target.mBtnRecharge = null;
    }
}
