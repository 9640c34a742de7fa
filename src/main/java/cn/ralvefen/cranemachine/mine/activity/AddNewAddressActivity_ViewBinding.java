/*
 * Connects AddNewAddressActivity's annotated fields to views in its layout and sends clicks on the
 * confirm button to the activity's onClick. The one-argument constructor searches the window's
 * decor view. Each required lookup throws if the view is missing or has the wrong type. unbind
 * clears every field and the button listener, and it can succeed only once.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class AddNewAddressActivity_ViewBinding implements Unbinder {
  private AddNewAddressActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View btnSureView;

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPhoen = Utils.findRequiredViewAsType(source, R.id.phoen, "field 'mPhoen'", EditText.class);
    target.mAddress1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'mAddress1'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", EditText.class);
    View view;
    // The button is found once and used both for the field and for the listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // quick double tap does not submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mAddressLy = Utils.findRequiredViewAsType(source, R.id.address_ly, "field 'mAddressLy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewAddressActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mName = null;
    target.mPhoen = null;
    target.mAddress1 = null;
    target.mAddress = null;
    target.mBtnSure = null;
    target.mAddressLy = null;

    // Removing the listener stops it from calling onClick on an activity whose fields are now
    // null.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
