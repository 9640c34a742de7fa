/*
 * Walks the forgotten-password flow end to end. A user is created and logged out, an SMS code is
 * requested, and a mismatched confirmation is refused locally. The matching one then leads to the
 * finish screen and back to login, where the new password must work.
 */
package cn.ralvefen.cranemachine.home.activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J5: reset a forgotten password with an SMS code, then log in with the new one. */
public class ForgetPwdActivityTest extends StandInTestBase {

    @Test
    public void resetsPasswordThenLogsInWithIt() {
        // loginNewUser registers a user and returns its phone number. Logging out afterwards
        // leaves a known account to reset.
        String phone = loginNewUser();
        UserHelper.get().logout();
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        type(forget, R.id.phone, phone);
        click(forget, R.id.getCode);
        waitForToast("验证码已发送");
        // The code is taken from the backend's record of the last SMS sent to this phone.
        type(forget, R.id.code, sBackend.lastSmsCode(phone));
        type(forget, R.id.new_password, "654321");
        // This confirmation deliberately differs from the new password in its last digit.
        type(forget, R.id.re_new_password, "654320");
        click(forget, R.id.sure);
        // The mismatch is caught before any request, so the toast is already there without waiting
        // and no activity has started.
        assertEquals(forget.getString(R.string.toast_txt_12), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        type(forget, R.id.re_new_password, "654321");
        click(forget, R.id.sure);
        assertEquals(FinishPwdActivity.class.getName(), waitForStarted(forget).getComponent().getClassName());
        // FinishPwdActivity is launched fresh instead of from the captured intent; only its button
        // is exercised.
        FinishPwdActivity done = launch(FinishPwdActivity.class);
        click(done, R.id.jump_to_login);
        // Logging in with the reset password reaching the next screen is what proves the reset
        // took effect.
        LoginActivity login = launch(LoginActivity.class, shadowOf(done).getNextStartedActivity());
        type(login, R.id.phone_number, phone);
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        // a new user has not redeemed an invitation code yet
        assertEquals(InvitationActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }
}
