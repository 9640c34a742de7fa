/*
 * Collects a mailing address and an optional note for sending a gift, then submits them. Tapping
 * the address row opens AddressListActivity for a result, and onActivityResult stores the chosen
 * address in item and shows it. The sure button requires both item and the "delivery_item" intent
 * extra before calling getConvertMailGift with the address id, the delivery value and the note,
 * and the screen closes on success.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.AddListBean;
import cn.ralvefen.cranemachine.mine.bean.MailGiftBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class DeliveryAddressActivity extends BaseActivity {


    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_address)
    TextView itemAddress;
    @BindView(R.id.select)
    ImageView mSelect;
    /**
     * Despite its id, this view is a RelativeLayout that acts as the tap target for choosing an
     * address.
     */
    @BindView(R.id.recyclerView)
    RelativeLayout addressItem;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.sure)
    Button sure;
    /**
     * The request code passed when opening the address list; only results for this code update the
     * address labels.
     */
    public static final int mRequsetCode = 101;
    /**
     * The result code AddressListActivity must return for the chosen address to be displayed.
     */
    public static final int mResultCode = 102;
    /**
     * Stays null until an address comes back from the list; the sure button refuses to submit
     * while it is null.
     */
    AddListBean.DataBean item = null;
    /**
     * Read from the intent in onCreate; a missing or empty value blocks submission with the
     * "select a gift" toast.
     */
    String delivery = null;
    public static final String deliveryItem = "delivery_item";


    @Override
    protected int getLayoutID() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        delivery = getIntent().getStringExtra(deliveryItem);
    }


    @OnClick({R.id.recyclerView, R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recyclerView:
                Intent intent = new Intent(this, AddressListActivity.class);
                // The same constant is used as both the extra's key and its value.
                intent.putExtra(AddressListActivity.Address_Result, AddressListActivity.Address_Result);
                startActivityForResult(intent, mRequsetCode);
                break;
            case R.id.sure:
                // The address is checked before the gift, so when both are missing only the
                // address toast appears.
                if (item == null) {
                    showToast("请选择地址");
                } else if (TextUtils.isEmpty(delivery)) {
                    showToast("请选择礼物");
                } else {
                    MineNetWorkHttp.get()
                            .getConvertMailGift(item.addr_id, delivery, editText.getText().toString(), new HttpProtocol.Callback<MailGiftBean>() {
                                @Override
                                public void onSuccess(MailGiftBean mailGiftBean) {
                                    showToast(mailGiftBean.msg);
                                    finish();
                                }

                                @Override
                                public void onFailed(int code, ErrorMsgException e) {
                                    showToast(e.getMessage());
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent leaves the previous selection untouched. Any returned intent
        // replaces item, but the labels change only for request code 101 with result code 102.
        if (data != null) {
            item = data.getParcelableExtra(AddressListActivity.Address_Simgel);
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case mRequsetCode:
                    switch (resultCode) {
                        case mResultCode:
                            itemAddress.setText(item.addr + item.addr_info);
                            itemName.setText(item.username + " " + item.mobile);
                            // Once an address is shown, the selection indicator is hidden.
                            mSelect.setVisibility(View.GONE);
                            break;
                    }
            }
        }

    }
}
