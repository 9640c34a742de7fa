/*
 * Loads a single charge record by the "id" intent extra and fills the detail text views once the
 * response arrives. initData sends the request, and its success callback hands the bean to
 * showData, which maps the server's status and payment-type codes to readable text.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.ChargeDetailsBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class ChargeDetailsActivity extends BaseActivity {


    @BindView(R.id.charge_money)
    TextView mChargeMoney;
    @BindView(R.id.pay_status)
    TextView mPayStatus;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.pay_type)
    TextView mPayType;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.product)
    TextView mProduct;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_charge_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();
    }

    private void initData() {
        // This extra carries the order id that ChargeRecordActivity puts under "id" when a row is
        // tapped.
        String id = getIntent().getStringExtra("id");
        MineNetWorkHttp.get().getChargerRecordDetail(id, new HttpProtocol.Callback<ChargeDetailsBean>() {
            @Override
            public void onSuccess(ChargeDetailsBean chargeDetailsBean) {
                showData(chargeDetailsBean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure only a toast appears; the text views keep whatever the layout
                // defines.
                showToast(e.getMessage());
            }
        });
    }

    private void showData(ChargeDetailsBean chargeDetailsBean) {
        // The amount is shown as a spend, with a minus sign and the yuan suffix; for example,
        // money "30" is displayed as "-30元".
        mChargeMoney.setText("-" + chargeDetailsBean.data.money + "元");
        // Status "1" shows the success string and "0" the failure string; any other value leaves
        // the status text unchanged.
        switch (chargeDetailsBean.data.status) {
            case "1":
                mPayStatus.setText(getString(R.string.charge_sucess));
                break;
            case "0":
                mPayStatus.setText(getString(R.string.charge_fail));
                break;
        }
        String payType = chargeDetailsBean.data.type;
        // The type code is mapped in two steps, first to an index and then to a label: "2" becomes
        // 1, which shows the Alipay string. An unknown code keeps -1, matches no case and leaves
        // the label unchanged.
        int type = -1;
        switch (payType) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;


        }
        switch (type) {
            case 0:
                mPayType.setText("微信支付");
                break;
            case 1:
                mPayType.setText(getString(R.string.alipay));
                break;
            case 2:
                mPayType.setText("PayPal支付");
                break;
        }
        mProduct.setText(chargeDetailsBean.data.log);
        mOrderNumber.setText(chargeDetailsBean.data.oid);
        // The raw ctime value is turned into display text by formartTime, which is inherited from
        // the base activity.
        mTime.setText(formartTime(chargeDetailsBean.data.ctime));

    }
}
