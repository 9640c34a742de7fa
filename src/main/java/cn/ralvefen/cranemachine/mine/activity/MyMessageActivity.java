/*
 * Lists the user's messages ten at a time in a pull-to-refresh list. Pulling down reloads page 1
 * and replaces the rows; pulling up asks for the page held in page, which only a non-empty
 * successful load moves forward. A tap asks the server for that message's detail, and on success
 * flips the local item's status to "1" and redraws the list.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.adapter.MyMessageAdapter;
import cn.ralvefen.cranemachine.mine.bean.MessageCenterBean;
import cn.ralvefen.cranemachine.mine.bean.MessageCentreDetailsBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 我的消息: paged message list; opening a message reads it on the server and clears its unread dot.
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private MyMessageAdapter mAdapter;
    /**
     * Next page to load.
     */
    private int page = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mAdapter = new MyMessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The position is the adapter's, so read() receives and changes the very bean
                // shown in that row.
                read(mAdapter.getItem(position));
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more uses the stored next page; until the first load succeeds, that is page
                // 1 again.
                load(page);
            }
        });
        load(1);
    }

    /**
     * pageToLoad decides between replacing and appending rows; page moves only on a successful
     * non-empty answer, so a failed request can be retried with the same number.
     */
    private void load(final int pageToLoad) {
        MineNetWorkHttp.get().getMyMessageList(pageToLoad, 10, new HttpProtocol.Callback<MessageCenterBean>() {
            @Override
            public void onSuccess(MessageCenterBean messageCenterBean) {
                // Both spinners are stopped on every answer, because the same method serves
                // refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Page 1 always replaces the rows, even with an empty result, so a refresh clears
                // old messages.
                if (pageToLoad == 1) {
                    mAdapter.setNewData(messageCenterBean.data);
                } else if (messageCenterBean.data.isEmpty()) {
                    showToast(getString(R.string.new_data));
                    return;
                } else {
                    mAdapter.appendData(messageCenterBean.data);
                }
                // E.g. after page 3 loads, the next pull-up asks for page 4; after a refresh it
                // asks for page 2.
                page = pageToLoad + 1;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }

    private void read(final MessageCenterBean.DataBean item) {
        MineNetWorkHttp.get().getMyMessageDetail(item.id, new HttpProtocol.Callback<MessageCentreDetailsBean>() {
            @Override
            public void onSuccess(MessageCentreDetailsBean bean) {
                // Only the local copy is marked read and the detail response is not shown;
                // notifyDataSetChanged rebinds every visible row, the tapped one included.
                item.status = "1";
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
