/*
 * A form screen for a delivery address, used both to create one and to edit one passed in from
 * AddressListActivity. When the ADDRESS extra holds an item, the title and fields are prefilled
 * and submitting calls changeAddress with the item's addr_id. Otherwise, submitting calls
 * addAddress. The region line is filled only through DialogSelectAddress. onClick checks the
 * fields in a fixed order and stops at the first failure. After a successful save, the server's
 * message is shown and the screen closes.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.AddAddBean;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.mine.widget.DialogSelectAddress;
import cn.ralvefen.cranemachine.utils.AddressParser;
import cn.ralvefen.cranemachine.utils.RegularUtils;

/**
 * 描述:新增收货地址
 */
public class AddNewAddressActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phoen)
    EditText mPhoen;
    @BindView(R.id.address1)
    TextView mAddress1;
    @BindView(R.id.address)
    EditText mAddress;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.address_ly)
    RelativeLayout mAddressLy;
    DialogSelectAddress mDialog;
    /**
     * The address being edited. Null means a new address is being added, and the submit branch
     * depends on this.
     */
    AddListBean.DataBean item;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_addres;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelableExtra gives null when the extra is absent, which is the create case.
        item = getIntent().getParcelableExtra(AddressListActivity.ADDRESS);
        if (item != null) {
            mTitleBar.titleText.setText("修改收货地址");
            mName.setText(item.username);
            mPhoen.setText(item.mobile);
            mAddress1.setText(item.addr);
            mAddress.setText(item.addr_info);
        }
        mTitleBar.leftExit(this);
        // Created once here and reused by every tap on the region row.
        mDialog = new DialogSelectAddress(this);
        mAddressLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // The three parts are joined with no separator, so picking A, B and C writes ABC. That
        // combined string is what gets submitted as the region.
        mDialog.setSelectAddressListener(new DialogSelectAddress.SelectAddressListener() {
            @Override
            public void selectAddress(String province, String city, String district) {
                mAddress1.setText(province + city + district);
            }
        });

    }

    /**
     * 弹出地址选择
     */
    public void showDialog() {
        // The dialog is shown first and then given the province list. The list is requested from
        // AddressParser again on every tap.
        mDialog.show();
        mDialog.updateView(AddressParser.getProvinces(this));
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // Texts are read without trimming, so a value made only of spaces has length above zero
        // and passes the emptiness checks below.
        String name = mName.getText().toString();
        String phoen = mPhoen.getText().toString();
        String address1 = mAddress1.getText().toString();
        String address = mAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }
        // The phone must be non-empty and pass RegularUtils.isMobileSimple. Each failed check
        // shows its own toast and returns, so one tap shows at most one message.
        if (TextUtils.isEmpty(phoen) || !RegularUtils.isMobileSimple(phoen)) {
            showToast("请输入正确的电话号码");
            return;
        }
        if (TextUtils.isEmpty(address1)) {
            showToast("请输入省市区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入详细的地址");
            return;
        }
        // Editing sends the stored addr_id so the server changes that record. Both branches close
        // the screen only on success, so after a failure the form stays filled for another try.
        if (item != null) {
            MineNetWorkHttp.get().changeAddress(item.addr_id,name, phoen, address1, address, new HttpProtocol.Callback<AddAddBean>() {
                @Override
                public void onSuccess(AddAddBean addAddBean) {
                    showToast(addAddBean.msg);
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });

        } else {
            MineNetWorkHttp.get().addAddress(name, phoen, address1, address, new HttpProtocol.Callback<AddAddBean>() {
                @Override
                public void onSuccess(AddAddBean addAddBean) {
                    showToast(addAddBean.msg);
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        }

    }
}
