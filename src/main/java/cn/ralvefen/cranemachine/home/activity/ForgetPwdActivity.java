/*
 * Password-reset form in which one click handler serves both the send-code button and the submit
 * button, reading all four fields and then branching on the clicked view. Requesting a code shows
 * a waiting dialog and, on success, starts a 60-second countdown tied to the send-code text.
 * Submitting checks the fields locally before calling the server, and on success opens
 * FinishPwdActivity and closes this screen.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.LoginNetWorkHttp;
import cn.ralvefen.cranemachine.home.widget.MyCountDownTimer;

import java.util.Objects;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.re_new_password)
    EditText mReNewPassword;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.sure)
    Button mSure;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
    }

    @OnClick({R.id.sure, R.id.getCode})
    public void onViewClicked(View view) {
        // All four fields are read on every click, even though the code request needs only the
        // phone number.
        String phone = mPhone.getText().toString(), repassword = mReNewPassword.getText().toString(),
                password = mNewPassword.getText().toString(), code = mCode.getText().toString();
        switch (view.getId()) {
            case R.id.sure:

                // Submitting needs exactly 11 characters, while the code request only checks that
                // the phone is non-empty, so a 10-digit number can get a code but cannot submit.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToast(R.string.toast_txt_1);
                    return;
                }


                // The checks run in order and return at the first failure, so only one toast
                // appears, and both password fields share the same message.
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.toast_txt_4);
                    return;
                }
                if (TextUtils.isEmpty(repassword)) {
                    showToast(R.string.toast_txt_4);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.toast_txt_5);
                    return;
                }
                // This compares the strings' contents and runs last, so a mismatch is reported
                // only once every field is filled.
                if (!Objects.equals(repassword, password)) {
                    showToast(R.string.toast_txt_12);
                    return;
                }
                LoginNetWorkHttp.get().forgetPwd(phone, password, code, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        startActivity(FinishPwdActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
                break;
            case R.id.getCode:
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.toast_txt_1);
                    return;
                }
                // Both callbacks dismiss the waiting dialog, so it closes whether the request
                // succeeds or fails.
                showWaitingDialog(R.string.toast_txt_2, true);
                LoginNetWorkHttp.get().getForgetPwdCode(phone, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // A total of 60 * 1000 ms in 1000 ms steps gives sixty one-second ticks,
                        // with the send-code TextView passed in.
                        MyCountDownTimer timer = new MyCountDownTimer(mGetCode, 60 * 1000, 1000);
                        timer.start();
                        showToast(baseBean.msg);
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });
                break;
        }
    }
}
