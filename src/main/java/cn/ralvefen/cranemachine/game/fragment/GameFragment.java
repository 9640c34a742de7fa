/*
 * Screen for one live game room: it binds the layout's views with ButterKnife, forwards every user
 * action (direction buttons, grab, chat text, start or book, camera switch, recharge, detail) to a
 * GameContract.Presenter, and exposes setters through which that presenter pushes room, player,
 * audience, countdown and network state back. Calls have to come in order: setGamePresenter first,
 * then onViewCreated, which builds the message list, chat dialog, danmaku view and three player
 * items, hands the player items to the presenter and syncs the initial UI. onStart refreshes
 * audience and account data, and onResume, onPause and onDestroyView pass the lifecycle on to the
 * player items. The presenter reaches those same items again through the getters at the end.
 */
package cn.ralvefen.cranemachine.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.NoScrollLinearLayoutManager;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.fragment.BaseFragment;
import cn.ralvefen.cranemachine.game.GameContract;
import cn.ralvefen.cranemachine.game.activity.WawaDetailActivity;
import cn.ralvefen.cranemachine.game.adapter.MessageAdapter;
import cn.ralvefen.cranemachine.game.danmaku.DanmakuMgr;
import cn.ralvefen.cranemachine.game.dialog.InputMethodDialog;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.game.model.GamePlayer;
import cn.ralvefen.cranemachine.game.model.intfc.MessageItem;
import cn.ralvefen.cranemachine.home.activity.UserListActivity;
import cn.ralvefen.cranemachine.home.bean.AudienceListBean;
import cn.ralvefen.cranemachine.home.widget.AudienceLayout;
import cn.ralvefen.cranemachine.home.widget.longclick.DirectionView;
import cn.ralvefen.cranemachine.mine.activity.MyCoinsActivity;
import cn.ralvefen.cranemachine.txlive.TXAudioItem;
import cn.ralvefen.cranemachine.txlive.TXPlayItem;
import cn.ralvefen.cranemachine.utils.helper.ImeTagHelper;
import cn.ralvefen.liteavsdk.widget.LiveVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The fragment holds no game state of its own beyond its views, the chat dialog and the player
 * items; everything displayed comes from presenter calls.
 */
public class GameFragment extends BaseFragment implements GameContract.GameView {

