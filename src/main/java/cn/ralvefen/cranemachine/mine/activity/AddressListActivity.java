/*
 * Lists the user's saved addresses and lets the user add, edit or delete one, or pick one when the
 * screen was opened for picking. The list is fetched again in every onResume, so returning from
 * the add or edit screen shows the saved change. Adapter callbacks delete an address on the
 * server, open AddNewAddressActivity with an item, or, in pick mode, return the item as a result
 * and close. Pick mode is fixed at creation by whether the Address_Result extra is present.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.adapter.AddressListAdapter;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;
import cn.ralvefen.cranemachine.mine.bean.DeleteAddBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * 描述:地址列表
 */

public class AddressListActivity extends BaseActivity {


    /**
     * Extra key under which an address item is passed to AddNewAddressActivity for editing.
     */
    static public String ADDRESS = "AddressList";
    /**
     * If this extra is present with any non-null value, pick mode is turned on.
     */
    static public String Address_Result = "address_result";
    /**
     * Result extra key that holds the picked address.
     */
    static public String Address_Simgel = "address_simgel";
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    AddressListAdapter mAdapter;
    private boolean pickMode = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String addressFlag = getIntent().getStringExtra(Address_Result);
        if (addressFlag != null) {
            pickMode = true;
        }
        mTitleBar.leftExit(this);
        mAdapter = new AddressListAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so each of these triggers a
        // network fetch.
        getDatas();
    }

    public void initEvent() {
        mAdapter.setOnClickListener(new AddressListAdapter.OnClickListener() {
            @Override
            public void onDelectClick(AddListBean.DataBean item, int postion) {
                MineNetWorkHttp.get().deleteAddress(item.addr_id, new HttpProtocol.Callback<DeleteAddBean>() {
                    @Override
                    public void onSuccess(DeleteAddBean deleteAddBean) {
                        showToast(deleteAddBean.msg);
                        // Calling onResume reloads the list through getDatas. The deleted row
                        // disappears only when that reload succeeds.
                        onResume();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onModify(AddListBean.DataBean item, int postion) {
                Intent mIntent = new Intent(AddressListActivity.this, AddNewAddressActivity.class);
                mIntent.putExtra(ADDRESS, item);
                startActivity(mIntent);
            }

            @Override
            public void item(AddListBean.DataBean item, int postion) {
                // Outside pick mode, a row tap does nothing. The Intent's target class is not used
                // to start anything; the Intent only carries the extra back through setResult with
                // DeliveryAddressActivity.mResultCode.
                if (pickMode) {
                    Intent mIntent = new Intent(AddressListActivity.this, DeliveryAddressActivity.class);
                    mIntent.putExtra(Address_Simgel, item);
                    setResult(DeliveryAddressActivity.mResultCode, mIntent);
                    finish();
                }
            }
        });
        mTitleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen is started without an ADDRESS extra, so it runs in create mode.
                startActivity(AddNewAddressActivity.class);
            }
        });
    }

    public void getDatas() {
        MineNetWorkHttp.get().getAddList(new HttpProtocol.Callback<AddListBean>() {
            @Override
            public void onSuccess(AddListBean addListBean) {
                // Each successful fetch gives the whole list to the adapter. A failure shows a
                // toast and leaves the current rows in place.
                mAdapter.setNewData(addListBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
