/*
 * Builds the home screen: a banner of slides and a scrolling notice marquee sit above a paged list
 * whose pages come from the index list request, with numbered tabs linked to the pager. onCreate
 * sets up the views, chains the sign-coin and user-info requests to decide whether to show the
 * sign-in dialog, stores the service switch, starts OnlineStateService and loads data. onStart and
 * onStop register and unregister the text-message observer and start and stop the marquee as a
 * pair. Type 11 messages for the current user open the game dialog, and type 12 messages add a
 * notice to the marquee. Back needs two presses within two seconds; the process then ends in
 * onDestroy.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.adapter.HomePagerAdapter;
import cn.ralvefen.cranemachine.home.adapter.MarqueeAdapter;
import cn.ralvefen.cranemachine.home.bean.HomeHotBean;
import cn.ralvefen.cranemachine.home.bean.IndexListBean;
import cn.ralvefen.cranemachine.home.bean.NewNoticeBean;
import cn.ralvefen.cranemachine.home.bean.ServiceSwitchBean;
import cn.ralvefen.cranemachine.home.bean.intfc.MarqueeItem;
import cn.ralvefen.cranemachine.home.service.OnlineStateService;
import cn.ralvefen.cranemachine.home.widget.MarqueeRecyclerView;
import cn.ralvefen.cranemachine.mine.activity.ExchangeCoinsActivity;
import cn.ralvefen.cranemachine.mine.activity.MineActivity;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.bean.SignBean;
import cn.ralvefen.cranemachine.mine.interfaces.SignOnclickListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.SignDialog;
import cn.ralvefen.cranemachine.txim.manager.TXLoginMgr;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.txim.observer.TextMsgObserver;
import cn.ralvefen.cranemachine.utils.helper.DimenUtil;
import cn.ralvefen.cranemachine.utils.helper.ImeTagHelper;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.cranemachine.utils.helper.WordFilter;
import cn.ralvefen.imsdk.event.MessageEvent;

import com.tencent.imsdk.TIMMessage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 首页(有主页的意义)
 */
