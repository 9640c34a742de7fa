/*
 * Shows a list of person-service entries fetched through CommonProto and lets the user send one of
 * them. When the adapter reports a choice through ServiceSendLinstener, the entry id is sent
 * together with the "roomId" extra of the starting intent, and the result is shown with MyToast.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.CommonProto;
import cn.ralvefen.cranemachine.home.widget.MyToast;
import cn.ralvefen.cranemachine.mine.adapter.PersonServiceAdapter;
import cn.ralvefen.cranemachine.mine.bean.PersonServiceBean;
import cn.ralvefen.cranemachine.mine.interfaces.ServiceSendLinstener;

public class PersonServiceActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PersonServiceAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created inside initData, so it must run before setListener; reversing the
        // order would call setListener on a null mAdapter.
        mTitleBar.leftExit(this);
        initData();
        mAdapter.setListener(new ServiceSendLinstener() {
            @Override
            public void sendService(String id) {
                send(id);
            }
        });
    }

    private void initData() {
        mAdapter = new PersonServiceAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The request is made after the adapter is attached, and the list fills asynchronously
        // when it succeeds. A failure only shows a toast and leaves the list empty.
        CommonProto.get().getPersonServiceList(new HttpProtocol.Callback<PersonServiceBean>() {
            @Override
            public void onSuccess(PersonServiceBean personServiceBean) {
                mAdapter.setNewData(personServiceBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void send(String id) {
        // The room id is read from the intent only when an entry is sent; if the caller put no
        // "roomId" extra, null is passed to sendPersonService.
        String roomId = getIntent().getStringExtra("roomId");
        CommonProto.get().sendPersonService(roomId, id, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                MyToast.makeText(PersonServiceActivity.this, getResources().getText(R.string.text5), 2000).show();

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                MyToast.makeText(PersonServiceActivity.this,e.getMessage(),2000).show();
            }
        });
    }
}
