/*
 * Signs a user in, either with a phone number and password or through UMShareAPI authorization
 * with SHARE_MEDIA.WEIXIN. Both paths run the server login on an io thread. A flatMap then passes
 * the returned LoginBean into rxImLogin, so the IM login starts only after the server login has
 * produced a result. The chain then switches to the main thread, where the token and user info are
 * stored in UserHelper and the next screen is chosen. The third-party path is driven by
 * umAuthListener, which is called twice: once for authorization and once for profile info.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.base.activity.BaseActivity;
import cn.ralvefen.cranemachine.home.LoginNetWorkHttp;
import cn.ralvefen.cranemachine.home.bean.LoginBean;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;

public class LoginActivity extends BaseActivity {
    /**
     * Holds the phone number, which login() accepts only when it is exactly 11 characters long.
     */
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.password)
    EditText mPassword;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mail_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Runs inside the beforeSetContentView hook of BaseActivity, so the dark theme is set from
        // the override made for that step.
        setDarkTheme();
    }


    /**
     * Handles all four buttons in one place and chooses the action by view id.
     */
    @OnClick({R.id.login, R.id.regist_tv, R.id.forget_psd, R.id.weiXin_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login://登陆
                login();
                break;
            case R.id.regist_tv:
                startActivity(RegistActivity.class);
                break;
            case R.id.forget_psd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.weiXin_login:
                // Starts authorization; the outcome comes back through umAuthListener, which
                // depends on the onActivityResult forwarding below.
                UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which is how it receives the reply from
        // the authorization screen it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The same listener serves both the doOauthVerify call and the later getPlatformInfo call, so
     * onComplete tells the two replies apart by the action code.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogPlus.e("授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Trace: a click gives onComplete with action 0, which asks for platform info with
            // this same listener; that reply arrives as action 2 with the profile map and leads to
            // WxLoging. Any other action code is ignored.
            if (action == 0) {
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platform, umAuthListener);
            } else if (action == 2) {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    // Values come from the map by key; a key that is missing is passed on as null.
                    WxLoging(data.get("openid"), data.get("profile_image_url"), data.get("screen_name"), data.get("gender"));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only a toast is shown here, and no waiting dialog needs closing, because WxLoging is
            // the first step that opens one.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 处理微信登陆   包括和IM  登陆
     */
    private void WxLoging(String openid, String profile_image_url, String name, String gender) {
        // Maps the gender text to a code: "男" gives "1", "女" gives "2", and anything else,
        // including null, stays "0". Objects.equals avoids a null dereference.
        String sex = "0";
        showWaitingDialog(R.string.toast_txt_7, false);
        if (Objects.equals(gender, "男")) {
            sex = "1";
        }
        if (Objects.equals(gender, "女")) {
            sex = "2";
        }
        // rxWechatLogin runs on the io scheduler, and its LoginBean feeds rxImLogin. An error in
        // either request ends the chain before onSuccess.
        LoginNetWorkHttp.get().rxWechatLogin(openid, profile_image_url, name, sex)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<LoginBean, ObservableSource<LoginBean>>() {
                    @Override
                    public ObservableSource<LoginBean> apply(@NonNull LoginBean loginBean) throws Exception {
                        return LoginNetWorkHttp.get().rxImLogin(loginBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessFailureAction<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        dismissWaitingDialog();
                        // In this path the user info is saved before the token; the password path
                        // saves them in the opposite order.
                        UserHelper.get().saveUserInfo(loginBean);
                        showToast(R.string.toast_txt_8);
                        UserHelper.get().saveToken(loginBean.data.token);
                        // When invites are enabled, is_code "0" opens InvitationActivity and "1"
                        // opens HomeActivity. Any other value starts nothing and leaves this
                        // screen open with the dialog already dismissed.
                        if (UserHelper.get().isInviteEnable()) {
                            switch (loginBean.data.is_code) {//是否需要邀请码   0  需要  1不需要
                                case "0":
                                    startActivity(InvitationActivity.class);
                                    finish();
                                    break;
                                case "1":
                                    startActivity(HomeActivity.class);
                                    finish();
                                    break;
                            }
                        } else {
                            startActivity(HomeActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });
    }

    /**
     * 处理邮箱登陆
     */
    private void login() {
        // The phone must be non-empty and exactly 11 characters, with no check on the characters
        // themselves. For example, a 10-character number shows toast_txt_1, and a valid number
        // with an empty password shows toast_txt_4.
        String phone = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(this, R.string.toast_txt_4);
            } else {
                showWaitingDialog(R.string.toast_txt_7, true);
                // This is the same two-step chain as WxLoging, but it starts with rxMailLogin and
                // uses a waiting dialog opened with true instead of false.
                LoginNetWorkHttp.get().rxMailLogin(phone, password)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Function<LoginBean, ObservableSource<LoginBean>>() {
                            @Override
                            public ObservableSource<LoginBean> apply(@NonNull LoginBean loginBean) throws Exception {
                                return LoginNetWorkHttp.get().rxImLogin(loginBean);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SuccessFailureAction<LoginBean>() {
                            @Override
                            public void onSuccess(LoginBean loginBean) {
                                dismissWaitingDialog();
                                // The token is saved before the user info in this path.
                                UserHelper.get().saveToken(loginBean.data.token);
                                UserHelper.get().saveUserInfo(loginBean);
                                if (UserHelper.get().isInviteEnable()) {
                                    switch (loginBean.data.is_code) {//是否需要邀请码   0  需要  1不需要
                                        case "0":
                                            startActivity(InvitationActivity.class);
                                            finish();
                                            break;
                                        case "1":
                                            startActivity(HomeActivity.class);
                                            finish();
                                            break;

                                    }
                                } else {
                                    startActivity(HomeActivity.class);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(ErrorMsgException e) {
                                dismissWaitingDialog();
                                showToast(e.getMessage());
                            }
                        });


            }
        } else {
            ToastUtil.show(this, R.string.toast_txt_1);
        }
    }
}
