/*
 * Logs in to the IM SDK and keeps the last successful account in private SharedPreferences so it
 * can be reused. rxPwdLogin wraps the SDK's callback login in an Observable that emits a
 * caller-supplied value only after success. checkAutoLogin logs in again with the saved account
 * when the SDK reports no logged-in user. logout clears the saved account before logging out of
 * the SDK.
 */
package cn.ralvefen.cranemachine.txim.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.home.App;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 腾讯云 IM 登录; 记住最后一次登录的账号, 供自动登录
 */
public class TXLoginMgr {
    private static final String PREFS = "tim_login";
    private static final TXLoginMgr sInstance = new TXLoginMgr();

    public static TXLoginMgr getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * IM 登录成功后发出 passThrough
     */
    public <T> Observable<T> rxPwdLogin(final String timUid, final String timPwd, final T passThrough) {
        // Nothing happens until someone subscribes, and each subscription starts its own login
        // call.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                TIMManager.getInstance().login(timUid, timPwd, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        emitter.onError(new Exception("IM登录失败: " + desc));
                    }

                    @Override
                    public void onSuccess() {
                        // The account is saved only on success, so a failed login leaves the
                        // previously saved account in place for checkAutoLogin.
                        prefs().edit().putString("uid", timUid).putString("pwd", timPwd).apply();
                        // passThrough is emitted unchanged, which lets a chain carry an earlier
                        // result past the login step.
                        emitter.onNext(passThrough);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 未登录 IM 时用保存的账号重新登录
     */
    public void checkAutoLogin() {
        // A user is already logged in, so there is nothing to restore.
        if (TIMManager.getInstance().getLoginUser() != null) return;
        String uid = prefs().getString("uid", null);
        // No account has been saved, either because no login has succeeded yet or because logout()
        // has cleared it.
        if (uid == null) return;
        TIMManager.getInstance().login(uid, prefs().getString("pwd", null), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("IM自动登录失败: " + desc);
            }

            @Override
            public void onSuccess() {
                LogPlus.i("IM自动登录成功");
            }
        });
    }

    public void logout() {
        // The account is cleared before the SDK logout so that a later checkAutoLogin finds no uid
        // and does not log back in.
        prefs().edit().clear().apply();
        TIMManager.getInstance().logout(null);
    }
}
