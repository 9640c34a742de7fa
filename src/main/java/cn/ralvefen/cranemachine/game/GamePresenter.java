/*
 * Runs one crane-machine game room. It loads room info and polls it again later, works out the
 * queue state and the current player from it, and tells the game view what to show. Starting a
 * game goes through the screen-record permission, then a server start, then a local player record
 * and group broadcast, then a countdown that enables control commands and grabs by itself at zero.
 * Incoming group text messages are dispatched by numeric type to update chat, the current player,
 * the audience and room info, or to end a game with result dialogs and a danmaku line. mGameView
 * is only assigned in setGameView, so that call must come before room loading, fetches and ping
 * results reach the view.
 */
package cn.ralvefen.cranemachine.game;

import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.UiThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.commonlibrary.utils.rx.RxUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.bean.StartGameBean;
import cn.ralvefen.cranemachine.game.danmaku.DanmakuMgr;
import cn.ralvefen.cranemachine.game.dialog.CountDownDialog;
import cn.ralvefen.cranemachine.game.model.ChatMessage;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.game.model.GamePlayer;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.bean.AudienceListBean;
import cn.ralvefen.cranemachine.home.widget.CatchFailureDialog;
import cn.ralvefen.cranemachine.home.widget.CatchSuccessDialog;
import cn.ralvefen.cranemachine.mine.bean.GetInfoBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.record.ScreenRecordManager;
import cn.ralvefen.cranemachine.record.callback.RequestRecordCallback;
import cn.ralvefen.cranemachine.sound.BgmPlayer;
import cn.ralvefen.cranemachine.sound.SoundPoolPlayer;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.txlive.TXAudioItem;
import cn.ralvefen.cranemachine.txlive.TXPlayItem;
import cn.ralvefen.cranemachine.utils.NetPing;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.cranemachine.utils.helper.WordFilter;
import cn.ralvefen.liteavsdk.play.TXLivePlayListener;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.IDanmakuView;

public class GamePresenter implements GameContract.Presenter {

    public static final String TEST_PLAY_URL = "rtmp://11524.liveplay.myqcloud.com/live/11524_47ee27ddb9fc11e792905cb9018cf0d4";
    public static final String TEST_PLAY_URL2 = "rtmp://11524.liveplay.myqcloud.com/live/11524_50fbe238c2c211e792905cb9018cf0d4";
    public static final String TEST_PLAY_URL_DESKTOP = "http://11524.liveplay.myqcloud.com/live/11524_2ca14e0bb92611e792905cb9018cf0d4.flv";
    public static final String LINK_MIC_PLAY = "rtmp://15420.liveplay.myqcloud.com/live/15420_111111?bizid=15420&txSecret=YOUR_TX_SECRET&txTime=5A202AFF";

    public static final String[] BGMS = {
            "http://oyzh41qag.bkt.clouddn.com/14.%20%E9%8A%80%E3%81%AE%E6%84%8F%E5%BF%97%20-%20Falcom%20Sound%20Team%20jdk.mp3",
            "http://oyzh41qag.bkt.clouddn.com/18.%20A%20Light%20Illuminating%20The%20Depths%20-%20Falcom%20Sound%20Team%20jdk.mp3",
            "http://oyzh41qag.bkt.clouddn.com/Z3BROTHER%20-%20Tokyo%20Hot.mp3",
    };

    /* ### 对象 */
    /** 聊天管理 */
    private final GameContract.MessageBusiness mMessageBusiness;
    /** screen界面 */
    private GameContract.GameView mGameView;
    /** 单个游戏会话 */
    private GamePlayer mGamePlayer;
    /** 音效播放*/
    private final SoundPoolPlayer mSoundPoolPlayer;
    /** bgm播放 */
    private final BgmPlayer mBgmPlayer;
    /** 网络状态 */
    private final NetPing mNetPing;
    private TXLivePlayListener<TXPlayItem> mVideoLivePlayListener;

