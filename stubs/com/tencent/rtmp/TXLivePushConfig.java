// Stand-in for Tencent LiteAV's pusher settings (com.tencent.rtmp, not served by any registry): the stand-in
// pusher pushes nothing, so the settings are not kept.
package com.tencent.rtmp;

public class TXLivePushConfig {
    public void enablePureAudioPush(boolean enable) {
    }
}
