/*
 * Binds MyGeneralizeActivity's fields to the views with their ids and sends taps on the invite row
 * to onViewClicked. That listener is a DebouncingOnClickListener, which drops a click that arrives
 * too soon after the one before. The invite row is kept in a field, so unbind can detach its
 * listener as well as clearing the activity's fields. The layout must contain every bound id,
 * because the required lookups fail on a missing view or a wrong type.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class MyGeneralizeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private MyGeneralizeActivity target;

    /**
     * Keeps the invite row so unbind can remove the click listener it received.
     */
    private View view2131755290;

    @UiThread
    public MyGeneralizeActivity_ViewBinding(MyGeneralizeActivity target) {
        // Looks up views starting from the decor view, the root of the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGeneralizeActivity_ViewBinding(final MyGeneralizeActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        target.mTakeCash = Utils.findRequiredViewAsType(source, R.id.take_cash, "field 'mTakeCash'", TextView.class);
        target.mTakeCashDetail = Utils.findRequiredViewAsType(source, R.id.take_cash_detail, "field 'mTakeCashDetail'", RelativeLayout.class);
        // The invite row is found once and used for both the field and the click listener.
        View view = Utils.findRequiredView(source, R.id.myInvite, "field 'mMyInvite' and method 'onViewClicked'");
        // castView checks the type of the view already found instead of looking it up again.
        target.mMyInvite = Utils.castView(view, R.id.myInvite, "field 'mMyInvite'", RelativeLayout.class);
        view2131755290 = view;
        // Clicks pass through debouncing before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIwantmakemoney = Utils.findRequiredViewAsType(source, R.id.iwantmakemoney, "field 'mIwantmakemoney'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mMyText = Utils.findRequiredViewAsType(source, R.id.MyText, "field 'mMyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGeneralizeActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mMoney = null;
        target.mTakeCash = null;
        target.mTakeCashDetail = null;
        target.mMyInvite = null;
        target.mIwantmakemoney = null;
        target.mImg = null;
        target.mMyText = null;

        // The listener is removed before the reference is dropped, so after unbind the row no
        // longer calls into the activity.
        view2131755290.setOnClickListener(null);
        view2131755290 = null;
    }
}
