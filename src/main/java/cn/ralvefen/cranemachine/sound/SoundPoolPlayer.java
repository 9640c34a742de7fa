/*
 * Plays short sound effects from raw resources through one SoundPool at fixed left and right
 * volumes. load() maps each raw resource id to the pool's sound id once. play() loads on demand
 * and then plays. release() frees the pool, after which play() returns without doing anything.
 */
package cn.ralvefen.cranemachine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.RawRes;
import android.util.SparseIntArray;

/**
 * 音效播放：res/raw 里的短音效，先 load 再 play
 */
public class SoundPoolPlayer {
    private final float mLeftVolume;
    private final float mRightVolume;
    private SoundPool mSoundPool;
    /** raw 资源 id -> SoundPool 的 sound id */
    private final SparseIntArray mSoundIds = new SparseIntArray();

    public SoundPoolPlayer(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        // At most five sounds can play at the same time, all on the music stream.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public void load(Context context, @RawRes int... rawResIds) {
        for (int resId : rawResIds) {
            // A resource already in the map is skipped, so repeated play() calls for the same
            // sound do not load it again.
            if (mSoundIds.indexOfKey(resId) < 0) {
                mSoundIds.put(resId, mSoundPool.load(context, resId, 1));
            }
        }
    }

    public void play(Context context, @RawRes int rawResId) {
        if (mSoundPool == null) {
            return;
        }
        load(context, rawResId);
        // Plays at priority 1, with no loop (0) and normal rate (1f), at the volumes given to the
        // constructor.
        mSoundPool.play(mSoundIds.get(rawResId), mLeftVolume, mRightVolume, 1, 0, 1f);
    }

    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
            // Clearing the map keeps sound ids from the released pool from being looked up again.
            mSoundIds.clear();
        }
    }
}
