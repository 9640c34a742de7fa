/*
 * Gives grid items horizontal gaps split evenly across columns, and a top gap for every row after
 * the first.
 */
package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格/列表的间距：列之间 hSpace，行之间 vSpace
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHSpace;
    private final int mVSpace;
    private final int mSpanCount;

    private SpacesItemDecoration(int hSpace, int vSpace, int spanCount) {
        mHSpace = hSpace;
        mVSpace = vSpace;
        mSpanCount = spanCount;
    }

    public static RecyclerView.ItemDecoration newInstance(int hSpace, int vSpace, int spanCount) {
        return new SpacesItemDecoration(hSpace, vSpace, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        outRect.left = mHSpace * column / mSpanCount;
        // With 3 spans and hSpace 30: column 0 gets left 0, right 20; column 1 left 10, right 10;
        // column 2 left 20, right 0. Each gap between columns is then 30, and every item gives up
        // the same 20.
        outRect.right = mHSpace - mHSpace * (column + 1) / mSpanCount;
        outRect.top = position < mSpanCount ? 0 : mVSpace;
    }
}
