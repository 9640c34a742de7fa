/*
 * Lists the user's past exchanges. onCreate sets up a linear list with ExchangeGitNotesAdapter and
 * pairs it with an empty view. getData then fills the adapter from getExchangeList in a single
 * request. A failed request shows the server message and leaves the list as it was.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.adapter.ExchangeGitNotesAdapter;
import cn.ralvefen.cranemachine.mine.bean.GetConvertListBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ExchangeNotesActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    ExchangeGitNotesAdapter mAdapter;
    @BindView(R.id.twinkLy)
    TwinklingRefreshLayout mTwinkLy;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_excheange_notes;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mAdapter =new ExchangeGitNotesAdapter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);

        // The empty view is paired with the list before getData, so it is in place when the first
        // result reaches the adapter, even an empty one.
        EmptyRecyclerView.bind(mRv,mEmptyView);

        getData();
    }



    public void getData(){
        MineNetWorkHttp.get().getExchangeList(new HttpProtocol.Callback<GetConvertListBean>() {
            @Override
            public void onSuccess(GetConvertListBean getConvertListBean) {
                // The whole response list goes to the adapter; getExchangeList takes no paging
                // arguments, so one call loads every record the server returns.
                mAdapter.setNewData(getConvertListBean.data);

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });



    }

}
