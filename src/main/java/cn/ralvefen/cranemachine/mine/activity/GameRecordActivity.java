/*
 * Shows the user's game records as a list. initData builds the adapter, layout manager, divider
 * and empty view, requests the list once with getgamerecordlist, and registers a row click
 * handler. Tapping a row opens GameDetailActivity for that record and passes its hid under "hid",
 * the key GameDetailActivity reads.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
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
import cn.ralvefen.cranemachine.mine.adapter.GameRecordAdapter;
import cn.ralvefen.cranemachine.mine.bean.GameRecordListBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class GameRecordActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private GameRecordAdapter mAdapter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_game_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);

        initData();


    }


    private void initData() {
        mAdapter = new GameRecordAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // This runs after the adapter is attached, so the empty view is paired with the adapter
        // that will receive the response.
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        MineNetWorkHttp.get().getgamerecordlist(new HttpProtocol.Callback<GameRecordListBean>() {
            @Override
            public void onSuccess(GameRecordListBean gameRecordListBean) {
                // The whole response list goes to the adapter; on failure the adapter keeps the
                // state it was created with and only the message is shown.
                mAdapter.setNewData(gameRecordListBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });
        // The listener is registered after the request starts; it looks up rows in the adapter by
        // position, so it sees the data last passed to setNewData.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
              GameRecordListBean.DataBean dataBean = mAdapter.getItem(position);
                Intent intent = new Intent(GameRecordActivity.this,GameDetailActivity.class);
               intent.putExtra("hid",dataBean.hid);
                startActivity(intent);
            }
        });
    }


}
