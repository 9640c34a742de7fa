/*
 * Callback run when a list should load its next page.
 */
package cn.ralvefen.cranemachine.home.widget.loadmore;

/**
 * 描述:  上拉加载的监听
 */

public interface LoadMoreListener {
    void onLoadMore();
}