    /**
     * 两个播放器
     */
    @BindView(R.id.video_view1)
    LiveVideoView mVideoView1;
    /**
     * Only one of the two video views is visible at a time, chosen in setCameraVisible.
     */
    @BindView(R.id.video_view2)
    LiveVideoView mVideoView2;
    /**
     * 弹幕view
     */
    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;
    /**
     * 房间公告
     */
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    /**
     * 房间网络和语音陈本
     */
    @BindView(R.id.iv_sound)
    ImageView mIvSound;
    /**
     * The icon image is picked by setNetSignalLevel, but whether it shows at all follows the
     * countdown visibility in setCountDownText.
     */
    @BindView(R.id.iv_signal)
    ImageView mIvSignal;
    /**
     * 切换摄像头
     */
    @BindView(R.id.btn_switch_camera)
    ImageButton mBtnSwitchCamera;
    /**
     * 房间信息
     */
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    /**
     * 房间即将开始玩的人的信息
     */
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    /**
     * Filled through mAudienceAdapter; tapping it opens the full user list for the current room.
     */
    @BindView(R.id.audience_layout)
    AudienceLayout mAudienceLayout;
    /**
     * 游戏状况
     */
    @BindView(R.id.layout_count_down)
    LinearLayout mLayoutCountDown;
    /**
     * 游戏中
     */
    @BindView(R.id.layout_playing)
    FrameLayout mLayoutPlaying;
    /**
     * 我的账户
     */
    @BindView(R.id.btn_recharge)
    ImageView mBtnRecharge;
    @BindView(R.id.tv_my_diamond)
    TextView mTvMyDiamond;
    @BindView(R.id.tv_my_coin)
    TextView mTvMyCoin;
    /**
     * 消息列表
     */
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    /**
     * 方向键
     */
    @BindView(R.id.btn_left)
    DirectionView mBtnLeft;
    @BindView(R.id.btn_right)
    DirectionView mBtnRight;
    @BindView(R.id.btn_up)
    DirectionView mBtnUp;
    @BindView(R.id.btn_down)
    DirectionView mBtnDown;
    /**
     * 抓
     */
    @BindView(R.id.btn_go)
    ImageView mBtnGo;
    @BindView(R.id.btn_message)
    ImageView mBtnMessage;
    /**
     * 等待开始游戏
     */
    @BindView(R.id.layout_waiting)
    FrameLayout mLayoutWaiting;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.btn_start_game)
    FrameLayout mBtnStartGame;
    @BindView(R.id.btn_detail)
    ImageView mBtnDetail;
    @BindView(R.id.layout_bottom)
    FrameLayout mLayoutBottom;
    @BindView(R.id.layout_player_info)
    FrameLayout mLayoutPlayerInfo;
    /**
     * layout_start and layout_book are never shown together; setStartGameButton makes exactly one
     * visible.
     */
    @BindView(R.id.layout_start)
    LinearLayout mLayoutStart;
    @BindView(R.id.layout_book)
    LinearLayout mLayoutBook;
    @BindView(R.id.tv_book)
    TextView mTvBook;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_game_status)
    TextView mTvGameStatus;
    @BindView(R.id.tv_waiting_num)
    TextView mTvWaitingNum;
    /**
     * Wrapped by mAudioItem in initViews rather than shown as video.
     */
    @BindView(R.id.audio_view)
    TXCloudVideoView mAudioView;


    Unbinder unbinder;
    /**
     * 发言框
     */
    private InputMethodDialog mImeDialog;
    /**
     * GamePresenter
     */
    protected GameContract.Presenter mGamePresenter;
    /**
     * 消息adapter
     */
    private MessageAdapter<MessageItem> mMessageAdapter;
    /**
     * 弹幕管理器
     */
    private DanmakuMgr mDanmakuMgr;
    /**
     * 在线用户列表的adapter
     */
    protected AudienceLayout.AudienceAdapter<AudienceListBean.DataBean> mAudienceAdapter;
    /**
     * All three items stay null until initViews runs, so the lifecycle callbacks and getters below
     * need onViewCreated to have happened.
     */
    private TXPlayItem mPlayItem1;
    private TXPlayItem mPlayItem2;
    private TXAudioItem mAudioItem;

    @Override
    protected int getLayoutId() {
        // The @BindView ids above must all exist in this layout, or binding in onCreateView fails.
        return R.layout.fragment_game_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView because the views only exist once the root is
        // inflated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Runs only after setGamePresenter has been called, since initViews and loadRoomInfo
     * dereference mGamePresenter right away. The player items are built here too, so onResume,
     * onPause and onDestroyView depend on this having run first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initAudienceLayout();

        // Requested only after the views, adapters and player items exist, because the presenter
        // answers through the setters of this fragment.
        mGamePresenter.loadRoomInfo(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, so the audience and the coin
        // and diamond counts are refreshed each time, for example on return from MyCoinsActivity.
        mGamePresenter.fetchAudience();
        mGamePresenter.fetchMyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both streams are resumed even though one of them is hidden, so switching camera needs no
        // restart.
        mPlayItem1.resumePlay();
        mPlayItem2.resumePlay();
        mAudioItem.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayItem1.pausePlay();
        mPlayItem2.pausePlay();
        mAudioItem.onPause();
    }

    @Override
    public void onDestroyView() {
        LogPlus.e("销毁View");
        super.onDestroyView();
        // After unbind the bound view fields are no longer usable, so the cleanup below touches
        // only fields created in initViews.
        unbinder.unbind();
        // The players and the input dialog are made with each view, so they go with it.
        mImeDialog.dismiss();
        mPlayItem1.destroyPlay();
        mPlayItem2.destroyPlay();
        mAudioItem.onDestroy();
    }

    @Override
    public void onDestroy() {
        LogPlus.e("销毁Fragment");
        super.onDestroy();
    }

    private void initViews() {
        // One listener serves all four direction buttons and dispatches on the view id; only the
        // down or pulse callback sends a command, and release sends nothing.
        DirectionView.OnDirectClickListener directClickListener = new DirectionView.OnDirectClickListener() {
            @Override
            public void onDirectActionDownOrPulse(DirectionView directionView) {
                switch (directionView.getId()) {
                    case R.id.btn_up:
                        mGamePresenter.sendControlCmd(Cmd.UP, true);
                        break;

                    case R.id.btn_down:
                        mGamePresenter.sendControlCmd(Cmd.DOWN, true);
                        break;

                    case R.id.btn_left:
                        mGamePresenter.sendControlCmd(Cmd.LEFT, true);
                        break;

                    case R.id.btn_right:
                        mGamePresenter.sendControlCmd(Cmd.RIGHT, true);
                        break;
                }
            }

            @Override
            public void onDirectActionUp(DirectionView directionView) {
            }
        };

        mBtnLeft.setOnDirectClickListener(directClickListener);
        mBtnRight.setOnDirectClickListener(directClickListener);
        mBtnUp.setOnDirectClickListener(directClickListener);
        mBtnDown.setOnDirectClickListener(directClickListener);

        //初始化消息列表
        initMessageList();
        // Built with the activity as context and kept for the life of the view; any text sent from
        // it goes straight to the presenter as a chat message.
        mImeDialog = new InputMethodDialog(getActivity());
        mImeDialog.setTags(ImeTagHelper.get().getTags());
        mImeDialog.setOnTextSendListener(new InputMethodDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                mGamePresenter.sendChatMessage(msg);
            }
        });

        // The presenter, not this fragment, sets up and drives the danmaku view.
        mGamePresenter.setupDanmakuView(mDanmakuView);


        mPlayItem1 = new TXPlayItem(mVideoView1.getVideoView(), 1);
        mPlayItem2 = new TXPlayItem(mVideoView2.getVideoView(), 2);
        mAudioItem = new TXAudioItem(mAudioView);

        //配置播放器item
        mGamePresenter.configLiveItems(mPlayItem1, mPlayItem2, mAudioItem);
        // Starts on the good icon until the first ping arrives through setNetSignal.
        setNetSignalLevel(3);

        // Hides the countdown, and with it the signal icon, until the presenter starts a
        // countdown.
        setCountDownText(false, 0);
        setCameraVisible(mGamePresenter.currentCameraIndex());
        setStartGameButton(mGamePresenter.canPlay(), mGamePresenter.isBooked(), mGamePresenter.getWaitingNum());
    }


    private void initMessageList() {
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(getActivity());
        linearLayoutManager.setNoScroll(true);
        mMessageAdapter = new MessageAdapter<>(mRvMessage);
        mRvMessage.setLayoutManager(linearLayoutManager);
        mRvMessage.setAdapter(mMessageAdapter);
    }

    private void initAudienceLayout() {
        mAudienceAdapter = new AudienceLayout.AudienceAdapter<>();
        mAudienceLayout.setAudienceAdapter(mAudienceAdapter);
        mAudienceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserListActivity.newIntent(getActivity(), mGamePresenter.getRoomId()));
            }
        });
    }


    /**
     * One handler for six buttons, dispatched on the clicked view id.
     */
    @OnClick({R.id.btn_recharge, R.id.btn_switch_camera, R.id.btn_go, R.id.btn_message, R.id.btn_start_game, R.id.btn_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                startActivity(MyCoinsActivity.class);
                break;
            case R.id.btn_switch_camera:
                mGamePresenter.toSwitchCamera();
                break;
            case R.id.btn_go:
                // Grab is sent once per click, while the direction buttons go through the
                // DirectionView listener set in initViews.
                mGamePresenter.sendControlCmd(Cmd.GRAB, true);
                break;
            case R.id.btn_message:
                mImeDialog.show();
                break;
            case R.id.btn_start_game:
                mGamePresenter.onClickStartPlay();
                break;
            case R.id.btn_detail:
                // The detail screen gets the presenter's current room info, so it reflects
                // whatever was last loaded.
                startActivity(WawaDetailActivity.newIntent(getActivity(), mGamePresenter.getRoomInfo()));
                break;
        }
    }

    /**
     * {@link GameContract.GameView}
     */

    @Override
    public void setGamePresenter(GameContract.Presenter gamePresenter) {
        // Has to be called before onViewCreated, since initViews and the lifecycle callbacks
        // dereference this field without a null check.
        mGamePresenter = gamePresenter;
    }

    @Override
    public InputMethodDialog getImeDialog() {
        return mImeDialog;
    }

    @Override
    public void setAudience(AudienceListBean audienceList) {
        // Replaces the adapter contents with the new page of users and the total count;
        // audienceList itself is dereferenced unchecked.
        mAudienceAdapter.setNewData(audienceList.data, audienceList.total);
    }

    @Override
    public void setPlayerInfo(GamePlayer gamePlayer) {
        // A null player means no one is about to play, so the whole info panel is hidden rather
        // than showing stale name and avatar.
        if (null != gamePlayer) {
            mTvNickname.setText(gamePlayer.name);
            GlideUtil.loadCircleImg(getActivity(), gamePlayer.avatar, mIvAvatar);
            mLayoutPlayerInfo.setVisibility(View.VISIBLE);
        } else {
            mLayoutPlayerInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStartGameButton(boolean showStartGame, boolean isBooked, int waitingNum) {
        // Example: showStartGame false, isBooked true, waitingNum 3 shows the book panel with the
        // cancel-booking text and the waiting count formatted with 3; when showStartGame is true,
        // isBooked and waitingNum are ignored.
        if (showStartGame) {
            mLayoutStart.setVisibility(View.VISIBLE);
            mLayoutBook.setVisibility(View.GONE);
        } else {
            mLayoutStart.setVisibility(View.GONE);
            mLayoutBook.setVisibility(View.VISIBLE);
            if (isBooked) {
                mTvBook.setText(R.string.quxiao_yuyue_zhuawawa);
            } else {
                mTvBook.setText(R.string.yuyue_zhuawawa);
            }
            mTvWaitingNum.setText(getString(R.string.front_x_man, waitingNum));
        }
    }

    @Override
    public void switchGameStatus(boolean gaming) {
        // The waiting and playing panels are exact opposites, so exactly one of them is visible.
        mLayoutWaiting.setVisibility(gaming ? View.GONE : View.VISIBLE);
        mLayoutPlaying.setVisibility(gaming ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpendCoin(int needCoin) {
        mTvPrice.setText(String.valueOf(needCoin));
    }

    @Override
    public void setMyDiamond(long diamond) {
        mTvMyDiamond.setText(String.valueOf(diamond));
    }

    @Override
    public void setMyCoin(long coin) {
        mTvMyCoin.setText(String.valueOf(coin));
    }

    @Override
    public void setCameraVisible(int cameraIndex) {
        // Only index 1 selects the first view; any other value, such as 2 or 0, shows the second,
        // so exactly one view is always visible.
        mVideoView1.setVisibility(cameraIndex == 1 ? View.VISIBLE : View.GONE);
        mVideoView2.setVisibility(cameraIndex == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCountDownText(boolean visible, int second) {
        mLayoutCountDown.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The signal icon is tied to the countdown, so it is hidden whenever no countdown is
        // shown.
        mIvSignal.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The number is only written while visible; a hidden countdown keeps its last text until
        // shown again.
        if (visible) {
            mTvCountDown.setText(String.valueOf(second));
        }
    }

    @Override
    public void appendMessage(MessageItem messageItem) {
        mMessageAdapter.addData(messageItem);
    }

    @Override
    public void setNetSignal(float ping) {
        // Example: ping 30 gives level 3, 80 gives level 2, 150 gives level 1; exactly 100 still
        // counts as level 2 and exactly 50 as level 3, while 0 or a negative value is treated as
        // bad.
        if (ping > 100 || ping <= 0) {
            setNetSignalLevel(1);
        } else if (ping > 50) {
            setNetSignalLevel(2);
        } else {
            setNetSignalLevel(3);
        }
    }

    @Override
    public void showSoundIcon(boolean show) {
        mIvSound.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Any level outside 1 to 3 leaves the current icon unchanged.
     */
    public void setNetSignalLevel(int level) {
        switch (level) {
            case 1:
                mIvSignal.setImageResource(R.mipmap.ic_signal_bad);
                break;
            case 2:
                mIvSignal.setImageResource(R.mipmap.ic_signal_soso);
                break;
            case 3:
                mIvSignal.setImageResource(R.mipmap.ic_signal_good);
                break;
            default:
                break;
        }
    }


    /**
     * These getters return null before initViews has run and keep returning the destroyed items
     * after onDestroyView.
     */
    @Override
    public TXAudioItem getAudioItem() {
        return mAudioItem;
    }

    @Override
    public TXPlayItem getPlayItem1() {
        return mPlayItem1;
    }

    @Override
    public TXPlayItem getPlayItem2() {
        return mPlayItem2;
    }
}
