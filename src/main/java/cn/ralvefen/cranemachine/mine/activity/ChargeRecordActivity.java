/*
 * Shows the user's charge records as a paged list of 10 per page, with pull-to-refresh and
 * load-more from a TwinklingRefreshLayout. The field loadmore holds the next page to fetch and is
 * shared by three requests. initData loads page 1 and advances it, refresh reloads page 1 and sets
 * it to 2, and loadMore requests that page and advances it only when rows come back. Tapping a row
 * opens ChargeDetailsActivity with that record's oid.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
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
import cn.ralvefen.cranemachine.mine.adapter.ChargeRecordAdapter;
import cn.ralvefen.cranemachine.mine.bean.ChargeRecordBean;
import cn.ralvefen.cranemachine.mine.interfaces.ChargeRecordListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChargeRecordActivity extends BaseActivity implements ChargeRecordListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    private ChargeRecordAdapter mAdapter;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Holds the next page number. It starts at 1 and becomes 2 after the first page loads, so the
     * first load-more asks for page 2.
     */
    private int loadmore = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The refresh listener is registered before the first request, so the layout's gestures
        // are handled from the moment the screen opens.
        initrefresh();
        initData();
    }

    private void initData() {

        mAdapter = new ChargeRecordAdapter(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Ties mEmptyView to the list so that it can stand in for the list when there are no rows.
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        MineNetWorkHttp.get().getChargerRecordList(1, 10, new HttpProtocol.Callback<ChargeRecordBean>() {
            @Override
            public void onSuccess(ChargeRecordBean chargeRecordBean) {
                mAdapter.setNewData(chargeRecordBean.data);
                // This increment runs only on success; if the first request fails, loadmore stays
                // at 1.
                loadmore++;
                refreshLayout.finishRefreshing();
                // An empty first page still installs the empty list, then prompts the user to top
                // up.
                if (chargeRecordBean.data.size() == 0) {
                    showToast("暂无记录,赶紧去充值吧!");
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                showToast(getString(R.string.get_fail));
            }
        });
    }

    private void refresh() {
        MineNetWorkHttp.get().getChargerRecordList(1, 10, new HttpProtocol.Callback<ChargeRecordBean>() {
            @Override
            public void onSuccess(ChargeRecordBean chargeRecordBean) {
                mAdapter.setNewData(chargeRecordBean.data);
                // The counter is set to 2 rather than incremented, because the list now holds only
                // page 1. For example, after pages 1 to 3 have loaded (loadmore 4), a refresh
                // brings it back to 2.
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
        MineNetWorkHttp.get().getChargerRecordList(loadmore, 10, new HttpProtocol.Callback<ChargeRecordBean>() {
            @Override
            public void onSuccess(ChargeRecordBean chargeRecordBean) {
                // An empty page is treated as the end of the data; the counter is not advanced, so
                // the next load-more asks for the same page again.
                if (chargeRecordBean.data.isEmpty()) {
                    showToast(getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                } else {
                    mAdapter.appendData(chargeRecordBean.data);
                    // After appending, the counter moves on; for example, appending page 2 sets it
                    // to 3.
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
                // Both gestures wait 500 ms on the main thread, then call startRefresh or
                // startLoadMore on the layout before sending the request. The request's callback
                // calls the matching finish method.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.startRefresh();
                        refresh();
                    }
                }, 500);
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


    @Override
    public void ChargeRecordItemClick(ChargeRecordBean.DataBean item) {
        Intent intent = new Intent(this, ChargeDetailsActivity.class);
        intent.putExtra("id", item.oid);
        startActivity(intent);
    }
}
