/*
 * Lists service options fetched from the server and, when one is tapped, sends it for the room
 * whose id came in the "roomId" extra. initData builds the list and starts the fetch. The
 * adapter's listener then sends each tapped item's id through send, which reports the outcome in a
 * toast.
 */
package cn.ralvefen.cranemachine.game.activity;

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
    /**
     * Created in initData, so onCreate must call initData before setting the adapter's listener.
     */
    private PersonServiceAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        RecyclerViewUtil.setDefaultDivider(mRecyclerView,linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The list is shown empty until onSuccess fills it with the response's data; on failure
        // only the error message is toasted and the list stays empty.
        CommonProto.get().getPersonServiceList(new HttpProtocol.Callback<PersonServiceBean>() {
            @Override
            public void onSuccess(PersonServiceBean personServiceBean) {

                mAdapter.setNewData(personServiceBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException ex) {
                showToast(ex.getMessage());
            }
        });
    }

    private void send(String id) {
        // Read each time an item is sent, from the extra GameActivity puts on the launch intent.
        String roomId = getIntent().getStringExtra("roomId");
        CommonProto.get().sendPersonService(roomId, id,  new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Success shows the text5 string and failure shows the error message, both for the
                // same 2000 duration.
                MyToast toast = MyToast.makeText(PersonServiceActivity.this, getResources().getText(R.string.text5), 2000);
                toast.show();
            }

            @Override
            public void onFailed(int code, ErrorMsgException ex) {
                MyToast toast = MyToast.makeText(PersonServiceActivity.this, ex.getMessage(), 2000);
                toast.show();
            }
        });

    }
}
