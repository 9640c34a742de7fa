/*
 * Shows a two-column grid of items loaded page by page from MineNetWorkHttp.getChildList, with an
 * empty type argument and 10 items per page. onCreateView binds the views, and onViewCreated then
 * runs initData for page 1 and initrefresh for the pull gestures. Pull-down reloads page 1 through
 * refresh and pull-up appends the next page through loadMore; both share the loadmore page
 * counter. Each network callback returns early once the fragment's view is gone, and tapping an
 * item opens MyChildDetailActivity with its w_id.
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

public class AllChildFragment extends BaseFragment {

    private AllChildAdapter mAdapter;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Next page for loadMore: starts at 1, becomes 2 once page 1 loads, and grows only after a
     * non-empty extra page. For example, after pages 1 and 2 it is 3, and an empty page 3 leaves
     * it at 3, so the next pull asks for page 3 again.
     */
    private int loadmore = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so mRv, mEmptyView and refreshLayout are
        // set when these two methods use them.
        initData();
        initrefresh();
    }

    public void initData() {
        mAdapter = new AllChildAdapter(getActivity());
        mRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv, mEmptyView);

        // Page 1 replaces the adapter's data, so the next pull-up starts from page 2.
        MineNetWorkHttp.get().getChildList("", 1, 10, new HttpProtocol.Callback<MyChildItemBean>() {
            @Override
            public void onSuccess(MyChildItemBean myChildItemBean) {
                if (getView() == null) return; // the screen was left meanwhile
                mAdapter.setNewData(myChildItemBean.data);
                loadmore = 2;
                // Only this first load tells the user that the list is empty; refresh stays
                // silent.
                if (myChildItemBean.data.size() == 0) {
                   showToast("还没有娃娃,赶紧去抓娃娃吧!");
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (getView() == null) return;
                // A failed first load leaves loadmore at 1, so a later pull-up requests page 1.
                showToast(e.getMessage());
            }
        });

        mAdapter.setListener(new MyChildListener() {
            @Override
            public void MyChildItemClick(MyChildItemBean.DataBean data, int position) {
                Intent intent = new Intent(getActivity(), MyChildDetailActivity.class);
                intent.putExtra("w_id", data.w_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads page 1 and resets loadmore to 2, dropping any appended pages. Both branches call
     * finishRefreshing, so the pull-down indicator stops whether the request succeeds or fails.
     */
    private void refresh() {
        MineNetWorkHttp.get().getChildList("", 1, 10, new HttpProtocol.Callback<MyChildItemBean>() {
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
     * An empty page shows the new_data string and leaves loadmore unchanged; a non-empty page is
     * appended and advances the counter. finishLoadmore runs on every path, failure included, so
     * the pull-up indicator never stays open.
     */
    private void loadMore() {
        MineNetWorkHttp.get().getChildList("", loadmore, 10, new HttpProtocol.Callback<MyChildItemBean>() {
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
     * Both gestures wait 500 ms on a Handler for the current thread before starting the layout
     * animation and the request. Inside the runnables, refreshLayout is the callback parameter,
     * which shadows the field, while refresh and loadMore finish through the field.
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
        // Fills the @BindView fields from the root view; the Unbinder is kept so onDestroyView can
        // release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the fragment's view is gone, and late network callbacks find getView() null
        // and return before touching the released fields.
        unbinder.unbind();
    }
}
