/*
 * Stand-in for the DanmakuFlameMaster library's DanmakuView (master.flame.danmaku), written for the game's
 * DanmakuMgr: each added item is shown as a TextView on one of the configured lines and scrolls from the
 * right edge to the left at a steady speed, then is removed. pause()/resume() freeze and continue the
 * moving items.
 */
package master.flame.danmaku.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends FrameLayout implements IDanmakuView {
    /** Time an item takes to cross the view's width. */
    private static final long CROSS_TIME = 5000;

    private final List<BaseDanmaku> mPending = new ArrayList<>();
    private final List<ValueAnimator> mRunning = new ArrayList<>();
    private DanmakuContext mConfig;
    private long[] mLineFreeAt;
    private int mNextLine;
    private boolean mStarted;
    private boolean mPaused;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes only the settings; the library's prepare also takes a parser that supplies the timed
     * items, which this stub has no notion of.
     */
    @Override
    public void prepare(DanmakuContext context) {
        mConfig = context;
        mLineFreeAt = new long[context.getMaximumLines()];
        mNextLine = 0;
    }

    @Override
    public boolean isPrepared() {
        // True as soon as prepare has run; in the library, preparation finishes afterwards and is
        // reported through a callback.
        return mConfig != null;
    }

    @Override
    public void start() {
        if (!isPrepared()) {
            return;
        }
        mStarted = true;
        mPaused = false;
        showPending();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (!isPrepared()) {
            return;
        }
        // An added item shows at once while the view runs, whereas the library shows each item at
        // the time set on it.
        mPending.add(item);
        showPending();
    }

    @Override
    public void pause() {
        mPaused = true;
        for (ValueAnimator animator : mRunning) {
            animator.pause();
        }
    }

    @Override
    public void resume() {
        if (!mStarted) {
            return;
        }
        mPaused = false;
        for (ValueAnimator animator : mRunning) {
            animator.resume();
        }
        showPending();
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void release() {
        for (ValueAnimator animator : new ArrayList<>(mRunning)) {
            animator.cancel();
        }
        mRunning.clear();
        mPending.clear();
        removeAllViews();
        mConfig = null;
        mStarted = false;
        mPaused = false;
    }

    private void showPending() {
        if (!mStarted || mPaused) {
            return;
        }
        for (BaseDanmaku item : mPending) {
            show(item);
        }
        mPending.clear();
    }

    private void show(BaseDanmaku item) {
        final TextView textView = new TextView(getContext());
        textView.setText(item.text);
        // The colour is fixed white with a black shadow here, whereas the library takes both from
        // fields of each item.
        textView.setTextColor(Color.WHITE);
        if (item.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize);
        }
        textView.setPadding(item.padding, item.padding, item.padding, item.padding);
        textView.setSingleLine();
        textView.setShadowLayer(2, 1, 1, Color.BLACK);
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = textView.getMeasuredWidth();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float speed = (float) width / CROSS_TIME;

        // Picks the line: in turn, or, when overlapping is prevented, the line that frees first.
        long now = SystemClock.uptimeMillis();
        int line = mNextLine;
        long delay = 0;
        if (mConfig.isPreventOverlapping()) {
            for (int i = 0; i < mLineFreeAt.length; i++) {
                if (mLineFreeAt[i] < mLineFreeAt[line]) {
                    line = i;
                }
            }
            delay = Math.max(0, mLineFreeAt[line] - now);
        } else {
            mNextLine = (mNextLine + 1) % mLineFreeAt.length;
        }
        mLineFreeAt[line] = now + delay + (long) (itemWidth / speed);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = line * textView.getMeasuredHeight();
        textView.setTranslationX(width);
        addView(textView, lp);

        final ValueAnimator animator = ValueAnimator.ofFloat(width, -itemWidth);
        animator.setDuration((long) ((width + itemWidth) / speed));
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRunning.remove(animator);
                removeView(textView);
            }
        });
        mRunning.add(animator);
        animator.start();
    }
}
