// Stand-in for Tencent LiteAV's live player (com.tencent.rtmp, not served by any registry): nothing is
// fetched or decoded; it only keeps whether it is playing.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setMute(boolean mute) {
    }

    /** @return 0 when started, -1 for an empty url */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) return -1;
        mPlaying = true;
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
