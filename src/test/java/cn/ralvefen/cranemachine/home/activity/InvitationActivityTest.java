/*
 * Tests the invitation-code screen. A first user's id serves as a valid code for a second new
 * user. The test covers the Back warning, an empty code, an unknown code, a successful redemption
 * that opens Home, and skipping through the title bar.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J6: the invitation code after the first login: redeem or skip to Home; the first Back only warns. */
public class InvitationActivityTest extends StandInTestBase {

    @Test
    public void redeemsCodeOrSkipsToHome() {
        // Only the id of this first user matters: it is the code the second user will redeem.
        loginNewUser();
        String inviter = UserHelper.get().getId();
        loginNewUser();
        InvitationActivity invite = launch(InvitationActivity.class);
        // The first Back press only warns and leaves the screen open.
        invite.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(invite.isFinishing());

        // With an empty field the check fails locally, so the toast is there at once.
        click(invite, R.id.btn_confirm);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.num, "1");
        // Code "1" reaches the backend, which answers that the code does not exist, so the test
        // waits for that toast.
        click(invite, R.id.btn_confirm);
        waitForToast("邀请码不存在");
        type(invite, R.id.num, inviter);
        click(invite, R.id.btn_confirm);
        assertEquals(HomeActivity.class.getName(), waitForStarted(invite).getComponent().getClassName());
        // The success toast is checked after Home has been started.
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        InvitationActivity skip = launch(InvitationActivity.class);
        ((TitleBar) skip.findViewById(R.id.titleBar)).rightText.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
    }
}
