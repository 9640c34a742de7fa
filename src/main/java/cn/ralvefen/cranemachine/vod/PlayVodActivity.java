/*
 * Plays a recorded game video from the URL passed in the intent, using the platform VideoView.
 * newIntent builds the intent with the matching extra key. Playback starts in onCreate and stops
 * in onDestroy.
 */
package cn.ralvefen.cranemachine.vod;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;

/**
 * 播放抓娃娃的录像(点播)
 */
public class PlayVodActivity extends BaseActivity {
    private static final String EXTRA_URL = "video_url";

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.video_view)
    VideoView mVideoView;

    public static Intent newIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, PlayVodActivity.class);
        intent.putExtra(EXTRA_URL, videoUrl);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_play_vod;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the VideoView's player before the activity is torn down.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
