/*
 * Ties an EmptyView's visibility to whether a RecyclerView's adapter has items.
 */
package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

public class EmptyRecyclerView {

    /**
     * 列表没有数据时显示 emptyView，有数据时隐藏。须在 setAdapter 之后调用
     */
    public static void bind(RecyclerView recyclerView, final EmptyView emptyView) {
        // The adapter is taken now, so setAdapter must come first; a later replacement adapter
        // isn't watched.
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.registerAdapterDataObserver(observer);
        // Applies the current state at once; afterwards only onChanged updates it, which every
        // BaseRecyclerAdapter mutator triggers.
        observer.onChanged();
    }
}