public class HomeActivity extends GoRoomActivity {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_message)
    MarqueeRecyclerView mRvMessage;
    @BindView(R.id.btn_mine)
    ImageView mBtnMine;
    @BindView(R.id.btn_exchange)
    ImageView mBtnExchange;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    /**
     * Holds the notice items: getData's refresh replaces them all, and each type 12 message
     * appends one.
     */
    private MarqueeAdapter<MarqueeItem> mMarqueeAdapter;


    private CommonNavigator mCommonNavigator;
    private HomePagerAdapter mHomePagerAdapter;
    private ArrayList<IndexListBean.DataBean> mMHomeList;
    /**
     * Page source for HomePagerAdapter; created once in initPager and refilled in place by
     * getPageData, so it stays the same instance the adapter was given.
     */
    private ArrayList<IndexListBean.DataBean> mHomeList;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Page counter for getData: reset to 1 on refresh, otherwise incremented by one.
     */
    int mCurrentPage;

    private String mMyId;
    private Intent mOnLineServiceIntent;
    /**
     * Set only by a confirmed double back press; onDestroy then calls System.exit(0), so the whole
     * process ends, not just the activity.
     */
    private boolean mForceExit;
    /**
     * Coin amount from getSignCoins, kept until getInfo returns so the sign dialog can show it.
     */
    private int mSignCoins;
    /**
     * Slides from the latest homeHot response; the banner click looks items up here by position,
     * so it is null until the first response arrives.
     */
    private List<HomeHotBean.DataBean.SlideBean> mSlide;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always falls outside the two-second window.
     */
    private long exittime = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared at creation so that only an exit() in this instance makes onDestroy end the
        // process.
        mForceExit = false;
        // Views are set up before any request below is started, because the callbacks write into
        // the banner, marquee adapter, pager list and refresh layout.
        initHeader();
        initPager();
        initRefreshLayout();

        // Cached because every type 11 message's user_id is compared against it.
        mMyId = UserHelper.get().getId();
        // getInfo is requested only after the coin amount arrives, so if getSignCoins fails the
        // user info is not refreshed and no sign dialog appears.
        MineNetWorkHttp.get().getSignCoins(new HttpProtocol.Callback<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {
                mSignCoins = signBean.data;
                initSign();
            }

            private void initSign() {
                MineNetWorkHttp.get().getInfo(mMyId, new HttpProtocol.Callback<GetInfoBean>() {
                    @Override
                    public void onSuccess(GetInfoBean getInfoBean) {
                        UserHelper.get().saveUserInfo(getInfoBean);
                        // Only issign 0 opens the sign dialog; every other value leaves the screen
                        // unchanged.
                        switch (getInfoBean.data.issign) {
                            case 0:
                                sign(mSignCoins);
                                break;
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
        CommonProto.get().get_service_switch(new HttpProtocol.Callback<ServiceSwitchBean>() {
            @Override
            public void onSuccess(ServiceSwitchBean serviceSwitchBean) {
                UserHelper.get().saveSwitchService(serviceSwitchBean.data);
            }

            // A failed switch request is ignored, leaving whatever UserHelper already holds.
            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });

        //消息监听
        mTextMsgObserver = new TextMsgObserver() {
            @Override
            public void onNewTextMsg(TIMMessage message, TextMsg textMsg) {
                // Type 11 is a game message acted on only when user_id matches the current user;
                // type 12 carries a new notice for the marquee; other types are dropped.
                switch (textMsg.type) {
                    case 11:
                        if (mMyId.equals(textMsg.user_id)) {
                            //是发给自己的游戏消息
                            showMyGameDialog(textMsg.room_id);
                        }
                        break;
                    case 12:
                        //新通知推送公告的数据
                        LogPlus.e("收到新公告");
                        mMarqueeAdapter.addData(textMsg.new_notice);
                        break;
                }
            }
        };
        LogPlus.e("开始服务");
        // The intent is kept so stopOnlineService can later stop the same service.
        mOnLineServiceIntent = new Intent(this, OnlineStateService.class);
        startService(mOnLineServiceIntent);//开启上线更新接口的服务

        // getData fetches notices and banner slides, and getPageData fetches the pager pages;
        // onStart repeats getData each time the screen becomes visible.
        getData(true);
        getPageData();
    }

    private void initRefreshLayout() {
        // Pull-to-refresh reloads only the pages; the banner and notices are reloaded by onStart.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPageData();
            }
        });

        mRefreshLayout.setColorSchemeResources(R.color.btn_yellow);

        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; refresh is enabled only
                // then, so a pull starts a refresh only while the header is fully shown.
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Stays true until the user signs successfully or closes the dialog; after that, sign() does
     * nothing for the rest of this activity's life.
     */
    private boolean isSign = true;

    /**
     * Receives the sign-in coin amount (mSignCoins), which is shown in the dialog.
     */
    public void sign(int coins) {
        if (isSign) {
            final SignDialog signDialog = new SignDialog(HomeActivity.this);
            signDialog.setNewData(coins);
            signDialog.show();
            signDialog.setSignListener(new SignOnclickListener() {
                @Override
                public void sign() {
                    // A failed sign request keeps the dialog open and isSign true, so the user can
                    // try again.
                    MineNetWorkHttp.get().Sign(new HttpProtocol.Callback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            showToast(baseBean.msg);
                            signDialog.dismiss();
                            isSign = false;
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            showToast(e.getMessage());
                        }
                    });
                }

                @Override
                public void close() {
                    // Closing without signing also blocks further sign dialogs in this instance.
                    isSign = false;
                    signDialog.dismiss();
                }
            });
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        //检查自动登录
        TXLoginMgr.getInstance().checkAutoLogin();
        //注册消息监听
        MessageEvent.getInstance().addObserver(mTextMsgObserver);
        //跑马灯开始播放
        mRvMessage.start();
        //更新风险词库
        ImeTagHelper.get().update();
        WordFilter.get().updateWords();
        // Reloads notices and slides on every return to the foreground; pages are not reloaded
        // here.
        getData(true);

    }

    /**
     * Mirrors onStart, so no text messages are handled and the marquee does not run while the
     * screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //反注册消息监听
        MessageEvent.getInstance().deleteObserver(mTextMsgObserver);
        //跑马灯停止播放
        mRvMessage.stop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service however the activity is destroyed; after exit() the intent is already
        // null, so this does nothing.
        stopOnlineService();
        // System.exit runs only after super.onDestroy has completed.
        if (mForceExit) {
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back presses are routed to exit() without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exit() {
        // For example, a press at time t shows the toast and stores t; a second press at t+1500 is
        // within 2000 ms and exits, while one at t+2500 shows the toast again and restarts the
        // window.
        if ((System.currentTimeMillis() - exittime) > 2000) {
            showToast("再按一次退出程序");
            exittime = System.currentTimeMillis();
        } else {
            // Stopping the service here nulls the intent, so the later call in onDestroy does
            // nothing, and mForceExit makes onDestroy end the process after finish().
            stopOnlineService();
            mForceExit = true;
            finish();
        }
    }

    private void stopOnlineService() {
        // The null check lets both exit() and onDestroy call this safely; only the first call
        // stops the service.
        if (mOnLineServiceIntent != null) {
            stopService(mOnLineServiceIntent);
            mOnLineServiceIntent = null;
        }
    }

    private void initHeader() {

        mBanner.setViewPagerIsScroll(true);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner passes back the items given to mBanner.update, so this cast needs
                // that list to hold SlideBean objects, as the homeHot callback supplies.
                HomeHotBean.DataBean.SlideBean item = (HomeHotBean.DataBean.SlideBean) path;
                GlideUtil.loadImg(getActivity(), item.slide_pic, imageView);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Any exception, for example mSlide still being null before the first homeHot
                // response, is swallowed and the click is ignored.
                try {
                    HomeHotBean.DataBean.SlideBean slideBean = mSlide.get(position);
                    if (slideBean != null) {
                        startActivity(BannerDetailActivity.newIntent(getActivity(), slideBean));
                    }
                } catch (Exception e) {
                }
            }
        });

        // A horizontal layout makes the notices scroll sideways; the adapter is also given the
        // RecyclerView itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvMessage.setLayoutManager(linearLayoutManager);
        mMarqueeAdapter = new MarqueeAdapter<>(this, mRvMessage);

        mRvMessage.setAdapter(mMarqueeAdapter);
    }

    private void initPager() {
        mHomeList = new ArrayList<>();

        // The adapter starts with an empty mHomeList; pages appear only after getPageData fills it
        // and calls notifyDataSetChanged.
        mHomePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), mHomeList, 10);
        mViewPager.setAdapter(mHomePagerAdapter);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mCommonNavigator = new CommonNavigator(this);

        final int lineLength = getResources().getDimensionPixelSize(R.dimen.normal_60dp);
        final int selectedColor = ContextCompat.getColor(this, R.color.home_indicator);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the pager count, so mCommonNavigator.notifyDataSetChanged
                // after a page load rebuilds the tabs to match.
                return mHomePagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                final View customLayout = LayoutInflater.from(context).inflate(R.layout.indicator_home_page, mMagicIndicator, false);
                TextView titleText = customLayout.findViewById(R.id.indicator_text);

                View layoutWrapper = customLayout.findViewById(R.id.layout_wrapper);
                // Each tab takes a quarter of DimenUtil.getRealWidth(), for example 1080 / 4 =
                // 270, so four tabs fill one screen width.
                ViewGroup.LayoutParams layoutParams = layoutWrapper.getLayoutParams();
                //每个layout占屏幕的四分之一
                layoutParams.width = DimenUtil.getRealWidth() / 4;
                // Tabs are labelled by 1-based position, so index 0 shows "1".
                titleText.setText(String.valueOf(index + 1));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection is shown by toggling the selected state of the inflated
                        // layout; the drag progress passed to onLeave and onEnter is not used.
                        customLayout.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        customLayout.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the tapped page without the scroll
                        // animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at lineLength (normal_60dp), whatever the width of
                // the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(lineLength);
                linePagerIndicator.setColors(selectedColor);
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);

        // Binding forwards the pager's scroll and selection events to the indicator, so the tabs
        // and the line follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onReceiveTextMsg(TIMMessage tim, TextMsg msg) {
        // Uses the same switch as mTextMsgObserver, so a message handled here gets the same
        // treatment as one handled by the observer.
        switch (msg.type) {
            case 11:
                if (mMyId.equals(msg.user_id)) {
                    //是发给自己的游戏消息
                    showMyGameDialog(msg.room_id);
                }
                break;
            case 12:
                //新通知推送公告的数据
                LogPlus.e("收到新公告");
                mMarqueeAdapter.addData(msg.new_notice);
                break;
        }
    }

    private void getData(boolean isRefresh) {
        // Only isRefresh true sends requests; false just advances mCurrentPage, for example from 1
        // to 2.
        mCurrentPage = isRefresh ? 1 : mCurrentPage + 1;
        if (isRefresh) {
            CommonProto.get().get_new_notice(new HttpProtocol.Callback<NewNoticeBean>() {
                @Override
                public void onSuccess(NewNoticeBean newNoticeBean) {
                    // A refresh replaces all marquee items, discarding notices added by type 12
                    // messages since the last load; on failure the current notices stay.
                    mMarqueeAdapter.setNewData(newNoticeBean.data);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {

                }
            });
            CommonProto.get().homeHot(new HttpProtocol.Callback<HomeHotBean>() {
                @Override
                public void onSuccess(HomeHotBean homeHotBean) {
                    // mSlide and the banner get the same list, so a click position indexes the
                    // slide that was drawn; on failure both keep their previous content.
                    mSlide = homeHotBean.data.slide;
                    mBanner.update(mSlide);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {

                }
            });
        }
    }

    private void getPageData() {
        CommonProto.get().indexList(1, 10000, new HttpProtocol.Callback<IndexListBean>() {
            @Override
            public void onSuccess(IndexListBean indexListBean) {
                // The list is cleared before adding, so each load replaces the pages; a null data
                // field leaves the list empty and the pager with no pages.
                mHomeList.clear();
                if (indexListBean.data != null) {
                    mHomeList.addAll(indexListBean.data);
                }
                // Both notifications are needed: the pager adapter for the pages and the navigator
                // for the tabs, whose count reads the pager adapter.
                mHomePagerAdapter.notifyDataSetChanged();
                mCommonNavigator.notifyDataSetChanged();

                // The spinner is stopped on both success and failure, so a pull never leaves it
                // running.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * One handler serves both header buttons, dispatching on the view id.
     */
    @OnClick({R.id.btn_mine, R.id.btn_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_mine://跳转我的页面

                startActivity(MineActivity.class);
                break;
            case R.id.btn_exchange://跳转兑换页面
                startActivity(ExchangeCoinsActivity.class);
                break;
        }
    }
}
