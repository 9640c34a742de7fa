// Stand-in for Tencent LiteAV's live pusher (com.tencent.rtmp, not served by any registry): pushes nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePusher {
    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public int startPusher(String url) {
        return 0;
    }

    public void stopPusher() {
    }

    public void setMute(boolean mute) {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }
}
