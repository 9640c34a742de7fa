/*
 * Plays one looping music stream from a URL, preparing it asynchronously and starting it once
 * prepared, unless pause was called in the meantime. play replaces any previous player. pause and
 * resume set a flag and act on the player only once it is prepared, and release frees the player.
 */
package cn.ralvefen.cranemachine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.LogPlus;

/**
 * 房间背景音乐：循环播放一个网络地址
 */
public class BgmPlayer {
    private final Context mContext;
    private MediaPlayer mPlayer;
    /**
     * mPrepared guards the start, pause and isPlaying calls, which MediaPlayer rejects before
     * preparation; mPaused remembers a pause asked for before preparation finished.
     */
    private boolean mPrepared;
    private boolean mPaused;

    public BgmPlayer(Context context) {
        // Keeps the application context so the player does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public void play(String url) {
        release();
        // An empty or null url leaves nothing playing, since the old player was already released.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mPaused = false;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setLooping(true);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (!mPaused) {
                    mp.start();
                }
            }
        });
        try {
            mPlayer.setDataSource(mContext, Uri.parse(url));
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LogPlus.e("bgm播放失败,url=" + url, e);
            // A failed setDataSource frees the half-built player, so later pause or resume calls
            // find no player.
            release();
        }
    }

    public void pause() {
        mPaused = true;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        mPaused = false;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }
}
