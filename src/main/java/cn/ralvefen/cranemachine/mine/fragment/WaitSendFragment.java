/*
 * Loads a paged list of items from getChildList into a two-column grid and opens
 * MyChildDetailActivity with the tapped item's w_id. ButterKnife binds the views in onCreateView,
 * so onViewCreated can then set up the adapter and the refresh layout. The first page is fetched
 * on creation. Pull-to-refresh reloads page 1, and pull-up loading requests the page held in
 * loadmore, ten items per page, appending what comes back. Every network callback returns early
 * once the fragment's view is gone.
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

public class WaitSendFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    private AllChildAdapter mAdapter;
    /**
     * Next page number for loadMore. It stays 1 until page 1 has loaded, then becomes 2 and rises
     * by one for each non-empty page appended: after a refresh it is 2, a load-more fetches page 2
     * and leaves it at 3.
     */
    private int loadmore = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound views are already set by onCreateView at this point, and both initData and
        // initrefresh depend on them.
        initData();
        initrefresh();
    }

    public void initData(){
        mAdapter = new AllChildAdapter(getActivity());
        mRv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv,mEmptyView);
        mAdapter.setListener(new MyChildListener() {
            @Override
            public void MyChildItemClick(MyChildItemBean.DataBean data, int position) {
                Intent intent = new Intent(getActivity(), MyChildDetailActivity.class);
                // Only the item's w_id is handed to the detail screen, under the key "w_id".
                intent.putExtra("w_id",data.w_id);
                startActivity(intent);
            }
        });

        // Initial load of page 1 with page size 10. Success replaces the list and moves loadmore
        // to 2; failure only shows the error message and leaves loadmore at 1.
        MineNetWorkHttp.get().getChildList("1", 1, 10, new HttpProtocol.Callback<MyChildItemBean>() {
            @Override
            public void onSuccess(MyChildItemBean myChildItemBean) {
                if (getView() == null) return; // the screen was left meanwhile
                mAdapter.setNewData(myChildItemBean.data);
                loadmore = 2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (getView() == null) return;
                showToast(e.getMessage());
            }
        });
    }
    private void refresh(){
        // Same request as the initial load, but both outcomes call finishRefreshing so the refresh
        // header stops. Success also replaces the data and sets the next load-more page to 2.
        MineNetWorkHttp.get().getChildList("1", 1, 10, new HttpProtocol.Callback<MyChildItemBean>() {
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
    private void loadMore(){
        // Requests the page in loadmore. An empty page shows the new_data string and leaves
        // loadmore unchanged, so the next pull asks for the same page again. A non-empty page is
        // appended and loadmore advances; finishLoadmore runs in every branch.
        MineNetWorkHttp.get().getChildList("1", loadmore, 10, new HttpProtocol.Callback<MyChildItemBean>() {
            @Override
            public void onSuccess(MyChildItemBean myChildItemBean) {
                if (getView() == null) return;
                if(myChildItemBean.data.isEmpty()){
                    showToast(getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                }else{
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

    private void initrefresh(){
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Both listeners post their work 500 ms later on a Handler bound to the current
                // thread's looper, then call startRefresh or startLoadMore on the layout passed to
                // the callback before issuing the request.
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, right after the base class inflates the view, sets the @BindView fields
        // before onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references; a network callback arriving later sees getView() as
        // null and returns.
        unbinder.unbind();
    }

}
