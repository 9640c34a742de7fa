/*
 * Lists the user's bill records in a RecyclerView with pull-to-refresh and load-more, ten records
 * per page. loadmore holds the number of the next page to request. The first load and a refresh
 * fetch page 1 and leave it at 2. Each non-empty load-more appends its page to the adapter and
 * advances loadmore by one. Each pull waits half a second before its request runs, and every
 * request path ends the refresh or load-more indicator it belongs to.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.adapter.MyBillsAdapter;
import cn.ralvefen.cranemachine.mine.bean.MyBillBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 我的账号
 */
public class MyBillsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private MyBillsAdapter mAdapter;
    /**
     * Next page for loadMore. It starts at 1 and becomes 2 once page 1 has loaded.
     */
    private int loadmore=1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_bills;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();
        initrefresh();
    }

    private void initData() {
        mAdapter = new MyBillsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, layoutManager);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);

        // If this first request fails, loadmore stays 1. The next load-more then asks for page 1
        // and appends it to the empty list.
        MineNetWorkHttp.get().getChildBills(1,10,new HttpProtocol.Callback<MyBillBean>() {
            @Override
            public void onSuccess(MyBillBean myBillBean) {

                mAdapter.setNewData(myBillBean.data.list);
                loadmore++;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                showToast(e.getMessage());
            }
        });
    }

    private void refresh() {
        MineNetWorkHttp.get().getChildBills(1, 10, new HttpProtocol.Callback<MyBillBean>() {
            @Override
            public void onSuccess(MyBillBean myBillBean) {
                mAdapter.setNewData(myBillBean.data.list);
                // Set directly instead of incremented, because a refresh replaces the list with
                // page 1 however many pages were loaded before.
                loadmore = 2;
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                showToast(e.getMessage());
            }
        });

    }

    private void loadMore() {

        MineNetWorkHttp.get().getChildBills(loadmore, 10, new HttpProtocol.Callback<MyBillBean>() {
            @Override
            public void onSuccess(MyBillBean myBillBean) {
                // An empty page means there are no more records. A toast is shown and loadmore is
                // left unchanged, so the next pull asks for the same page again.
                if (myBillBean.data.list.isEmpty()) {
                    showToast(getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                }else {
                    mAdapter.appendData(myBillBean.data.list);
                    loadmore++;
                    refreshLayout.finishLoadmore();
                }
            }
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }

    private void initrefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Each pull waits 500 ms on a Handler made on the calling thread before starting
                // its request. The load-more path below uses the same delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.startRefresh();
                        refresh();
                    }
                },500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });
    }


}
