/*
 * A LinearLayoutManager whose scrolling in both directions can be switched off at runtime.
 */
package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以禁止用户滚动的 LinearLayoutManager
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean mNoScroll;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // With the flag set both checks return false; otherwise the result follows the
        // orientation, e.g. only vertical for a vertical list.
        return !mNoScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !mNoScroll && super.canScrollHorizontally();
    }
}
