package cn.ralvefen.cranemachine.utils.helper;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.ralvefen.cranemachine.home.bean.LoginBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    private String check() {
        final String[] result = {"none"};
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new LoginHelper(activity).checkLogin(300L, new LoginHelper.CheckLoginCallback() {
            @Override
            public void notNeedLogin() {
                result[0] = "home";
            }

            @Override
            public void needLogin(boolean hasToken) {
                result[0] = "login:" + hasToken;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return result[0];
    }

    private static LoginBean login(String id) {
        LoginBean bean = new LoginBean();
        bean.data = new LoginBean.DataBean();
        bean.data.id = id;
        bean.data.token = "tk" + id;
        return bean;
    }

    @Test
    public void storedLoginGoesHomeUntilLogout() {
        LoginBean bean = login("7");
        UserHelper.get().saveToken(bean.data.token);
        UserHelper.get().saveUserInfo(bean);
        assertEquals("home", check());

        UserHelper.get().logout();
        assertEquals("login:false", check());
    }

    @Test
    public void tokenWithoutUserNeedsLoginWithToken() {
        UserHelper.get().saveToken("stale");
        assertEquals("login:true", check());
    }
}
