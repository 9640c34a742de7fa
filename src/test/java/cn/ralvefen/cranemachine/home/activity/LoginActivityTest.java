/*
 * Exercises the login screen: a phone login with a preset registered account, the local and
 * server-side refusals of bad input, and the WeChat path. The WeChat test accepts either Home or
 * the invitation screen as the next step.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.text.TextUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 phone login and J3 WeChat login, from the login screen. */
public class LoginActivityTest extends StandInTestBase {

    /** J2: a registered user (no invitation code needed) logs in → token saved → Home. */
    @Test
    public void phoneLoginOpensHome() {
        LoginActivity login = launch(LoginActivity.class);
        // This preset account has already passed the invitation step, so the login leads straight
        // to Home.
        type(login, R.id.phone_number, "13800000000");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        assertEquals(HomeActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(UserHelper.get().getToken()));
        // Login must also finish itself so that Back from Home does not return to it.
        assertTrue(login.isFinishing());
    }

    /** J2 errors: short phone, empty password, wrong password each toast and nothing opens. */
    @Test
    public void badInputIsRefused() {
        LoginActivity login = launch(LoginActivity.class);
        // Ten digits is one short, so the app refuses locally and the toast is shown at once.
        type(login, R.id.phone_number, "1380000000");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.toast_txt_1), ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone_number, "13800000000");
        // An empty password is likewise refused before any request.
        type(login, R.id.password, "");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.toast_txt_4), ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password goes to the backend, so its toast is awaited.
        type(login, R.id.password, "wrong1");
        click(login, R.id.login);
        waitForToast("手机号或密码错误");
        // After all three refusals no activity may have started and no token may be saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(UserHelper.get().getToken()));
    }

    /** J3: the sign-in stand-in authorises → third-party login → IM → Home or Invitation. */
    @Test
    public void weChatLoginOpensHomeOrInvitation() {
        LoginActivity login = launch(LoginActivity.class);
        // The authorised account may or may not have redeemed a code already, so both next screens
        // are accepted.
        click(login, R.id.weiXin_login);
        String next = waitForStarted(login).getComponent().getClassName();
        assertTrue(next, next.equals(HomeActivity.class.getName()) || next.equals(InvitationActivity.class.getName()));
        // showedToast checks any toast shown during the test, not only the latest one.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.toast_txt_8)));
        assertFalse(TextUtils.isEmpty(UserHelper.get().getToken()));
    }
}
