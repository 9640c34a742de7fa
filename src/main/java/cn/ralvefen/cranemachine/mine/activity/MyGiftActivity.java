/*
 * Shows the user's gift screen. onCreate builds a four-page pager of MyGiftFragment tabs under a
 * MagicIndicator, then requests exchange counts, avatar and sex, and styles them into the header
 * when the callback returns. getChoose turns a list of selected items into a comma-joined id
 * string kept in chooseStr, and the send button hands that string to DeliveryAddressActivity, so
 * whatever getChoose last stored is what gets sent. The fragments come from a fixed loop while the
 * tabs come from the gift_status string array, so the two counts have to agree.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import cn.ralvefen.cranemachine.mine.bean.ConvertListBean;
import cn.ralvefen.cranemachine.mine.bean.ConvertNumBean;
import cn.ralvefen.cranemachine.mine.bean.GiftDataBean;
import cn.ralvefen.cranemachine.mine.fragment.MyGiftFragment;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.utils.RegularUtils;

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
 * 我的礼物
 */

public class MyGiftActivity extends BaseActivity {


    /**
     * Each view field is assigned by MyGiftActivity_ViewBinding, which throws if its id is missing
     * from the layout or has another view type.
     */
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.img_show)//头像
            ImageView mImgShow;
    @BindView(R.id.img_sex)//性别
            ImageView mImgSex;
    @BindView(R.id.name)//名字
            TextView mName;
    @BindView(R.id.tv_numble)//兑换次数
            TextView mTvNumble;
    @BindView(R.id.tv_use)//使用次数
            TextView mTvUse;
    @BindView(R.id.magic_indicator)//tab
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)//viewPage
            ViewPager mViewPager;
    @BindView(R.id.tv_send)//发货
            TextView mTvSend;
    @BindView(R.id.select_num)
    TextView mSelectNum;
    private InnerFragmentAdapter mAdapter;
    /**
     * Holds the comma-joined ids of the current selection. Each getChoose call rewrites it and
     * onClick reads it; it starts empty until getChoose runs.
     */
    private String chooseStr = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_git;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every bound field is used right after this call, so the views must already be bound when
        // it returns.
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initViewPager();
        // The pager is built before the request, so tabs show at once. The header fills in only
        // when onSuccess arrives; on failure it keeps the layout's defaults and a toast shows the
        // error message.
        MineNetWorkHttp.get().getConvertNum(new HttpProtocol.Callback<ConvertNumBean>() {
            @Override
            public void onSuccess(ConvertNumBean convertNumBean) {
                //设置兑换次数
                String message = getString(R.string.text13);
                String number = String.valueOf(convertNumBean.data.number);
                String suffix = " 次";
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);//数字放大为1.3倍
                // The spans cover only the number. If message has 5 characters and number is "12",
                // the range is [5, 7), so the prefix and the suffix keep the TextView's own style.
                SpannableStringBuilder builder = new SpannableStringBuilder(message + number + suffix);
                //数字部分显示黑色
                builder.setSpan(blackSpan, message.length(), (message + number).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                //数字部分放大
                builder.setSpan(sizeSpan, message.length(), (message + number).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvNumble.setText(builder);
                //设置使用次数
                String usedPrefix = "用了 ";
                String usedNumber = String.valueOf(convertNumBean.data.number);
                String usedSuffix = getString(R.string.text12);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.GREEN);
                RelativeSizeSpan usedSizeSpan = new RelativeSizeSpan(1.3f);//数字放大为1.3倍
                // Same pattern with a three-character prefix: for number "4" the green, enlarged
                // range is [3, 4).
                SpannableStringBuilder usedBuilder = new SpannableStringBuilder(usedPrefix + usedNumber + usedSuffix);
                //数字部分显示绿色
                usedBuilder.setSpan(greenSpan, usedPrefix.length(), (usedPrefix + usedNumber).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                //数字部分放大
                usedBuilder.setSpan(usedSizeSpan, usedPrefix.length(), (usedPrefix + usedNumber).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTvUse.setText(usedBuilder);

                // Only a non-empty string that RegularUtils accepts as a URL goes to Glide; a
                // blank or malformed avatar shows the layout's default avatar.
                if (!TextUtils.isEmpty(convertNumBean.data.avatar) && RegularUtils.isURL(convertNumBean.data.avatar)) {
                    GlideUtil.loadCircleImg(getBaseContext(), convertNumBean.data.avatar, mImgShow);
                } else {
                    mImgShow.setImageResource(R.drawable.mine_avatar);
                }

                // Sex "2" gets the lady icon and any other non-empty value gets the man icon. An
                // empty or null sex leaves the icon the layout set.
                if (!TextUtils.isEmpty(convertNumBean.data.sex) && "2".equals(convertNumBean.data.sex)) {
                    mImgSex.setImageResource(R.mipmap.ic_lady);
                } else if (!TextUtils.isEmpty(convertNumBean.data.sex)) {
                    mImgSex.setImageResource(R.mipmap.ic_man);
                }

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Page x is built with String.valueOf(x), so the four pages receive "0" to "3". The tab
        // strip counts entries in R.array.gift_status, so that array and this loop must agree for
        // each tab to map to a page.
        for (int x = 0; x < 4; x++) {
            GiftDataBean giftDataBean = new GiftDataBean(String.valueOf(x));
            MyGiftFragment myGiftFragment = MyGiftFragment.newInstance(giftDataBean);
            fragments.add(myGiftFragment);
        }
        mAdapter = new InnerFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        initPeriodIndicator();
    }

    /**
     * 初始化周期指示器
     */
    private void initPeriodIndicator() {
        // The tab titles are read from resources, and their count drives getCount below.
        final String[] periods = getResources().getStringArray(R.array.gift_status);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode, combined with equal weights from getTitleWeight, spreads the tabs evenly
        // across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return periods.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and the selected colour
                // as the pager scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(periods[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#54c3f1"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener can capture it. Tapping a title moves the
                        // pager, and the binding set up below then moves the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //固定线宽模式
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 40));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(Color.parseColor("#54c3f1"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps two pages on each side of the current one alive. With four pages, on page 0 the
        // views of pages 1 and 2 stay loaded while page 3's view is released.
        mViewPager.setOffscreenPageLimit(2);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight and
        // the line follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick(R.id.tv_send)
    public void onClick() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // Passes the selection string built by getChoose under the extra key "delivery_item".
        intent.putExtra("delivery_item", chooseStr);
        startActivity(intent);
    }

    /**
     * Static, so it holds no reference to the activity. It serves pages from the fixed list, and
     * FragmentPagerAdapter keeps each fragment in the FragmentManager once it is created.
     */
    private static class InnerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public InnerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, matching the list indices.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * 获取选择了哪几个
     */
    public void getChoose(List<ConvertListBean.DataBean> dataBeen) {
        // The count is shown before the ids are joined. An empty list shows 0 and leaves chooseStr
        // empty.
        mSelectNum.setText(String.valueOf(dataBeen.size()));
        //1,2,3,4
        StringBuilder builder = new StringBuilder();
        // Commas go only between ids: ids 1, 2, 3 give "1,2,3" with no trailing comma.
        for (int x = 0; x < dataBeen.size(); x++) {
            if (x == dataBeen.size() - 1) {
                builder.append(dataBeen.get(x).id);
            } else {
                builder.append(dataBeen.get(x).id).append(",");
            }
        }
        chooseStr = builder.toString();
    }
}
