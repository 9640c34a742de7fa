/*
 * RecyclerView that scrolls itself horizontally by a few pixels every 30 ms while running. start
 * posts the loop once, and each run scrolls and reposts while the flag is set. stop clears the
 * flag and the pending callback, and detaching from the window calls stop as well.
 */
package cn.ralvefen.cranemachine.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自动横向滚动的跑马灯列表,start()开始滚动,stop()停止
 */
public class MarqueeRecyclerView extends RecyclerView {
    /**
     * 每次滚动的间隔(毫秒)
     */
    private static final long TICK = 30;

    private final int mStep;
    private boolean mRunning;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking the flag lets a run that is already posted end the loop after stop.
            if (mRunning) {
                scrollBy(mStep, 0);
                postDelayed(this, TICK);
            }
        }
    };

    public MarqueeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The step is about 1dp per tick and never below 1px; density 2.75 rounds to 3.
        mStep = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    public void start() {
        // The guard stops a second start from posting a second loop, which would double the speed.
        if (!mRunning) {
            mRunning = true;
            postDelayed(mScrollRunnable, TICK);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mScrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
