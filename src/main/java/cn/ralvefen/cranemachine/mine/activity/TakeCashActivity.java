/*
 * Shows the withdrawable amount from the server and, on confirm, sends the typed amount with the
 * chosen account type. Before sending, the only check is that the trimmed amount is not empty; a
 * refused request toasts the server's message and keeps the form. On success the success screen
 * opens and this one finishes.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.bean.PushMoneyBean;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

/**
 * 提现: takes an amount of the promotion earnings out to the bound WeChat (bank_type 1) or Alipay
 * (bank_type 2) account, then shows TakeCashSucessActivity.
 */
public class TakeCashActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.money)
    TextView mMoney;//可提现
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.all_select)
    RadioGroup mAllSelect;
    @BindView(R.id.sure)
    Button mSure;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_take_cash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        MineNetWorkHttp.get().getPushInfo(new HttpProtocol.Callback<PushMoneyBean>() {
            @Override
            public void onSuccess(PushMoneyBean pushMoneyBean) {
                // The amount is put in as the server sends it, with no formatting.
                mMoney.setText(pushMoneyBean.data.nowpopu);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = mEtMoney.getText().toString().trim();
                // An empty or spaces-only amount is refused with a toast before any request.
                if (TextUtils.isEmpty(money)) {
                    showToast(getString(R.string.take_cash_empty));
                    return;
                }
                // Only the Alipay button gives 2; any other checked id, including -1 when nothing
                // is checked, gives 1.
                int bankType = mAllSelect.getCheckedRadioButtonId() == R.id.zhifubao ? 2 : 1;
                MineNetWorkHttp.get().TakeCash(money, bankType, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Finishing after the success screen starts drops the form from the back
                        // stack, so Back does not return to it.
                        startActivity(TakeCashSucessActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }
}
