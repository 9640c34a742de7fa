/*
 * Covers the invitation page for the second of two new users. The page shows the user's own id as
 * the code and encodes a share link in its QR image, and the chat share button is checked. After
 * that, an empty code and the unknown code 1 are both refused while the page stays open. Finally
 * the first user's id is accepted as a code, which closes the page.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35: my code and QR, share, redeem another user's code; empty and unknown codes refused. */
public class InvitationCodeActivityTest extends StandInTestBase {

    @Test
    public void showsCodeSharesAndRedeems() throws Exception {
        loginNewUser();
        // Once the second user logs in, this first user's id serves as the inviter's code.
        String inviter = UserHelper.get().getId();
        loginNewUser();
        final InvitationCodeActivity page = launch(InvitationCodeActivity.class);
        assertEquals(UserHelper.get().getId(), text(page, R.id.tv_code));
        assertEquals("https://www.pgyer.com/YOUR_APP_ID", MyGeneralizeActivityTest.qr((ImageView) page.findViewById(R.id.img)));
        waitFor(() -> text(page, R.id.msg).contains("邀请码")
                && page.findViewById(R.id.isCode).getVisibility() == View.VISIBLE);

        click(page, R.id.weixin_share);
        waitFor(shared());

        click(page, R.id.tv_exchange);
        waitForToast("请输入邀请码");
        type(page, R.id.edit_exchange, "1");
        click(page, R.id.tv_exchange);
        waitForToast("邀请码不存在");
        // A refused code leaves the page open for another try.
        assertFalse(page.isFinishing());
        type(page, R.id.edit_exchange, inviter);
        click(page, R.id.tv_exchange);
        waitForToast("兑换成功");
        assertTrue(page.isFinishing());
    }
}
