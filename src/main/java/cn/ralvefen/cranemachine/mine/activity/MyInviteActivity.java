/*
 * Shows the invite list. onCreate sets up a vertical RecyclerView with dividers and an empty view,
 * attaches the item click handler, then requests inviteList and hands the response data to the
 * adapter. Tapping a row opens CoinRecordActivity for that row's user_id. A failed request leaves
 * the list as it was and shows the error message in a toast.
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
import cn.ralvefen.cranemachine.mine.adapter.MyInviteAdapter;
import cn.ralvefen.cranemachine.mine.bean.InviteBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private MyInviteAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mAdapter = new MyInviteAdapter(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mRecyclerView.setLayoutManager(linearLayout);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mRecyclerView.setAdapter(mAdapter);
        // Links mEmptyView to the list, so it is tied to the adapter before any data arrives.
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        // The click handler is attached before data loads, so rows can be tapped as soon as
        // setNewData fills them.
        initEvent();
        getDatas();

    }

    public void initEvent() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                //跳转到明细
                String id = mAdapter.getItem(position).user_id;
                // position is the adapter position of the tapped row, so its user_id selects whose
                // coin records open.
                CoinRecordActivity.acttionActivity(MyInviteActivity.this,id);
            }
        });
    }

    public void getDatas() {
        MineNetWorkHttp.get().inviteList(new HttpProtocol.Callback<InviteBean>() {
            @Override
            public void onSuccess(InviteBean inviteBean) {
                // The adapter takes the response list directly; nothing is filtered or sorted
                // here.
                mAdapter.setNewData(inviteBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
