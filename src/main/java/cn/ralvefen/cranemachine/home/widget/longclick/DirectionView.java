/*
 * Turns a touch-and-hold on a text view into a stream of callbacks: one at press time, then one
 * every 200 ms while the finger stays down, and a single release callback when the finger lifts,
 * the touch is cancelled or the view leaves its window. mHolding is shared state: the touch
 * handler sets it, the self-posting runnable checks it before each repeat, and release() clears it
 * and removes any queued repeat.
 */
package cn.ralvefen.cranemachine.home.widget.longclick;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 方向键:按下时回调一次,按住期间每隔PULSE_INTERVAL毫秒重复回调,松开时回调抬起
 */
public class DirectionView extends AppCompatTextView {
    /**
     * 按住时重复的间隔(毫秒)
     */
    private static final long PULSE_INTERVAL = 200;

    private OnDirectClickListener mOnDirectClickListener;
    private boolean mHolding;

    /**
     * Reposts itself on the view's handler; the loop ends when a run finds mHolding false, or when
     * release() removes the pending post.
     */
    private final Runnable mPulse = new Runnable() {
        @Override
        public void run() {
            if (mHolding) {
                if (mOnDirectClickListener != null) {
                    mOnDirectClickListener.onDirectActionDownOrPulse(DirectionView.this);
                }
                postDelayed(this, PULSE_INTERVAL);
            }
        }
    };

    public DirectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnDirectClickListener(OnDirectClickListener onDirectClickListener) {
        mOnDirectClickListener = onDirectClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view gets the default handling and sends no direction callbacks.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                mHolding = true;
                // Drops any repeat still queued from an earlier press before firing at once, so
                // two repeat loops never run side by side.
                removeCallbacks(mPulse);
                mPulse.run();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        // Consumes every enabled touch, moves included, so the rest of the gesture keeps coming
        // here; moving off the view's bounds does not stop the repeats.
        return true;
    }

    /**
     * 无触摸的点击(如无障碍)当作一次按下和抬起
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (mOnDirectClickListener != null) {
            mOnDirectClickListener.onDirectActionDownOrPulse(this);
            mOnDirectClickListener.onDirectActionUp(this);
        }
        return true;
    }

    private void release() {
        // The mHolding guard makes the release callback fire once per press, even if both
        // ACTION_UP and detachment arrive.
        if (mHolding) {
            mHolding = false;
            removeCallbacks(mPulse);
            setPressed(false);
            if (mOnDirectClickListener != null) {
                mOnDirectClickListener.onDirectActionUp(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view removed mid-press stops repeating and reports a release, so the runnable does not
        // keep posting after detachment.
        release();
        super.onDetachedFromWindow();
    }

    public interface OnDirectClickListener {
        void onDirectActionDownOrPulse(DirectionView directionView);

        void onDirectActionUp(DirectionView directionView);
    }
}
