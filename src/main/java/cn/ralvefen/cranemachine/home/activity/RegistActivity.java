/*
 * Registration screen with two network steps. Requesting a code checks that the phone is 11
 * characters, asks LoginNetWorkHttp for a code, and then starts a MyCountDownTimer on the get-code
 * button. Registering checks the phone, password and code in turn, calls mailRegist, and stores
 * the returned user info, token and language setting. It then sends the user to LoginActivity.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.LoginNetWorkHttp;
import cn.ralvefen.cranemachine.home.bean.LoginBean;
import cn.ralvefen.cranemachine.home.widget.MyCountDownTimer;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.password)
    EditText mPassword;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_regist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        setDarkTheme();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.getCode, R.id.login, R.id.regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode://获取验证码
                // Only the length is checked, so an empty field (length 0) also stops here with
                // toast_txt_1.
                if (mPhone.getText().toString().length() != 11) {
                    showToast(R.string.toast_txt_1);
                    return;
                }
                String mobile = mPhone.getText().toString();
                showWaitingDialog(R.string.toast_txt_2, true);
                LoginNetWorkHttp.get().getCode(mobile, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The countdown starts only after the server accepts the request, and each
                        // successful request creates a new timer bound to mGetCode with 60000 and
                        // 1000.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60000, 1000);
                        myCountDownTimer.start();
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }
                });
                break;
            case R.id.login:
                startActivity(LoginActivity.class);
                // Finishing removes this screen, so going back from the login page does not return
                // here.
                this.finish();
                break;
            case R.id.regist:
                String phone = mPhone.getText().toString();
                String password = mPassword.getText().toString();
                String code = mCode.getText().toString();
                // The checks run in order: phone, then password, then code, and only the first
                // failure is shown. For example, a valid phone with an empty password and an empty
                // code gives only toast_txt_4.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if (password.isEmpty()) {
                        showToast(R.string.toast_txt_4);
                        return;
                    }
                    if (code.isEmpty()) {
                        showToast(R.string.toast_txt_5);
                        return;
                    }
                    showWaitingDialog(R.string.toast_txt_6, false);
                    LoginNetWorkHttp.get().mailRegist(phone, password, code, new HttpProtocol.Callback<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean registBean) {//注册成功 保存用户信息跳转到登陆页面
                            dismissWaitingDialog();
                            UserHelper.get().saveUserInfo(registBean);
                            UserHelper.get().saveToken(registBean.data.token);
                            // A lan value of "1" stores "zh-rCN" and "2" stores "zh-rTW"; any
                            // other value leaves the saved language as it was.
                            switch (registBean.data.user_setting.lan) {
                                case "1":
                                    UserHelper.get().saveLanguage("zh-rCN");
                                    break;
                                case "2":
                                    UserHelper.get().saveLanguage("zh-rTW");
                                    break;
                            }
                            // Even though the token was just saved, the user is sent to
                            // LoginActivity rather than to a home screen.
                            startActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            dismissWaitingDialog();
                            showToast(e.getMessage());
                        }
                    });
                } else {
                    showToast(R.string.toast_txt_1);
                }
                break;
        }
    }
}
