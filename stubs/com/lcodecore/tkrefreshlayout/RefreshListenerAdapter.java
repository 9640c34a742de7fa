/*
 * Stand-in for the TwinklingRefreshLayout library's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout),
 * written from its callers: they override onRefresh and, in paged lists, onLoadMore.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** A refresh began (pull down or startRefresh()); end it with finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** A load-more began (pull up or startLoadMore()); end it with finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
