/*
 * Wraps a DanmakuFlameMaster view that scrolls text comments across the screen. initConfig must
 * run before setDanmakuView, because setDanmakuView prepares the view with the context built in
 * initConfig. addDanmaku, pause and resume do nothing until a view is set and prepared. destroy
 * releases the view and clears the reference, after which those calls become no-ops.
 */
package cn.ralvefen.cranemachine.game.danmaku;

import android.content.Context;
import android.support.annotation.DimenRes;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 弹幕管理：配置弹幕 view，添加文字弹幕，跟随界面暂停/继续/释放
 */
public class DanmakuMgr {
    private final Context mContext;
    private DanmakuContext mDanmakuContext;
    private int mPadding;
    private IDanmakuView mDanmakuView;

    public DanmakuMgr(Context context) {
        mContext = context;
    }

    /**
     * @param maxLines           最多几行
     * @param paddingRes         每条弹幕文字的内边距
     * @param preventOverlapping 同一行的弹幕不重叠
     */
    public void initConfig(int maxLines, @DimenRes int paddingRes, boolean preventOverlapping) {
        // Resolved to whole pixels once here and copied into every danmaku added later.
        mPadding = mContext.getResources().getDimensionPixelSize(paddingRes);
        mDanmakuContext = DanmakuContext.create()
                .setMaximumLines(maxLines)
                .preventOverlapping(preventOverlapping);
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
        mDanmakuView.prepare(mDanmakuContext);
        mDanmakuView.start();
    }

    /**
     * @param isLive 直播弹幕，立即显示（弹幕 view 对每条都如此）
     */
    public void addDanmaku(String text, @DimenRes int textSizeRes, boolean isLive) {
        // Drops the text, rather than queuing it, when no view is set yet or the view has not
        // finished preparing.
        if (mDanmakuView == null || !mDanmakuView.isPrepared()) {
            return;
        }
        BaseDanmaku danmaku = new BaseDanmaku(text);
        // getDimension keeps the fractional pixel size, unlike the integer padding resolved in
        // initConfig.
        danmaku.textSize = mContext.getResources().getDimension(textSizeRes);
        danmaku.padding = mPadding;
        mDanmakuView.addDanmaku(danmaku);
    }

    public void pause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    public void resume() {
        // Resumes only a view that is actually paused, so calling this while playing has no
        // effect.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
