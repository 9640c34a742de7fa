package cn.ralvefen.cranemachine.mine.activity;

import android.widget.CompoundButton;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J38: the music and sound switches reach the server and the game's flags; a refused change flips back. */
public class SystemSettingActivityTest extends StandInTestBase {

    @Test
    public void switchesReachServerAndGameFlags() {
        String phone = loginNewUser();
        SystemSettingActivity page = launch(SystemSettingActivity.class);
        final CompoundButton music = (CompoundButton) page.findViewById(R.id.switch_bgmusic);
        final CompoundButton sound = (CompoundButton) page.findViewById(R.id.switch_yx);
        assertTrue(music.isChecked() && sound.isChecked());
        click(page, R.id.switch_bgmusic);
        waitFor(() -> !UserHelper.get().isBgmEnable());
        assertTrue(UserHelper.get().isSoundEnable());
        click(page, R.id.switch_yx);
        waitFor(() -> !UserHelper.get().isSoundEnable());

        loginAs(phone);
        SystemSettingActivity again = launch(SystemSettingActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_bgmusic)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_yx)).isChecked());

        UserHelper.get().saveToken("expired");
        click(again, R.id.switch_yx);
        waitForToast("登录已失效，请重新登录");
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_yx)).isChecked());
    }
}
