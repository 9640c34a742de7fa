/*
 * A FrameLayout that creates its own TXCloudVideoView filling the whole layout. getVideoView hands
 * that inner view to the players that render into it.
 */
package cn.ralvefen.liteavsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播画面容器, 内含一个 TXCloudVideoView
 */
public class LiveVideoView extends FrameLayout {
    private final TXCloudVideoView mVideoView;

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }
}
