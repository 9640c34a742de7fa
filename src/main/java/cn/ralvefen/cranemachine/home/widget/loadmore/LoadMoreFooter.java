/*
 * A horizontally centred footer that switches between a loading child and an end-of-list child.
 * setFootView stores a layout resource and two view ids, inflates the layout into this view and
 * caches the two children found by those ids. setLoading and setEndLoading then show the footer
 * and choose which child is visible, while setGone hides the whole footer. Until setFootView has
 * run, both cached children are null, so the state methods change only the footer's own
 * visibility.
 */
package cn.ralvefen.cranemachine.home.widget.loadmore;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 描述:滚动到底部加载更多的footView
 */

public class LoadMoreFooter extends LinearLayout {

    /**
     * Set only by setFootView and read only by addFootView.
     */
    private int mEndLoadingViewId;
    private int mLoadingViewId;
    private int mFootViewLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * Cached children that start out null, are filled by addFootView and are reset to null by
     * removeAllViews.
     */
    private View mLoadingView;
    private View mEndLoadingView;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor chains into the three-argument one, so this always runs. The match-parent
     * width and wrap-content height make the footer span its parent's width.
     */
    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLayoutInflater = LayoutInflater.from(context);
    }

    private void addFootView() {
        // Clearing first makes a second setFootView replace the previous layout instead of
        // stacking another copy under it.
        removeAllViews();
        // A zero layout resource skips inflation, so the lookups below search an empty view.
        if (mFootViewLayout != 0) {//说明设置了footView
            mLayoutInflater.inflate(mFootViewLayout, this, true);
        }
        // An id that is not in the inflated layout leaves the reference null, and the state
        // methods handle that case.
        mLoadingView = findViewById(mLoadingViewId);
        mEndLoadingView = findViewById(mEndLoadingViewId);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mLoadingView = null;
        mEndLoadingView = null;
    }

    /**
     * footView
     *
     * @param footViewLayout    布局的ID
     * @param loadingViewId     上拉加载的ID
     * @param endLoadingViewId  到底了的ID
     */
    public void setFootView(@LayoutRes int footViewLayout, @IdRes int loadingViewId, @IdRes int endLoadingViewId) {
        this.mFootViewLayout = footViewLayout;
        this.mLoadingViewId = loadingViewId;
        this.mEndLoadingViewId = endLoadingViewId;
        addFootView();
    }

    /**
     * Makes the footer visible with the end child shown and the loading child gone. Either child
     * may be absent.
     */
    public void setEndLoading() {
        this.setVisibility(VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mEndLoadingView != null) {
            mEndLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoading() {
        this.setVisibility(VISIBLE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mEndLoadingView != null) {
            mEndLoadingView.setVisibility(View.GONE);
        }
    }

    public void setGone() {
        this.setVisibility(GONE);
    }
}
