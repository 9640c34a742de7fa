/*
 * Assigns WantGetMoneyActivity's title bar, amount label, two payment radio buttons and pay button
 * from its layout, and nulls them again on unbind. No listeners are set here; the activity
 * attaches its own in onCreate.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class WantGetMoneyActivity_ViewBinding implements Unbinder {
  private WantGetMoneyActivity target;

  @UiThread
  public WantGetMoneyActivity_ViewBinding(WantGetMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WantGetMoneyActivity_ViewBinding(WantGetMoneyActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the requested class,
    // so layout mismatches surface at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mWeixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'mWeixin'", RadioButton.class);
    target.mZhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'mZhifubao'", RadioButton.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'mPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WantGetMoneyActivity target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMoney = null;
    target.mWeixin = null;
    target.mZhifubao = null;
    target.mPay = null;
  }
}
