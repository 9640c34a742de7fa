/*
 * After the given delay, on the main thread, decides from UserHelper's saved token and user id
 * whether the user must log in, and reports the result through the callback.
 */
package cn.ralvefen.cranemachine.utils.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 启动时判断是否需要登录: 保存了 token 和用户时直接进入, 否则去登录
 */
public class LoginHelper {

    public LoginHelper(Activity activity) {
    }

    public void checkLogin(long delay, final CheckLoginCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                UserHelper userHelper = UserHelper.get();
                boolean hasToken = !TextUtils.isEmpty(userHelper.getToken());
                // Login is skipped only when both a token and an id are saved. A token without an
                // id still goes to login, with hasToken true so the caller can log out first.
                if (hasToken && !TextUtils.isEmpty(userHelper.getId())) {
                    callback.notNeedLogin();
                } else {
                    callback.needLogin(hasToken);
                }
            }
        }, delay);
    }

    public interface CheckLoginCallback {
        void notNeedLogin();

        /**
         * @param hasToken 有残留的 token（需要登出腾讯云）
         */
        void needLogin(boolean hasToken);
    }
}
