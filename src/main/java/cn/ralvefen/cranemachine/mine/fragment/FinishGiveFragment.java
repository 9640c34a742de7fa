/*
 * Shows a two-column grid of items from MineNetWorkHttp.getChildList, requested with the type
 * argument "3" and 10 items per page, reusing AllChildAdapter and the fragment_all_child layout.
 * onCreateView binds the views, and onViewCreated loads page 1 and wires the pull gestures.
 * Pull-down reloads page 1 through refresh and pull-up appends through loadMore, both tracking the
 * next page in loadmore. Every callback exits when the view is gone, and an item tap opens
 * MyChildDetailActivity with its w_id.
 */
package cn.ralvefen.cranemachine.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.fragment.BaseFragment;
import cn.ralvefen.cranemachine.mine.activity.MyChildDetailActivity;
import cn.ralvefen.cranemachine.mine.adapter.AllChildAdapter;
import cn.ralvefen.cranemachine.mine.bean.MyChildItemBean;
import cn.ralvefen.cranemachine.mine.interfaces.MyChildListener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FinishGiveFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private AllChildAdapter mAdapter;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Next page to request on pull-up: 1 until page 1 loads, then 2, rising by one after each
     * non-empty extra page. An empty page leaves it as it is, so the same page is asked for again.
     */
    private int loadmore = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are already bound by onCreateView here, which initData and initrefresh both
        // depend on.
        initData();
        initrefresh();
    }

    private void initData() {
        mAdapter = new AllChildAdapter(getActivity());
        mRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv, mEmptyView);
        // The click handler is installed before the first request, so items are tappable as soon
        // as they appear.
        mAdapter.setListener(new MyChildListener() {
            @Override
            public void MyChildItemClick(MyChildItemBean.DataBean data, int position) {
                Intent intent = new Intent(getActivity(), MyChildDetailActivity.class);
                intent.putExtra("w_id", data.w_id);
                startActivity(intent);
            }
        });
        // Unlike the unfiltered list, an empty first page shows no toast; the grid just stays
        // empty.
        MineNetWorkHttp.get().getChildList("3", 1, 10, new HttpProtocol.Callback<MyChildItemBean>() {
            @Override
            public void onSuccess(MyChildItemBean myChildItemBean) {
                if (getView() == null) return; // the screen was left meanwhile
                mAdapter.setNewData(myChildItemBean.data);
                loadmore = 2;

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (getView() == null) return;
                // On failure loadmore stays 1, so a following pull-up fetches page 1.
                showToast(e.getMessage());
            }
        });

    }

    /**
     * Page 1 replaces every row and resets loadmore to 2. finishRefreshing is called on success
     * and on failure, so the indicator always closes.
     */
    private void refresh() {
        MineNetWorkHttp.get().getChildList("3", 1, 10, new HttpProtocol.Callback<MyChildItemBean>() {
            @Override
            public void onSuccess(MyChildItemBean myChildItemBean) {
                if (getView() == null) return;
                mAdapter.setNewData(myChildItemBean.data);
                loadmore = 2;
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (getView() == null) return;
                refreshLayout.finishRefreshing();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Requests page loadmore; an empty result shows the new_data string without advancing the
     * counter, and a non-empty one is appended and advances it. finishLoadmore is reached on all
     * three paths.
     */
    private void loadMore() {
        MineNetWorkHttp.get().getChildList("3", loadmore, 10, new HttpProtocol.Callback<MyChildItemBean>() {
            @Override
            public void onSuccess(MyChildItemBean myChildItemBean) {
                if (getView() == null) return;
                if (myChildItemBean.data.isEmpty()) {
                    showToast(getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                } else {
                    mAdapter.appendData(myChildItemBean.data);
                    loadmore++;
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (getView() == null) return;
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Each gesture is delayed 500 ms through a Handler for the calling thread; the runnable's
     * refreshLayout is the shadowing parameter, while refresh and loadMore close the field's
     * indicator.
     */
    private void initrefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to this root view and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the bindings are released, late callbacks see getView() as null and leave the
        // fields alone.
        unbinder.unbind();
    }
}
