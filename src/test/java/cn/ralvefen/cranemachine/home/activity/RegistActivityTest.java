/*
 * Registers a new phone number. It first checks that the code button turns into a seconds
 * countdown, then that a wrong code is refused, and finally that the real code sent by the backend
 * completes registration and returns to login.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.widget.TextView;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: register with phone, password and the SMS code. */
public class RegistActivityTest extends StandInTestBase {

    @Test
    public void registersWithSmsCodeThenBackToLogin() {
        // newPhone gives a number not yet registered, so the code request and registration both
        // succeed.
        String phone = newPhone();
        RegistActivity regist = launch(RegistActivity.class);
        type(regist, R.id.phone, phone);
        click(regist, R.id.getCode);
        final TextView getCode = (TextView) regist.findViewById(R.id.getCode);
        // While counting down, the button is disabled and shows digits followed by the seconds
        // text.
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+秒后重新获取"));

        String code = sBackend.lastSmsCode(phone);
        type(regist, R.id.password, "123456");
        // This picks a wrong code that is always different from the real one. For example, if the
        // real code is 000000, 111111 is typed instead.
        type(regist, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(regist, R.id.regist);
        waitForToast("验证码错误");
        // The failed attempt must not leave the screen.
        assertNull(shadowOf(regist).getNextStartedActivity());

        type(regist, R.id.code, code);
        click(regist, R.id.regist);
        // Successful registration goes to the login screen.
        assertEquals(LoginActivity.class.getName(), waitForStarted(regist).getComponent().getClassName());
    }
}
