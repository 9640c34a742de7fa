/*
 * Result of asking for screen capture: whether recording may go ahead, and the projection, which
 * may be null.
 */
package cn.ralvefen.cranemachine.record.callback;

import android.media.projection.MediaProjection;
import android.support.annotation.Nullable;

/**
 * 申请录屏权限的结果
 */
public interface RequestRecordCallback {
    void afterRequestRecord(boolean canRecord, @Nullable MediaProjection mediaProjection);
}
