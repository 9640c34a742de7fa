/*
 * Connects a GameFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id and writes it into the fragment field of the same purpose. Six of those views
 * also get a click listener that forwards to the fragment's single onViewClicked method. unbind
 * reverses all of this: it nulls every field the constructor set and removes the six listeners,
 * and it may run only once per instance. The constructor needs the layout to be inflated already,
 * because every lookup is required and fails when an id is missing.
 */
package cn.ralvefen.cranemachine.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.home.widget.AudienceLayout;
import cn.ralvefen.cranemachine.home.widget.longclick.DirectionView;
import cn.ralvefen.liteavsdk.widget.LiveVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class GameFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value marks the bindings as
     * already cleared.
     */
    private GameFragment target;

    @UiThread
    public GameFragment_ViewBinding(GameFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException, naming the field in its
        // description string, when the id is absent from source or the view is not of the
        // requested class. A layout change that drops one of these ids therefore breaks binding at
        // once, rather than leaving a null field to fail later.
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", TXCloudVideoView.class);
        target.mVideoView2 = Utils.findRequiredViewAsType(source, R.id.video_view2, "field 'mVideoView2'", LiveVideoView.class);
        target.mVideoView1 = Utils.findRequiredViewAsType(source, R.id.video_view1, "field 'mVideoView1'", LiveVideoView.class);
        target.mBtnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mBtnUp'", DirectionView.class);
        target.mBtnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mBtnDown'", DirectionView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", DirectionView.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", DirectionView.class);
        // Clickable views are fetched untyped first, so the same View can be cast into the typed
        // field and also kept in viewBtnGo for unbind. The description also names onViewClicked,
        // so a lookup failure points at the click binding too.
        View view = Utils.findRequiredView(source, R.id.btn_go, "field 'mBtnGo' and method 'onViewClicked'");
        target.mBtnGo = Utils.castView(view, R.id.btn_go, "field 'mBtnGo'", ImageView.class);
        viewBtnGo = view;
        // The debouncing base class drops a repeated click that arrives before the previous one
        // has been handled. onViewClicked receives the clicked view so it can tell the six buttons
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLayoutPlaying = Utils.findRequiredViewAsType(source, R.id.layout_playing, "field 'mLayoutPlaying'", FrameLayout.class);
        // Reusing the local variable is harmless, because the previous button is already stored in
        // viewBtnGo.
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onViewClicked'");
        target.mBtnMessage = Utils.castView(view, R.id.btn_message, "field 'mBtnMessage'", ImageView.class);
        viewBtnMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views that are not clickable need only one typed lookup and keep no extra reference
        // here.
        target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
        target.mTvWaitingNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_num, "field 'mTvWaitingNum'", TextView.class);
        target.mLayoutBook = Utils.findRequiredViewAsType(source, R.id.layout_book, "field 'mLayoutBook'", LinearLayout.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'mLayoutStart'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_start_game, "field 'mBtnStartGame' and method 'onViewClicked'");
        // btn_start_game is bound as a FrameLayout, not an ImageView, so the layout must declare a
        // FrameLayout or a subclass of it, or castView throws.
        target.mBtnStartGame = Utils.castView(view, R.id.btn_start_game, "field 'mBtnStartGame'", FrameLayout.class);
        viewBtnStartGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'mBtnRecharge' and method 'onViewClicked'");
        target.mBtnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'mBtnRecharge'", ImageView.class);
        viewBtnRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail' and method 'onViewClicked'");
        target.mBtnDetail = Utils.castView(view, R.id.btn_detail, "field 'mBtnDetail'", ImageView.class);
        viewBtnDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLayoutWaiting = Utils.findRequiredViewAsType(source, R.id.layout_waiting, "field 'mLayoutWaiting'", FrameLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", FrameLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field 'mTvGameStatus'", TextView.class);
        target.mIvSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'mIvSound'", ImageView.class);
        target.mLayoutPlayerInfo = Utils.findRequiredViewAsType(source, R.id.layout_player_info, "field 'mLayoutPlayerInfo'", FrameLayout.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        target.mAudienceLayout = Utils.findRequiredViewAsType(source, R.id.audience_layout, "field 'mAudienceLayout'", AudienceLayout.class);
        target.mTvMyDiamond = Utils.findRequiredViewAsType(source, R.id.tv_my_diamond, "field 'mTvMyDiamond'", TextView.class);
        target.mTvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'mTvMyCoin'", TextView.class);
        target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'mLayoutCountDown'", LinearLayout.class);
        target.mIvSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'mIvSignal'", ImageView.class);
        // This is the only binding typed as ImageButton. Its listener forwards to onViewClicked
        // like the other five.
        view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'mBtnSwitchCamera' and method 'onViewClicked'");
        target.mBtnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'mBtnSwitchCamera'", ImageButton.class);
        viewBtnSwitchCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This is the last lookup. If any earlier lookup throws, nothing is rolled back: later
        // fields stay unset and listeners already attached stay in place.
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanmakuView'", DanmakuView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before anything else is nulled,
        // so a second call sees null and throws instead of working on a released fragment.
        GameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference the constructor set, so the fragment's fields no longer keep
        // the old view hierarchy reachable.
        target.mAudioView = null;
        target.mVideoView2 = null;
        target.mVideoView1 = null;
        target.mBtnUp = null;
        target.mBtnDown = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mBtnGo = null;
        target.mLayoutPlaying = null;
        target.mBtnMessage = null;
        target.mTvBook = null;
        target.mTvWaitingNum = null;
        target.mLayoutBook = null;
        target.mTvPrice = null;
        target.mTvStart = null;
        target.mLayoutStart = null;
        target.mBtnStartGame = null;
        target.mBtnRecharge = null;
        target.mBtnDetail = null;
        target.mLayoutWaiting = null;
        target.mLayoutBottom = null;
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvGameStatus = null;
        target.mIvSound = null;
        target.mLayoutPlayerInfo = null;
        target.mTvNotice = null;
        target.mAudienceLayout = null;
        target.mTvMyDiamond = null;
        target.mTvMyCoin = null;
        target.mRvMessage = null;
        target.mTvCountDown = null;
        target.mLayoutCountDown = null;
        target.mIvSignal = null;
        target.mBtnSwitchCamera = null;
        target.mDanmakuView = null;

        // Each anonymous listener captures the fragment, so removing it from the stored view stops
        // later clicks from reaching onViewClicked after unbind.
        viewBtnGo.setOnClickListener(null);
        viewBtnGo = null;
        viewBtnMessage.setOnClickListener(null);
        viewBtnMessage = null;
        viewBtnStartGame.setOnClickListener(null);
        viewBtnStartGame = null;
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
        viewBtnDetail.setOnClickListener(null);
        viewBtnDetail = null;
        viewBtnSwitchCamera.setOnClickListener(null);
        viewBtnSwitchCamera = null;
    }

    /**
     * Untyped references to the six clickable views. The constructor sets them, and only unbind
     * reads them, to detach the listeners.
     */
    private View viewBtnGo;
    private View viewBtnMessage;
    private View viewBtnStartGame;
    private View viewBtnRecharge;
    private View viewBtnDetail;
    private View viewBtnSwitchCamera;
}