    /* ### 状态 */
    private boolean mGrabPressed;
    /** 倒计时开始后才可以发送指令 */
    private boolean mCanSendCmd;
    /** 是否已预约 */
    private boolean mIsBooked;
    /** 是否是我自己在游戏当中 */
    private boolean mIamGaming;
    /** 是否可以开始游戏 */
    private boolean mCanStart;
    /** 需要登录拿到的信息*/
    private final UserHelper mUserHelper;

    /* ### 数据 */
    /**Activity可以做的操作*/
    private final GameContract.ActivityView mActivityView;
    /**
     * Latest room snapshot. Each successful poll in fetchRoomInfo replaces it, and loadRoomInfo,
     * getWaitingNum and the success dialog read it.
     */
    private RoomInfoBean.Info mRoomInfo;
    private String mRoomId;
    /** 我的id*/
    private String mMyId;

    /** 摄像头1，摄像头2 */
    private int mCurrentCamera;
    /** 音频推流地址 */
    private String mAudioPushUrl;

    /**
     * Null until setupDanmakuView runs and null again after onDestroy, so every use checks for
     * null first.
     */
    private DanmakuMgr mDanmakuMgr;

    /**
     * Subscription of the running per-second countdown. startCountDown disposes the previous one
     * before creating another, and dismissCountDown clears it, so at most one countdown writes to
     * the view.
     */
    private Disposable mCountDownDisposable;

