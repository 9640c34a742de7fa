/*
 * Lists coin records for the user whose uid is passed through acttionActivity, fetched in one
 * request with no paging or refresh. onCreate reads the uid, sets up the list with an empty view
 * and calls getDatas, which replaces the adapter's rows with the server's data.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.ralvefen.cranemachine.mine.adapter.CoinRecordAdapter;
import cn.ralvefen.cranemachine.mine.bean.CoinRecordBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class CoinRecordActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    private CoinRecordAdapter mAdapter;
    /**
     * The "" default is overwritten in onCreate by the intent extra, which is null if the launcher
     * omitted "uid".
     */
    private String uid = "";
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_coin_record;
    }

    /**
     * Static launcher that stores the uid under the same "uid" key that onCreate reads, so callers
     * do not need to know the key.
     */
    public static void acttionActivity(Activity formActivity, String uid) {

        Intent intent = new Intent(formActivity, CoinRecordActivity.class);
        intent.putExtra("uid", uid);
        formActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        uid=getIntent().getStringExtra("uid");
        mAdapter = new CoinRecordAdapter(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mRecyclerView.setLayoutManager(linearLayout);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mRecyclerView.setAdapter(mAdapter);
        // Binds the empty view after the adapter is attached, so an empty response shows
        // mEmptyView instead of a blank list.
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        getDatas();
    }


    /**
     * Each call replaces the rows through setNewData rather than appending, so calling it again
     * reloads the list.
     */
    public void getDatas() {
        MineNetWorkHttp.get()
                .CoinRecordList(uid, new HttpProtocol.Callback<CoinRecordBean>() {
                    @Override
                    public void onSuccess(CoinRecordBean bean) {
                        mAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        // On failure only a toast appears; rows from an earlier successful call
                        // stay.
                        showToast(e.getMessage());
                    }
                });
    }
}
