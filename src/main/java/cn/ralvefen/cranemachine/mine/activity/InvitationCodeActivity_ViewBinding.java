/*
 * Fills each view field of InvitationCodeActivity by finding its ID in a source view and casting
 * it to the field's type, and releases them again on unbind. The one-argument constructor uses the
 * activity's decor view as the source, so it must run after the content view is set.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is absent from source or the view has a different
    // type. Every field listed here must therefore exist with a matching type in the activity's
    // layout.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEditExchange = Utils.findRequiredViewAsType(source, R.id.edit_exchange, "field 'mEditExchange'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsg'", TextView.class);
    target.mLy1 = Utils.findRequiredViewAsType(source, R.id.ly_1, "field 'mLy1'", LinearLayout.class);
    target.mWeixinShare = Utils.findRequiredViewAsType(source, R.id.weixin_share, "field 'mWeixinShare'", TextView.class);
    target.mPengyouShare = Utils.findRequiredViewAsType(source, R.id.pengyou_share, "field 'mPengyouShare'", TextView.class);
    target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mIsCode = Utils.findRequiredViewAsType(source, R.id.isCode, "field 'mIsCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity.
    this.target = null;

    target.mTitleBar = null;
    target.mEditExchange = null;
    target.mTvCode = null;
    target.mMsg = null;
    target.mLy1 = null;
    target.mWeixinShare = null;
    target.mPengyouShare = null;
    target.mTvExchange = null;
    target.mImg = null;
    target.mIsCode = null;
  }
}
