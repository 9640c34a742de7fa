// Stand-in for Tencent LiteAV's pusher settings (com.tencent.rtmp, not served by any registry): kept, unused.
package com.tencent.rtmp;

public class TXLivePushConfig {
    public void enablePureAudioPush(boolean enable) {
    }
}
