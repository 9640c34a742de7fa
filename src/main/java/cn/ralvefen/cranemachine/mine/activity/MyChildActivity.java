/*
 * Shows the player's caught dolls: a header with the avatar and three counts loaded from the
 * server, and three swipeable tabs whose titles come from a string array and whose pages are fixed
 * fragments. The two action buttons first fetch the stored dolls and only then open either the
 * shipping dialog or the coin-exchange dialog with that list. A successful exchange rebuilds the
 * whole screen by recreating the activity, and so does a shipping confirmation that comes back
 * from the address screen.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.cranemachine.mine.bean.MyChildTopBean;
import cn.ralvefen.cranemachine.mine.fragment.AllChildFragment;
import cn.ralvefen.cranemachine.mine.fragment.FinishGiveFragment;
import cn.ralvefen.cranemachine.mine.fragment.WaitSendFragment;
import cn.ralvefen.cranemachine.mine.interfaces.ExchangeCoinSucessListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.CanSendDialog;
import cn.ralvefen.cranemachine.mine.widget.ExchangeCoinDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我抓到的娃娃: all / waiting to ship / given tabs, shipping (CanSendDialog) and turning dolls into
 * coins (ExchangeCoinDialog).
 */
public class MyChildActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_show)//头像
    ImageView mImgShow;
    @BindView(R.id.tv_numble)//寄存中
    TextView mTvNumble;
    @BindView(R.id.tv_wait)//待发货
    TextView mTvWait;
    @BindView(R.id.tv_give)//已赠送
    TextView mTvGive;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initViewPager();
        // The header request runs on its own; if it fails, the header keeps its layout values and
        // only the error message is toasted.
        MineNetWorkHttp.get().getChildTop(new HttpProtocol.Callback<MyChildTopBean>() {
            @Override
            public void onSuccess(MyChildTopBean myChildTopBean) {
                // wawa_count fills the in-storage label, wait_count the waiting-to-ship label and
                // give_count the given label; String.valueOf turns each count into text for
                // setText.
                MyChildTopBean.DataBean data = myChildTopBean.data;
                GlideUtil.loadCircleImg(MyChildActivity.this, data.avatar, mImgShow);
                mTvNumble.setText(String.valueOf(data.wawa_count));
                mTvWait.setText(String.valueOf(data.wait_count));
                mTvGive.setText(String.valueOf(data.give_count));
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void initViewPager() {
        // The pages are in the order all, waiting, given, and this must match the order of the
        // titles in R.array.child_status, because the indicator and the pager are linked only by
        // index.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllChildFragment());
        fragments.add(new WaitSendFragment());
        fragments.add(new FinishGiveFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        final String[] titles = getResources().getStringArray(R.array.child_status);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between the grey normal color and the blue selected color
                // as the pager scrolls; the underline uses the same blue.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#54c3f1"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the indicator follows through the
                        // binding made at the end of this method.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next, 40dp converted to
                // pixels for the screen density, rather than the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#54c3f1"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // A limit of 2 keeps both neighbours of any page alive, so with three tabs all three
        // fragments stay created while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // the title colors follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick({R.id.child_exchange, R.id.child_send})
    public void onViewClicked(final View view) {
        // Both dialogs list the dolls still in storage; their adapters exist only after show().
        MineNetWorkHttp.get().getWawaList(new HttpProtocol.Callback<DialogExchangeGiftBean>() {
            @Override
            public void onSuccess(DialogExchangeGiftBean bean) {
                // The clicked button's id picks the dialog; any id other than child_send, which
                // here means child_exchange, opens the exchange dialog.
                if (view.getId() == R.id.child_send) {
                    CanSendDialog dialog = new CanSendDialog(MyChildActivity.this);
                    dialog.show();
                    dialog.updateView(bean);
                } else {
                    ExchangeCoinDialog dialog = new ExchangeCoinDialog(MyChildActivity.this);
                    // After an exchange the storage counts and the tab lists are out of date, so
                    // the screen toasts the success and recreates itself.
                    dialog.setExchangeSucessListener(new ExchangeCoinSucessListener() {
                        @Override
                        public void exchangeCoinSucess() {
                            showToast(getString(R.string.exchange_coin_sucess));
                            recreate();
                        }
                    });
                    dialog.show();
                    dialog.updateView(bean);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * SendWawaAddressActivity (request 10) answers RESULT_OK once the dolls are on their way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the screen as it is.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // The tabs and the header load when created, so recreating shows the new state.
            recreate();
        }
    }
}
