// Stand-in for Tencent LiteAV's live player (com.tencent.rtmp, not served by any registry): nothing is
// fetched or decoded; startPlay reports PLAY_EVT_PLAY_BEGIN to the listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setMute(boolean mute) {
    }

    /** @return 0 when started, -1 for an empty url */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) return -1;
        mPlaying = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlaying && mListener != null) {
                    mListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
