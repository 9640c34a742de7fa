/*
 * Handles a room's sound. A TXLivePlayer bound to the given view plays the room stream, and during
 * a game a separate TXLivePusher sends microphone sound as pure audio. The pusher is created for
 * each push and dropped on stop, so setMute stores the flag in mMute to apply it to a pusher made
 * later. onPause and onResume forward to the player and any current pusher, and onDestroy stops
 * both and destroys the view.
 */
package cn.ralvefen.cranemachine.txlive;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.LogPlus;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 房间声音：拉流播放房间的声音；游戏中推送自己麦克风的声音（纯音频）
 */
public class TXAudioItem {
    private final TXCloudVideoView mView;
    private final TXLivePlayer mPlayer;
    private TXLivePusher mPusher;
    private String mPlayUrl;
    private boolean mMute;

    public TXAudioItem(TXCloudVideoView view) {
        mView = view;
        mPlayer = new TXLivePlayer(view.getContext());
        mPlayer.setPlayerView(view);
    }

    /**
     * 开始播放房间声音；同一地址正在播放时不重新开始
     */
    public void tryPlay(String pullUrl) {
        // Empty URLs are skipped, and so is the same URL while it is still playing, so repeated
        // calls do not restart the stream.
        if (TextUtils.isEmpty(pullUrl) || (pullUrl.equals(mPlayUrl) && mPlayer.isPlaying())) {
            return;
        }
        // Any earlier stream stops before the new one starts. playType chooses RTMP or FLV from
        // the URL prefix.
        mPlayer.stopPlay(false);
        mPlayUrl = pullUrl;
        mPlayer.startPlay(pullUrl, TXPlayItem.playType(pullUrl));
    }

    /**
     * 打开麦克风推流
     */
    public void tryPush(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return;
        }
        // A new push first stops any running pusher, so two pushers never run at the same time.
        tryStopPush();
        TXLivePushConfig config = new TXLivePushConfig();
        config.enablePureAudioPush(true);
        mPusher = new TXLivePusher(mView.getContext());
        mPusher.setConfig(config);
        // Applies a mute set earlier through setMute to the new pusher, which would otherwise
        // start unmuted.
        mPusher.setMute(mMute);
        int result = mPusher.startPusher(pushUrl);
        LogPlus.i("推流,url=" + pushUrl + ",result=" + result);
    }

    public void tryStopPush() {
        if (mPusher != null) {
            mPusher.stopPusher();
            mPusher = null;
        }
    }

    /**
     * 房间声音和麦克风一起静音（来电时）
     */
    public void setMute(boolean mute) {
        mMute = mute;
        mPlayer.setMute(mute);
        if (mPusher != null) {
            mPusher.setMute(mute);
        }
    }

    public void onResume() {
        mPlayer.resume();
        if (mPusher != null) {
            mPusher.resumePusher();
        }
    }

    public void onPause() {
        mPlayer.pause();
        if (mPusher != null) {
            mPusher.pausePusher();
        }
    }

    public void onDestroy() {
        tryStopPush();
        mPlayer.stopPlay(true);
        mView.onDestroy();
        // Clearing the URL lets a later tryPlay with the same address start playing again.
        mPlayUrl = null;
    }
}