    /**
     * Stores the room id and my user id, ties group join and leave events to chat notices,
     * preloads the five effect sounds, starts room music if enabled and starts pinging. Booking
     * and start flags stay false until loadRoomInfo reads the queue position.
     */
    public GamePresenter(RoomInfoBean.Info roomInfo, GameContract.ActivityView activityView) {
        mActivityView = activityView;
        mUserHelper = UserHelper.get();
        mRoomInfo = roomInfo;
        mRoomId = roomInfo.id;
        mMyId = mUserHelper.getId();
        mMessageBusiness = new MessageBusiness(mRoomId, this);
        // A successful join and the moment before leaving each broadcast an enter or leave notice.
        // A failed join only offers a dialog that finishes the activity.
        setGroupActionCallback(new MessageBusiness.BaseGroupActionCallback() {
            @Override
            public void beforeLeaveGroup() {
                TextMsg msg = TextMsg.newEnterLeaveRoomText(false, mMyId);
                sendTextMessage(msg, false);
            }

            @Override
            public void onJoinGroupFailure() {
                mActivityView.showLeaveDialog(R.string.enter_room_failed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivityView.getActivity().finish();
                    }
                }, null);
            }

            @Override
            public void onJoinGroupSuccess() {
                LogPlus.e("加群成功,group=" + mRoomId);
                TextMsg msg = TextMsg.newEnterLeaveRoomText(true, mMyId);
                sendTextMessage(msg, false);
            }
        });

        // Sounds are loaded here so that playSoundPool can later play them by raw resource id.
        mSoundPoolPlayer = new SoundPoolPlayer(1f, 1f);
        mSoundPoolPlayer.load(mActivityView.getActivity(), R.raw.sound_button, R.raw.sound_failure,
                R.raw.sound_grab, R.raw.sound_ready_go, R.raw.sound_success);
        mBgmPlayer = new BgmPlayer(mActivityView.getActivity());
        // Music starts only when the user's music setting is on at construction time.
        if (mUserHelper.isBgmEnable()) {
            mBgmPlayer.play(mRoomInfo.bgmusic);
        }

        mIamGaming = false;
        // Each ping result is passed on as the network signal shown in the game view.
        mNetPing = new NetPing("www.baidu.com");
        mNetPing.setPingListener(new NetPing.PingListener() {
            @Override
            public void onReturnPing(float time) {
                mGameView.setNetSignal(time);
            }
        });
        mNetPing.startPing();

        // Camera 1 is the view in which direction commands are sent unchanged; see sendControlCmd.
        mCurrentCamera = 1;
        mIsBooked = false;
        mCanStart = false;
    }

    @Override
    public void setGameView(GameContract.GameView view) {
        // Gives the view a back-reference so its controls can call this presenter.
        mGameView = view;
        mGameView.setGamePresenter(this);
    }

    @Override
    public void configLiveItems(TXPlayItem playItem1, TXPlayItem playItem2, TXAudioItem audioItem) {
        //静音
        playItem1.setMute(true);
        // Both video streams are muted; the audio item passed in is left unchanged here.
        playItem2.setMute(true);
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getMyId() {
        return mMyId;
    }

    /**
     * Applies mRoomInfo to the view. fetchRoomInfo always passes false, so the branch that resumes
     * my own running game only runs for a caller passing true.
     */
    @Override
    public void loadRoomInfo(boolean isInit) {
        mAudioPushUrl = mRoomInfo.audio_push;
        mGameView.setSpendCoin(mRoomInfo.spendcoin);

        mGameView.showSoundIcon(mUserHelper.isSoundEnable());
        LogPlus.e(System.currentTimeMillis() + ",nowgame=" + (mRoomInfo.now_game != null) + ",nowuser=" + (mRoomInfo.now_user != null));
        LogPlus.w("my_wait_rownum=" + mRoomInfo.my_wait_rownum + ",all_wait_num=" + mRoomInfo.all_wait_num + ",front_wait_num="+ mRoomInfo.front_wait_num);
        mIsBooked = mRoomInfo.my_wait_rownum >= 2;
        mCanStart = mRoomInfo.my_wait_rownum == 1;
        // The current player is rebuilt from the server's current user and game on every load,
        // replacing any player set from a chat message.
        mGamePlayer = GamePlayer.from(mRoomInfo.now_user, mRoomInfo.now_game);
        if (isInit && mGamePlayer != null && mMyId.equals(mGamePlayer.id)) {
            // The game length is taken as 30 s from the server's ctime, in seconds. For example,
            // if now is 1000 and ctime is 990, passed is 10 and 20 s remain. When nothing remains,
            // the game is not resumed, and the room is still shown below.
            int passed = (int) (System.currentTimeMillis() / 1000 - mRoomInfo.now_game.ctime);
            int realTime = 30 - passed;
            if (realTime > 0) {
                // join=true resumes without broadcasting a new player and starts counting at once.
                startPlaying(mGamePlayer.gameId, realTime, true);
            }
        }
        updateStartButton();
        updateGamePanelStatus();
        updatePlayInfo();
        // tryPlay is called on every load, including each poll, with the room's current pull
        // addresses.
        mGameView.getPlayItem1().tryPlay(mRoomInfo.video1_pull);
        mGameView.getPlayItem2().tryPlay(mRoomInfo.video2_pull);
        mGameView.getAudioItem().tryPlay(mRoomInfo.audio_pull);
    }

    @Override
    public RoomInfoBean.Info getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Polls room info count times, first after delayMills and then every newIntervalMills, on the
     * io scheduler. For example, (2, 100, 500) fetches at 100 ms and 600 ms. Each success replaces
     * mRoomInfo and reapplies it on the main thread, failures are ignored, and polling stops when
     * the fragment view is destroyed.
     */
    @Override
    public void fetchRoomInfo(long count, long delayMills, int newIntervalMills) {
        //定时查询房间信息（失败也不提示）
        Observable.intervalRange(0, count, delayMills, newIntervalMills, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<RoomInfoBean>>() {
                    @Override
                    public ObservableSource<RoomInfoBean> apply(@NonNull Long aLong) throws Exception {
                        // flatMap does not wait for one request to finish before issuing the next,
                        // so each tick's response is applied whenever it arrives.
                        return GameProto.get().rx_room_info(mRoomId);
                    }
                })
                .compose(mGameView.<RoomInfoBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessFailureAction<RoomInfoBean>() {
                    @Override
                    public void onSuccess(RoomInfoBean roomInfoBean) {
                        LogPlus.e("加载房间信息");
                        mRoomInfo = roomInfoBean.data;
                        loadRoomInfo(false);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                    }
                });
    }

    @Override
    public void fetchAudience() {
        // 观众列表
        CommonProto.get().game_audience(getRoomId(), new HttpProtocol.Callback<AudienceListBean>() {
            @Override
            public void onSuccess(AudienceListBean bean) {
                mGameView.setAudience(bean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @Override
    public void fetchMyInfo() {
        // Saves the fetched profile, then shows coin as the diamond count and gold as the coin
        // count. coin arrives as a string and goes through Long.parseLong, so it must be a decimal
        // integer string.
        MineNetWorkHttp.get().getInfo(mMyId, new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean bean) {
                mUserHelper.saveUserInfo(bean);//已登陆的bean
                long coin = Long.parseLong(bean.data.coin);
                mGameView.setMyDiamond(coin);
                mGameView.setMyCoin(bean.data.gold);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @Override
    public boolean isBooked() {
        return mIsBooked;
    }

    @Override
    public boolean canPlay() {
        return mCanStart;
    }

    /**
     * Returns -1 before any room info exists, otherwise the server's count of people ahead of me.
     */
    @Override
    public int getWaitingNum() {
        //前面等待的人数
        return mRoomInfo == null ? -1 : mRoomInfo.front_wait_num;
    }

    /**
     * When it is my turn (queue position 1) a click starts a game; otherwise the same click
     * toggles my booking.
     */
    @Override
    public void onClickStartPlay() {
        if(canPlay()) {
            tryStartPlay();
        } else {
            switchBook();
        }
    }

    @Override
    public void tryStartPlay() {
        // requestStartGame runs whatever canRecord says. Recording only starts later if the
        // projection is non-null.
        mActivityView.requestRecord(new RequestRecordCallback() {
            @Override
            public void afterRequestRecord(boolean canRecord, @Nullable MediaProjection mediaProjection) {
            //游戏开始
            requestStartGame(mediaProjection);
            }
        });
    }

    /**
     * Shows a waiting dialog and asks the server to start, and doFinally dismisses the dialog on
     * success, failure or disposal. On success the server's game id is used for screen recording
     * (when a projection exists) and for a fresh 30-second game. On failure the panel is refreshed
     * and the server message is shown.
     */
    private void requestStartGame(@Nullable final MediaProjection mediaProjection) {
        mGameView.showWaitingDialog(R.string.try_game, false);
        //请求开始游戏
        GameProto.get().rx_room_game_start(mRoomId).compose(RxUtil.<StartGameBean>rxIoMain())
                .compose(mGameView.<StartGameBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mGameView.dismissWaitingDialog();
                    }
                })
                .subscribe(new SuccessFailureAction<StartGameBean>() {
                    @Override
                    public void onSuccess(StartGameBean bean) {
                        String gameId = bean.data.id;

                        if (mediaProjection != null) {
                           //开始录屏
                            ScreenRecordManager.getInstance().record(mRoomId, gameId, mediaProjection);
                        }
                        startPlaying(gameId, 30, false);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        updateGamePanelStatus();
                        mGameView.showOneToast(e.getMessage());
                    }
                });
    }

    /**
     * join=true resumes a game already running for me, so it only restarts the countdown and the
     * audio push. join=false is a newly started game: it refreshes my balances, fetches room info
     * once after 500 ms, records me as current player, broadcasts that to the group and switches
     * the panel to game mode before counting down.
     */
    private void startPlaying(String gameId, int second, boolean join) {
        // Commands are held back until the countdown's first tick sets this again.
        mCanSendCmd = false;

        if (join) {
            // Reset so that a grab in the new game is not blocked by the previous game's grab.
            mGrabPressed = false;
            //申请了游戏
            mIamGaming = true;

            startCountDown(second, join);
            mGameView.getAudioItem().tryPush(mAudioPushUrl);
        } else {
            mGrabPressed = false;
            fetchMyInfo();
            fetchRoomInfo(1, 500, 500);
            GamePlayer gamePlayer = new GamePlayer(mMyId, gameId, mUserHelper.getNickname(), mUserHelper.getAvatar());

            mIamGaming = true;
            mGamePlayer = gamePlayer;
            TextMsg msg = TextMsg.newPlayerText(gamePlayer.id, gamePlayer.gameId, gamePlayer.name, gamePlayer.avatar);
            sendTextMessage(msg, true);
            updateGamePanelStatus();

            startCountDown(second, join);
            mGameView.getAudioItem().tryPush(mAudioPushUrl);
            LogPlus.e( "开始游戏，游戏id=" + gameId + ",玩家=" + mGamePlayer);
        }

    }

    /**
     * Hides the countdown text and cancels the running countdown so it cannot auto-grab after the
     * game has ended.
     */
    private void dismissCountDown() {
        mGameView.setCountDownText(false, 0);

        if(mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }
    }
    /**
     * Emits second, second-1, down to 0, once per second. The first value comes after 2 s for a
     * new game and at once when resuming; with second=30 there are 31 ticks, from 30 to 0.
     */
    private void startCountDown(final int second, final boolean join) {
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }
        mGameView.setCountDownText(true, second);

        //倒数
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playSoundPool(R.raw.sound_ready_go);
            }
        }, 500);
        mCountDownDisposable = Observable.interval(join ? 0 : 2, 1, TimeUnit.SECONDS, Schedulers.newThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long elapsed) throws Exception {
                        //从0开始
                        if(!mCanSendCmd) {

                        }
                        // The first tick enables commands, so control input before it only plays a
                        // sound.
                        mCanSendCmd = true;
                        // elapsed starts at 0, so with second=30 the values are 30, 29 and so on
                        // down to 0.
                        return second - elapsed.intValue();
                    }
                })
                .take(second + 1)
                .compose(mGameView.<Integer>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        LogPlus.e("倒数=" + count);
                        // At 0, if no grab has been accepted yet, a grab is sent with
                        // clicking=false, so that path shows no toast.
                        if (!mGrabPressed && count == 0) {
                            sendControlCmd(Cmd.GRAB, false);
                        }
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        mGameView.setCountDownText(true, count);
                    }
                });
    }

    /**
     * Toggles my booking on the server. The new state is read from the server's message: text
     * containing the cancel word means unbooked, and any other text means booked. An appointment
     * notice is broadcast on every success, whether booking or cancelling.
     */
    @Override
    public void switchBook() {
        GameProto.get().roomwait_edit(mRoomId, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                TextMsg msg = TextMsg.newAppointGameText(mMyId, mRoomId);
                sendTextMessage(msg, true);
                mGameView.showOneToast(baseBean.msg);
                // 预约成功
                mIsBooked = !baseBean.msg.contains("取消");
                updateStartButton();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mGameView.showOneToast(e.getMessage());
            }
        });
    }

    /**
     * Once a grab has been accepted, every further command is dropped, with a toast only for user
     * clicks. Otherwise directions are remapped when camera 2 is shown: UP becomes LEFT, DOWN
     * becomes RIGHT, LEFT becomes DOWN and RIGHT becomes UP. For example, pressing RIGHT on camera
     * 2 sends UP.
     */
    @Override
    public void sendControlCmd(Cmd cmd, boolean clicking) {
        if (mGrabPressed) {
            if (clicking) {
                mActivityView.showOneToast(R.string.already_grap);
            }
        } else {
            switch (cmd) {
                case UP:
                    if (mCurrentCamera != 1) {
                        cmd = Cmd.LEFT;
                    }
                    playSoundPool(R.raw.sound_button);
                    break;
                case DOWN:
                    if (mCurrentCamera != 1) {
                        cmd = Cmd.RIGHT;
                    }
                    playSoundPool(R.raw.sound_button);
                    break;
                case LEFT:
                    if (mCurrentCamera != 1) {
                        cmd = Cmd.DOWN;
                    }
                    playSoundPool(R.raw.sound_button);
                    break;
                case RIGHT:
                    if (mCurrentCamera != 1) {
                        cmd = Cmd.UP;
                    }
                    playSoundPool(R.raw.sound_button);
                    break;
                case GRAB:
                    playSoundPool(R.raw.sound_grab);
                    break;
            }
            // 新增变量，让执行方法的可以拿到它
            final Cmd finalCmd = cmd;

            // Before the first countdown tick the button sound still plays but nothing is sent.
            if(mCanSendCmd) {
                //发送指令
                GameProto.get().room_game_cmd(mRoomId, finalCmd, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        LogPlus.e("操作=" + finalCmd.getCmd() + ",success");

                        // mGrabPressed is set only after the server accepts the grab, so a failed
                        // grab leaves the automatic grab at 0 in place.
                        if(finalCmd == Cmd.GRAB) {
                            mGrabPressed = true;
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        // Only this error code on a user click produces a toast; all other
                        // failures, and automatic grabs, are silent.
                        if(code == -1003 && clicking) {
                            //游戏已结束
                            mGameView.showOneToast(R.string.game_over_recover);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int currentCameraIndex() {
        return mCurrentCamera;
    }

    /**
     * Alternates between cameras 1 and 2, shows the chosen one and resumes its stream while
     * pausing the other stream.
     */
    @Override
    public void toSwitchCamera() {
        mCurrentCamera = mCurrentCamera == 1 ? 2 : 1;
        mGameView.setCameraVisible(mCurrentCamera);

        if (mCurrentCamera == 1) {
            mGameView.getPlayItem1().resumePlay();
            mGameView.getPlayItem2().pausePlay();
        } else {
            mGameView.getPlayItem2().resumePlay();
            mGameView.getPlayItem1().pausePlay();
        }
    }

    /**
     * Ringing and an active call both mute the pushed audio and pause the music. Idle unmutes and
     * resumes them regardless of their state before the call, and any other state is ignored.
     */
    @Override
    public void onCallStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // 直播打开麦克风
                mGameView.getAudioItem().setMute(false);
                // 打开音乐
                mBgmPlayer.resume();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // 直播关闭
                mGameView.getAudioItem().setMute(true);
                // 关闭音乐
                mBgmPlayer.pause();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 直播关闭
                mGameView.getAudioItem().setMute(true);
                // 关闭音乐
                mBgmPlayer.pause();
                break;
        }
    }

    @Override
    public void sendChatMessage(String message) {
        // 敏感词
        String filtered = WordFilter.get().filtString(message);
        TextMsg msg = TextMsg.newChatText(mUserHelper.getId(), mUserHelper.getNickname(), filtered);
        sendTextMessage(msg, true);
    }

    @Override
    public boolean onBackPress() {
        // 拦截操作
        final GamePlayer player = mGamePlayer;
        boolean intercept = mIamGaming && player != null && mMyId.equals(player.id);
        if (intercept) {
            mActivityView.showLeaveDialog(R.string.leave_but_gaming, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 游戏中离开
                    // 抓
                    sendControlCmd(Cmd.GRAB, false);
                    // 停止录屏
                    ScreenRecordManager.getInstance().stopRecord(mRoomId, player.gameId);
                    dialog.dismiss();
                    mActivityView.getActivity().finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return intercept;
    }

    /* ### 基础业务 */
    @Override
    @UiThread
    public void playSoundPool(@RawRes int resId) {
        // The sound setting is read on every call, so toggling it takes effect immediately.
        if(mUserHelper.isSoundEnable()) {
            mSoundPoolPlayer.play(mActivityView.getActivity(), resId);
        }
    }

    @Override
    public void setupDanmakuView(IDanmakuView danmakuView) {
        mDanmakuMgr = new DanmakuMgr(mActivityView.getActivity());
        mDanmakuMgr.initConfig(2, R.dimen.normal_5dp, true);
        mDanmakuMgr.setDanmakuView(danmakuView);
    }

    /* ### 游戏 */
    @Override
    @Nullable
    public GamePlayer getCurrentPlayer() {
        return mGamePlayer;
    }

    @Override
    public boolean hasOtherPlayer(GamePlayer player) {
        // False for null and for my own player, true only for someone else's player.
        return player != null && !mMyId.equals(player.id);
    }

    /* ### UI */

    private void updateStartButton() {
        mGameView.setStartGameButton(canPlay(), isBooked(), getWaitingNum());
    }

    private void updatePlayInfo() {
        mGameView.setPlayerInfo(mGamePlayer);
    }

    private void updateGamePanelStatus() {
        GamePlayer player = mGamePlayer;
        // Game mode needs both the gaming flag and a current player whose id is mine. After a type
        // 10 message the flag is false, so the panel leaves game mode even if the player were
        // still set.
        boolean inGame = mIamGaming && (player != null && mMyId.equals(player.id));
        if (inGame) {
            mGameView.switchGameStatus(true);
        } else {
            mGameView.switchGameStatus(false);
        }
    }

    /* ### 群聊 */
    @Override
    public void setGroupActionCallback(GameContract.GroupActionCallback callback) {
        mMessageBusiness.setGroupActionCallback(callback);
    }

    @Override
    public void joinGroup() {
        mMessageBusiness.joinGroup();
    }

    @Override
    public void quitGroup() {
        mMessageBusiness.quitGroup();
    }

    /**
     * Types: 1 is chat, 2 a game started, 3 and 4 refresh the audience, 5 refreshes the room, 10 a
     * game ended, and 11 a queue change that may make it my turn; any other type is ignored.
     * Several cases poll room info in short bursts, for example type 2 fetches at 200 ms and 700
     * ms.
     */
    @Override
    public void onReceiveTextMessage(TextMsg info) {
        switch (info.type) {
            // 直播间消息，群聊
            case 1:
                // 聊天消息
                ChatMessage msg = new ChatMessage();
                msg.setName(info.name);
                // Marks the line as mine when the sender id equals my id, so the view can style it
                // differently.
                msg.setMe(mMyId.equals(info.user_id));
                msg.setMessage(info.message);
                mGameView.appendMessage(msg);
                break;
            case 2:
                // 开始游戏
                mGamePlayer = GamePlayer.from(info);
                updatePlayInfo();
                updateGamePanelStatus();

                fetchRoomInfo(2, 200, 500);
                break;
            case 3:
            case 4:
                // 刷新观众列表
                fetchAudience();
                break;
            case 5:
                // 刷新房间信息
                fetchRoomInfo(2, 100, 500);
                break;
            case 10:
                // 停止游戏
                mIamGaming = false;
                addResultDanmaku(info);
                stopGame(info);

                fetchRoomInfo(3, 200, 500);
                break;
            case 11:
                // 刷新房间信息，轮到自己时弹出倒计时
                fetchRoomInfo(2, 100, 500);
                fetchRoomInfo(3, 4500, 1000);

                // The start dialog appears only if the message names both me and this room. Its
                // onStart runs the same start path as the button, and cancelling does nothing.
                if (mMyId.equals(info.user_id) && mRoomId.equals(info.room_id)) {
                    //弹下预约弹窗
                    mActivityView.showCountDownDialog(5, new CountDownDialog.CountDownListener() {
                        @Override
                        public void onStart(CountDownDialog dialog) {
                            tryStartPlay();
                        }

                        @Override
                        public void onCancel(CountDownDialog dialog) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Skipped when the nickname is empty or no danmaku view has been set up. success "0" means
     * failure, and any other value, including null, shows the success text.
     */
    private void addResultDanmaku(TextMsg info) {
        if (TextUtils.isEmpty(info.getNickName())) {
            return;
        }

        if (mDanmakuMgr == null) return;

        String text;
        if ("0".equals(info.success)) {
            text = ResUtil.getString(R.string.danmaku_failure, info.getNickName());
        } else {
            text = ResUtil.getString(R.string.danmaku_success, info.getNickName());
        }
        mDanmakuMgr.addDanmaku(text, R.dimen.normal_28dp, true);
    }

    @Override
    public void sendTextMessage(TextMsg info, boolean needAppend) {
        mMessageBusiness.sendTextMessage(info, needAppend);
    }


    /* ### 生命周期 */
    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
        if (mDanmakuMgr != null) {
            mDanmakuMgr.pause();
        }
    }

    @Override
    public void onResume() {
        if (mDanmakuMgr != null) {
            mDanmakuMgr.resume();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        mNetPing.stopPing();
        // 退出房间
        GameProto.get().exit_room(mRoomId);
        mMessageBusiness.onDestroy();
        // 退出播放
        mBgmPlayer.release();
        mSoundPoolPlayer.release();

        if (mDanmakuMgr != null) {
            mDanmakuMgr.destroy();
            mDanmakuMgr = null;
        }
    }

    /* ### other */
    private void stopGame(TextMsg info) {
        // 停止游戏
        mGamePlayer = null;
        updatePlayInfo();
        dismissCountDown();
        updateGamePanelStatus();
        // 清理录屏
        ScreenRecordManager.getInstance().delayStopRecord(2000, info.room_id, info.game_id);

        if (mMyId.equals(info.user_id)) {
            // 更新钻石和金币
            fetchMyInfo();
            if ("0".equals(info.success)) {
                // 失败对话框
                playSoundPool(R.raw.sound_failure);
                showFailureDialog();
            } else {
                // 成功对话框
                playSoundPool(R.raw.sound_success);
                showSuccessDialog(info.game_id);
            }
        }

        // 游戏结束, 停止推送
        mGameView.getAudioItem().tryStopPush();
    }

    /**
     * Play again goes through onClickStartPlay, so it starts a game only if the latest room info
     * says it is my turn, and otherwise toggles booking.
     */
    private void showFailureDialog() {
        // 失败对话框
        final String myCode = mUserHelper.getTwoNumber();
        mActivityView.showFailedDialog(myCode, 8, new CatchFailureDialog.FailureDialogListener() {
            @Override
            public void onClickPlayAgain(CatchFailureDialog dialog) {
                onClickStartPlay();
            }
        });
    }

    /**
     * Prize name and icon come from the room snapshot at the time the dialog is built. The share
     * address carries my code and the game id as query parameters, and play again follows the same
     * path as the failure dialog.
     */
    private void showSuccessDialog(final String gameId) {
        // 成绩对话框
        RoomInfoBean.Info cache = mRoomInfo;
        String result = ResUtil.getString(R.string.zhuazhong_x_w, cache.giftname);
        final String myCode = mUserHelper.getTwoNumber();
        mActivityView.showSuccessDialog(result, cache.gifticon, myCode, 4, new CatchSuccessDialog.SuccessDialogListener() {
            @Override
            public void onClickShare(CatchSuccessDialog dialog) {
                // 分享
                String url = "http://share.example/share/html/qr_code.html?code=" + myCode  + "&game_id=" + gameId;
                mActivityView.showShareDialog(url);
            }

            @Override
            public void onClickPlayAgain(CatchSuccessDialog dialog) {
                onClickStartPlay();
            }
        });
    }

}
