/*
 * Records the device screen for one game at a time into an MP4 in the cache folder, then uploads
 * it with the room and game ids and deletes the local file. A single instance holds the active
 * recording's ids, file, projection, recorder and virtual display. record fills them only after
 * everything has started, and stopRecord clears them. Stops are matched by room and game id, so a
 * late or delayed stop for an earlier game leaves the current one running.
 */
package cn.ralvefen.cranemachine.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.home.App;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 录屏：一局游戏录一个视频，游戏结束后上传（room_video_upload）
 */
@TargetApi(21)
public class ScreenRecordManager {

    /**
     * Main-looper handler used both for the projection callback and for delayed stops.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mRoomId;
    private String mGameId;
    private File mFile;
    private MediaProjection mProjection;
    private MediaRecorder mRecorder;
    private VirtualDisplay mVirtualDisplay;

    public static ScreenRecordManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Holder idiom: the instance is created once, on the first getInstance call, through class
     * initialization.
     */
    private static class InstanceHolder {
        private static final ScreenRecordManager sInstance = new ScreenRecordManager();
    }

    private ScreenRecordManager() {
    }

    /**
     * 开始录制这一局，上一局没停的先停掉
     */
    public void record(String roomId, String gameId, MediaProjection projection) {
        // Only one recorder and one display exist, so a still-active recording is stopped and
        // uploaded under its own ids before the new one begins.
        if (mRecorder != null) {
            stopRecord(mRoomId, mGameId);
        }
        Context context = App.getInstance();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 宽高取偶数，编码器要求
        int width = metrics.widthPixels / 2 * 2;
        // Height is rounded the same way as width: 2341 / 2 * 2 = 2340, while an even value stays
        // unchanged.
        int height = metrics.heightPixels / 2 * 2;
        // The name embeds both ids, so a new game never reuses a file still waiting to upload from
        // another game; the same room and game recorded twice would share one name.
        File file = new File(context.getCacheDir(), "game_" + roomId + "_" + gameId + ".mp4");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this setter order: source, output format, output file, encoder,
            // size, rate and bitrate, then prepare; prepare must come before getSurface is used.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(24);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.prepare();
            // Android 14 起须先注册回调才能开始投屏录制
            projection.registerCallback(new MediaProjection.Callback() {
            }, mHandler);
            // Mirrors the screen into the recorder's input surface at the same even size and
            // density.
            mVirtualDisplay = projection.createVirtualDisplay("game_record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
        } catch (Exception e) {
            // On any failure the new recorder is released and the projection stopped, and the
            // fields are left without a recording, so a later stopRecord returns early.
            LogPlus.e("录屏失败", e);
            recorder.release();
            releaseDisplay(projection);
            return;
        }
        // The fields are set only after start succeeded, so a non-null mRecorder always means a
        // recording is running.
        mRoomId = roomId;
        mGameId = gameId;
        mFile = file;
        mProjection = projection;
        mRecorder = recorder;
        LogPlus.e("开始录屏,room_id=" + roomId + ",game_id=" + gameId);
    }

    /**
     * 停止录制并上传；不是正在录的那一局则不处理
     */
    public void stopRecord(String roomId, String gameId) {
        // String.valueOf turns a null id into "null" instead of throwing; the id check makes a
        // stale stop for another game return early.
        if (mRecorder == null || !String.valueOf(mRoomId).equals(roomId) || !String.valueOf(mGameId).equals(gameId)) {
            return;
        }
        // saved stays true only if stop returns normally; otherwise the file is deleted instead of
        // uploaded.
        boolean saved = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 没有录到数据
            saved = false;
        }
        // Release and display cleanup run in both cases, so the next record starts with no
        // recorder or projection held.
        mRecorder.release();
        mRecorder = null;
        releaseDisplay(mProjection);
        mProjection = null;
        if (saved) {
            upload(roomId, gameId, mFile);
        } else {
            mFile.delete();
        }
        mFile = null;
        mRoomId = null;
        mGameId = null;
    }

    /**
     * Posts the stop to the main looper after delayMills; because the ids are captured now, the
     * stop does nothing if a new game has begun by then.
     */
    public void delayStopRecord(long delayMills, final String roomId, final String gameId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRecord(roomId, gameId);
            }
        }, delayMills);
    }

    /**
     * Shared by the failure path and stopRecord; once a MediaProjection is stopped it cannot be
     * reused, so each record needs a new one.
     */
    private void releaseDisplay(MediaProjection projection) {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (projection != null) {
            projection.stop();
        }
    }

    private void upload(String roomId, String gameId, final File file) {
        // The upload runs on the io scheduler, and the file is deleted after either outcome, so a
        // failed upload is not retried.
        GameProto.get().room_video_upload(roomId, gameId, file)
                .subscribeOn(Schedulers.io())
                .subscribe(new SuccessFailureAction<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        LogPlus.i("录屏上传成功," + file);
                        file.delete();
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        LogPlus.e("录屏上传失败," + e.getMessage());
                        file.delete();
                    }
                });
    }
}
