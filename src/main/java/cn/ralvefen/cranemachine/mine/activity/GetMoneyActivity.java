/*
 * Collects a name, phone number and address and submits them with getMoney when the next_step view
 * is tapped. Success shows a fixed message and closes the screen; failure shows the server message
 * and keeps the screen open, so the fields can be edited and sent again.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;

public class GetMoneyActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.adress)
    EditText mAdress;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_get_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
    }

    @OnClick(R.id.next_step)
    public void onViewClicked() {
        // All three fields are read as typed, with no trimming, and an empty field is sent as an
        // empty string.
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        String adress = mAdress.getText().toString();

        MineNetWorkHttp.get().getMoney(name, phone, adress, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showToast("提交成功");
                finish();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

            }
        });
    }
}
