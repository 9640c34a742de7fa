package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * Ships the dolls of the "sendNumber" extra ("wawa_id:count,...", from CanSendDialog) to an
 * address picked in AddressListActivity, with an optional note. Answers RESULT_OK when sent.
 */
public class SendWawaAddressActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_address)
    TextView itemAddress;
    @BindView(R.id.select)
    ImageView mSelect;
    @BindView(R.id.editText)
    EditText editText;

    private AddListBean.DataBean item = null;
    private String wawaList;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        wawaList = getIntent().getStringExtra("sendNumber");
    }

    @OnClick({R.id.recyclerView, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recyclerView:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra(AddressListActivity.Address_Result, AddressListActivity.Address_Result);
                startActivityForResult(intent, DeliveryAddressActivity.mRequsetCode);
                break;
            case R.id.sure:
                if (item == null) {
                    showToast("请选择地址");
                    break;
                }
                MineNetWorkHttp.get().SendWawaAdress(wawaList, item.addr_id, editText.getText().toString(), new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showToast(baseBean.msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DeliveryAddressActivity.mRequsetCode && resultCode == DeliveryAddressActivity.mResultCode && data != null) {
            item = data.getParcelableExtra(AddressListActivity.Address_Simgel);
            itemAddress.setText(item.addr + item.addr_info);
            itemName.setText(item.username + " " + item.mobile);
            mSelect.setVisibility(View.GONE);
        }
    }
}
