// Stand-in for Tencent LiteAV's player listener (com.tencent.rtmp, not served by any registry).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);
}
