/*
 * Looks up the title bar and confirm button of TakeCashSucessActivity, assigns them to its fields
 * and nulls them again on unbind. No click listeners are bound here; the activity sets its own.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class TakeCashSucessActivity_ViewBinding implements Unbinder {
  private TakeCashSucessActivity target;

  @UiThread
  public TakeCashSucessActivity_ViewBinding(TakeCashSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashSucessActivity_ViewBinding(TakeCashSucessActivity target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing from the layout or names a view of the wrong
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashSucessActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSure = null;
  }
}
