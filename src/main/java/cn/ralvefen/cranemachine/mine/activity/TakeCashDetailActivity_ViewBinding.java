/*
 * Wires TakeCashDetailActivity's annotated fields to views in its layout and routes clicks on both
 * account rows to onViewClicked. The constructor looks up each view by id. unbind reverses every
 * step, nulling the activity's fields and detaching the listeners from the two views it kept.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class TakeCashDetailActivity_ViewBinding implements Unbinder {
  private TakeCashDetailActivity target;

  /**
   * The WeChat and Alipay rows are kept here only so unbind can clear their click listeners later.
   */
  private View view2131755316;

  private View view2131755318;

  @UiThread
  public TakeCashDetailActivity_ViewBinding(TakeCashDetailActivity target) {
    // Binds against the activity window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashDetailActivity_ViewBinding(final TakeCashDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has a different type, so a layout
    // change that drops one of these views fails at bind time rather than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mWeChatStatus = Utils.findRequiredViewAsType(source, R.id.weChat_status, "field 'mWeChatStatus'", TextView.class);
    target.mAlipayStatus = Utils.findRequiredViewAsType(source, R.id.alipay_status, "field 'mAlipayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weChat_item, "field 'mWeChatItem' and method 'onViewClicked'");
    target.mWeChatItem = Utils.castView(view, R.id.weChat_item, "field 'mWeChatItem'", RelativeLayout.class);
    view2131755316 = view;
    // The debouncing listener ignores clicks until it re-enables itself on the main thread, so a
    // rapid double tap on a row is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_item, "field 'mAlipayItem' and method 'onViewClicked'");
    target.mAlipayItem = Utils.castView(view, R.id.alipay_item, "field 'mAlipayItem'", RelativeLayout.class);
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was cleared on
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWeChatStatus = null;
    target.mAlipayStatus = null;
    target.mWeChatItem = null;
    target.mAlipayItem = null;

    view2131755316.setOnClickListener(null);
    view2131755316 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
  }
}
