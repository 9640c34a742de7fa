// Stand-in for Tencent LiteAV's constants (com.tencent.rtmp, not served by any registry).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
}
