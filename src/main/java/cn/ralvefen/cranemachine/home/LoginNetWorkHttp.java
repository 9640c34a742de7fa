/*
 * Account requests: password login, openid-based login, verification codes, registration, password
 * reset, email-login status and an online ping. The rx methods return Observables built by rxPost
 * so calls can be chained, for example a login reply fed into rxImLogin, which reads tim_uid and
 * tim_pwd from its data for the TXLoginMgr sign-in. The other methods report through callbacks.
 * Only rxOnline sends a token.
 */
package cn.ralvefen.cranemachine.home;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.base.http.WrapHttpProtocol;
import cn.ralvefen.cranemachine.home.bean.LoginBean;
import cn.ralvefen.cranemachine.home.bean.WelcomeLoginBean;
import cn.ralvefen.cranemachine.txim.manager.TXLoginMgr;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

public class LoginNetWorkHttp extends WrapHttpProtocol {

	private static class InstanceHolder {
		private static final LoginNetWorkHttp sProtocol = new LoginNetWorkHttp();
	}

	public static LoginNetWorkHttp get() {
		return InstanceHolder.sProtocol;
	}


	/**
	 * Credentials go as user_login and user_pass; nothing here checks for empty values.
	 */
	public Observable<LoginBean> rxMailLogin(String account, String password) {
		HttpParams Params = new HttpParams();
		Params.put("user_login", account);
		Params.put("user_pass", password);
		return rxPost("https://claw.example/api/public/?service=Login.userLogin", Params, LoginBean.class);
	}

	public Observable<LoginBean> rxWechatLogin(String openid, String avatar, String nicename, String sex) {
		HttpParams Params = new HttpParams();
		// type is fixed to "phone" whatever the caller passes; the profile fields are sent as
		// given.
		Params.put("type", "phone");
		Params.put("openid", openid);
		Params.put("nicename", nicename);
		Params.put("avatar", avatar);
		Params.put("sex", sex);
		return rxPost("https://claw.example/api/public/?service=Login.userLoginByThird", Params, LoginBean.class);
	}


	public Observable<LoginBean> rxImLogin(LoginBean loginBean) {
		// loginBean.data must be non-null, or both the log line and the tim_uid read throw
		// NullPointerException.
		LoginBean.DataBean data = loginBean.data;
		LogPlus.w("userId=" + data.id);
		// loginBean is handed on along with the credentials, and the Observable from TXLoginMgr is
		// returned unchanged.
		return TXLoginMgr.getInstance().rxPwdLogin(loginBean.data.tim_uid, loginBean.data.tim_pwd, loginBean);
	}

	/**
	 * 获取手机验证码
	 */
	public void getCode(String mobile, HttpProtocol.Callback<BaseBean> callback) {
		// Same parameters as getForgetPwdCode; only the service named in the query string differs.
		HttpParams Params = new HttpParams();
		Params.put("mobile", mobile);
		post("https://claw.example/api/public/?service=Login.getCode", Params, BaseBean.class, callback);
	}


	/**
	 * 获取手机验证码
	 */
	public void getForgetPwdCode(String mobile, HttpProtocol.Callback<BaseBean> callback) {
		HttpParams Params = new HttpParams();
		Params.put("mobile", mobile);
		post("https://claw.example/api/public/?service=Login.getForgetCode", Params, BaseBean.class, callback);
	}


	/**
	 * 手机注册
	 */
	public void mailRegist(String user_login, String user_pass, String code, HttpProtocol.Callback<LoginBean> callback) {
		// mailRegist and forgetPwd send identical user_login, user_pass and code fields; they
		// differ in service and in result type, with registration returning a LoginBean.
		HttpParams Params = new HttpParams();
		Params.put("user_login", user_login);
		Params.put("user_pass", user_pass);
		Params.put("code", code);
		post("https://claw.example/api/public/?service=Login.userMobileReg", Params, LoginBean.class, callback);
	}

	/**
	 * 忘记密码
	 */
	public void forgetPwd(String user_login, String user_pass, String code, HttpProtocol.Callback<BaseBean> callback) {
		HttpParams Params = new HttpParams();
		Params.put("user_login", user_login);
		Params.put("user_pass", user_pass);
		Params.put("code", code);
		post("https://claw.example/api/public/?service=Login.userMobileFindPass", Params, BaseBean.class, callback);
	}

	/**
	 * 邮箱登录状态
	 */
	public void getEmailStatus(HttpProtocol.Callback<WelcomeLoginBean> callback){
		// Sends only api_name, with no token.
		HttpParams Params = new HttpParams();
		Params.put("api_name","email_status");
		post("https://claw.example/api/set/api",Params,WelcomeLoginBean.class,callback);
	}

	/**
	 * 用户在线
	 */
	public Observable<BaseBean> rxOnline() {
		// The token is read when rxOnline is called, not when the returned Observable is
		// subscribed.
		HttpParams Params = new HttpParams();
		Params.put("api_name", "online");
		Params.put("token", UserHelper.get().getToken());
		return rxPost("https://claw.example/api/usercode/api", Params, BaseBean.class);
	}
}
