/*
 * Declares the MVP contract for the game room: the presenter, the activity and fragment views, and
 * the small capability interfaces they are composed from. Presenter extends MessageBusiness, so
 * one object both drives gameplay and chat and receives forwarded lifecycle events. GameView and
 * Presenter are wired both ways through setGamePresenter and setGameView. ActivityView combines
 * dialog, recording and share capabilities, which lets the game logic trigger them without knowing
 * the concrete activity.
 */
package cn.ralvefen.cranemachine.game;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import cn.ralvefen.commonlibrary.ui.mvp.BaseActivityView;
import cn.ralvefen.commonlibrary.ui.mvp.BaseRxFragmentView;
import cn.ralvefen.cranemachine.base.share.ShareDialogAction;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.dialog.CountDownDialog;
import cn.ralvefen.cranemachine.game.dialog.InputMethodDialog;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.game.model.GamePlayer;
import cn.ralvefen.cranemachine.game.model.intfc.MessageItem;
import cn.ralvefen.cranemachine.home.bean.AudienceListBean;
import cn.ralvefen.cranemachine.home.widget.CatchFailureDialog;
import cn.ralvefen.cranemachine.home.widget.CatchSuccessDialog;
import cn.ralvefen.cranemachine.home.widget.ThrowTipDialog;
import cn.ralvefen.cranemachine.record.callback.RequestRecordCallback;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.txlive.TXAudioItem;
import cn.ralvefen.cranemachine.txlive.TXPlayItem;

import master.flame.danmaku.controller.IDanmakuView;

public interface GameContract {

    /**
     * Receives the outcome of the chat group join and leave calls declared in MessageBusiness, and
     * is registered through setGroupActionCallback.
     */
    interface GroupActionCallback {
        void onJoinGroupSuccess();

        void onJoinGroupFailure();

        void beforeLeaveGroup();

        void onLeaveGroupSuccess();

        void onLeaveGroupFailure();
    }

    /**
     * Holds the lifecycle hooks the hosting Activity or Fragment calls, plus group membership and
     * text messaging. Implementations rely on the host forwarding each lifecycle step.
     */
    interface MessageBusiness {
        /**
         * 通知 Activity/Fragmnet 响应生命周期方法
         */
        void onStart();

        /**
         * 通知 Activity/Fragmnet 响应生命周期方法
         */
        void onResume();

        /**
         * 通知 Activity/Fragmnet 响应生命周期方法
         */
        void onPause();

        /**
         * 通知 Activity/Fragmnet 响应生命周期方法
         */
        void onStop();

        /**
         * 通知 Activity/Fragmnet 响应生命周期方法
         */
        void onDestroy();

        /**
         * 加入讨论组
         */
        void joinGroup();

        /**
         * 退出讨论组
         */
        void quitGroup();

        /**
         * 收到消息时的回调
         */
        void onReceiveTextMessage(TextMsg textMsg);

        /**
         * 发送消息
         *
         * @param textMsg 消息
         */
        void sendTextMessage(TextMsg textMsg, boolean justEchoOn);

        void setGroupActionCallback(GroupActionCallback callback);
    }


    /**
     * Combines game control, room and player data lookups, and live stream and danmaku setup with
     * the inherited messaging and lifecycle contract.
     */
    interface Presenter extends GameContract.MessageBusiness {

        boolean isBooked();

        boolean canPlay();

        void sendControlCmd(Cmd cmd, boolean clicking);

        void sendChatMessage(String message);

        void tryStartPlay();

        void setGameView(GameView view);

        void fetchRoomInfo(long count, long delayMills, int newIntervalMills);

        RoomInfoBean.Info getRoomInfo();

        String getRoomId();

        void fetchMyInfo();

        void fetchAudience();

        int currentCameraIndex();

        /**
         * May return null, so callers must check the result before reading player fields.
         */
        @Nullable
        GamePlayer getCurrentPlayer();

        boolean hasOtherPlayer(GamePlayer player);

        /**
         * The annotation requires a raw resource id; other resource types are flagged by lint.
         */
        void playSoundPool(@RawRes int id);

        void configLiveItems(TXPlayItem playItem1, TXPlayItem playItem2, TXAudioItem audioItem);

        void setupDanmakuView(IDanmakuView danmakuView);

        void loadRoomInfo(boolean isInit);

        boolean onBackPress();

        void switchBook();

        void onClickStartPlay();

        int getWaitingNum();

        void onCallStateChanged(int state);

        String getMyId();

        void toSwitchCamera();
    }


    /**
     * Carries no methods of its own; it only gathers dialogs, recording and the share dialog into
     * one activity-level type.
     */
    interface ActivityView extends BaseActivityView, DialogAction, RecordAction, ShareDialogAction {

    }

    /**
     * Extends LiveAction, so the view must supply the two play items and the audio item that
     * configLiveItems receives.
     */
    interface GameView extends BaseRxFragmentView, LiveAction {

        void setCountDownText(boolean normalVisible, int countDownTime);

        void switchGameStatus(boolean isGaming);

        void setAudience(AudienceListBean data);

        void setMyDiamond(long diamond);

        void setMyCoin(long coin);

        void showSoundIcon(boolean showSound);

        void setNetSignal(float ping);

        void setSpendCoin(int needCoin);

        void setPlayerInfo(GamePlayer player);

        void setCameraVisible(int cameraIndex);

        void setGamePresenter(Presenter presenter);

        void setStartGameButton(boolean showStartGame,boolean isBooked,int waitingNum);

        InputMethodDialog getImeDialog();

        void appendMessage(MessageItem messageItem);

    }


    interface LiveAction {
        TXPlayItem getPlayItem1();

        TXPlayItem getPlayItem2();

        TXAudioItem getAudioItem();
    }

    /**
     * Each method takes a listener, through which the caller learns how the user answered the
     * dialog.
     */
    interface DialogAction {
        void showThrowDialog(int need, ThrowTipDialog.ThrowTipDialogListener listener);

        void showCountDownDialog(int count, CountDownDialog.CountDownListener listener);

        void showFailedDialog(String myCode, int second, CatchFailureDialog.FailureDialogListener listener);

        void showSuccessDialog(String result, String imgUrl, String myCode, int second, CatchSuccessDialog.SuccessDialogListener listener);

        /**
         * Both listeners may be null, so implementations must handle a missing handler for either
         * button.
         */
        void showLeaveDialog(@StringRes int res, @Nullable DialogInterface.OnClickListener listener, @Nullable DialogInterface.OnClickListener listenerCancel);

        void showLeaveDialog(String message, @Nullable DialogInterface.OnClickListener listener, @Nullable DialogInterface.OnClickListener listenerCancel);
    }

    interface RecordAction {
        void requestRecord(RequestRecordCallback callback);
    }

    interface WawaDetailView {
        void setWawaDetail(RoomInfoBean.Info info);
    }

    interface RecentCatchView {
        void updateList(long delay);
    }
}
