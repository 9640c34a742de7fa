/*
 * Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), written from its callers.
 * A FrameLayout around the list: pulling down while the list is at its top starts a refresh, pulling up while
 * it is at its end starts a load-more, and a small spinner shows while either runs. startRefresh() and
 * startLoadMore() start them by code; either calls the listener once, until finishRefreshing() /
 * finishLoadmore() ends it.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final int mPullDistance;
    private RefreshListenerAdapter mListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (48 * getResources().getDisplayMetrics().density);
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(mPullDistance, mPullDistance, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        showSpinner(Gravity.TOP);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        showSpinner(Gravity.BOTTOM);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        mRefreshing = false;
        hideSpinner();
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        hideSpinner();
    }

    private void showSpinner(int verticalGravity) {
        ((LayoutParams) mSpinner.getLayoutParams()).gravity = verticalGravity | Gravity.CENTER_HORIZONTAL;
        mSpinner.setVisibility(VISIBLE);
        mSpinner.bringToFront();
        requestLayout();
    }

    private void hideSpinner() {
        if (!mRefreshing && !mLoadingMore) {
            mSpinner.setVisibility(GONE);
        }
    }

    /** Whether the content (the first child that is not the spinner) can still scroll that way. */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                return (dy > mTouchSlop && !canContentScroll(-1)) || (dy < -mTouchSlop && !canContentScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (dy >= mPullDistance && !canContentScroll(-1)) {
                    startRefresh();
                } else if (dy <= -mPullDistance && !canContentScroll(1)) {
                    startLoadMore();
                }
                break;
        }
        return true;
    }
}
