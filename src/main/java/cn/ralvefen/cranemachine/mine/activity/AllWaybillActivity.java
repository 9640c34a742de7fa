/*
 * Shows every waybill in a list, with an empty view paired to that list. The list is fetched once
 * in onCreate and is not fetched again after a change. The adapter reports a confirm-receipt tap
 * through SureGetGiftLinstener. The activity then asks for confirmation in a dialog and sends the
 * waybill number to the server. On success, it sets that row's status to "3" in memory and redraws
 * the list instead of fetching it again.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.adapter.AllWayBillAdapter;
import cn.ralvefen.cranemachine.mine.bean.AllWayBillBean;
import cn.ralvefen.cranemachine.mine.interfaces.SureGetGiftLinstener;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class AllWaybillActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private AllWayBillAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_all_waybill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mAdapter = new AllWayBillAdapter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        // Pairs mEmptyView with mRv before any data has been loaded.
        EmptyRecyclerView.bind(mRv, mEmptyView);
        getData();
        // Only registers the adapter listener; nothing is sent until a row's button is tapped.
        sureGet();
    }

    public void getData() {
        MineNetWorkHttp.get().getAllWayBillList(new HttpProtocol.Callback<AllWayBillBean>() {
            @Override
            public void onSuccess(AllWayBillBean allWayBillBean) {
                mAdapter.setNewData(allWayBillBean.data);
            }

            // A failed fetch shows no message, and the list keeps its rows; right after creation
            // it has none.
            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    private void sureGet() {
        mAdapter.setListener(new SureGetGiftLinstener() {
            @Override
            public void sureGet(AllWayBillBean.DataBean data, int position) {
                // A new dialog is built for each tap and holds that tap's row object.
                AlertDialog.Builder dialog = new AlertDialog.Builder(AllWaybillActivity.this);
                dialog.setMessage(R.string.text18);
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; no request is made.
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the row's waybillno. On failure the row is left unchanged and the
                        // error is shown.
                        MineNetWorkHttp.get().sureGet(data.waybillno, new HttpProtocol.Callback<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // The row object is changed in place, and the whole list is
                                // redrawn rather than only the tapped position.
                                data.setStatus("3");
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                showToast(e.getMessage());
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }
}
