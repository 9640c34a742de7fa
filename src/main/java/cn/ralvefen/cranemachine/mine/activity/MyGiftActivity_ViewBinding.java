/*
 * Wires MyGiftActivity's annotated fields to their views and the send button to onClick. The
 * constructor looks up each required view in source, casts it to its field type and attaches a
 * debouncing click listener; unbind reverses all of it. The one-argument constructor searches the
 * window's decor view, so it needs the content view to be set first. unbind clears target first,
 * so a second call throws.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity fields are nulled.
   */
  private View tvSendView;

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftActivity_ViewBinding(final MyGiftActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTvNumble = Utils.findRequiredViewAsType(source, R.id.tv_numble, "field 'mTvNumble'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The send view is looked up once and used both for the field and for the click method, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mSelectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'mSelectNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImgShow = null;
    target.mImgSex = null;
    target.mName = null;
    target.mTvNumble = null;
    target.mTvUse = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mTvSend = null;
    target.mSelectNum = null;

    // Removing the listener stops the view from calling into the old activity after unbinding.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
