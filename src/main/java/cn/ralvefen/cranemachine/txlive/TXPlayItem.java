/*
 * Plays one camera's live stream into one TXCloudVideoView. The camera index appears only in log
 * lines. tryPlay restarts the player only for a new address or a stream that is no longer playing.
 * The resume, pause and destroy methods forward to both the player and the view, following the
 * owner's lifecycle.
 */
package cn.ralvefen.cranemachine.txlive;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.LogPlus;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 一路直播画面：一个播放器绑定一个 TXCloudVideoView
 */
public class TXPlayItem {
    private final TXCloudVideoView mVideoView;
    private final TXLivePlayer mPlayer;
    /** 摄像头序号 */
    private final int mIndex;
    private String mPlayUrl;

    public TXPlayItem(TXCloudVideoView videoView, int index) {
        mVideoView = videoView;
        mIndex = index;
        mPlayer = new TXLivePlayer(videoView.getContext());
        mPlayer.setPlayerView(videoView);
    }

    public void setMute(boolean mute) {
        mPlayer.setMute(mute);
    }

    /**
     * 开始播放；同一地址正在播放时不重新开始
     */
    public void tryPlay(String url) {
        // For example, a second tryPlay with the same URL while it plays returns at once, but
        // after destroyPlay clears mPlayUrl the same URL starts again.
        if (TextUtils.isEmpty(url) || (url.equals(mPlayUrl) && mPlayer.isPlaying())) {
            return;
        }
        mPlayer.stopPlay(false);
        mPlayUrl = url;
        int result = mPlayer.startPlay(url, playType(url));
        LogPlus.i("摄像头" + mIndex + "播放,url=" + url + ",result=" + result);
    }

    /**
     * TXAudioItem uses this too. A URL beginning with "rtmp" plays as live RTMP, and every other
     * URL is treated as live FLV.
     */
    static int playType(String url) {
        return url.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    public void resumePlay() {
        mPlayer.resume();
        mVideoView.onResume();
    }

    public void pausePlay() {
        mPlayer.pause();
        mVideoView.onPause();
    }

    public void destroyPlay() {
        mPlayer.stopPlay(true);
        mVideoView.onDestroy();
        mPlayUrl = null;
    }
}
