/*
 * Checks the Me hub for a new user who has played two games. It covers the name and id, the
 * balances and counts loaded from the server, and the unread message badge. It also checks that
 * the title bar's image and each of the twelve entries open their page. Entries are tapped with
 * real touch events through tap, so an entry that is not laid out, or has no size, fails to open
 * its page.
 */
package cn.ralvefen.cranemachine.mine.activity;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J27 the Me hub: the profile and counts from the server, and every entry opens its page. */
public class MineActivityTest extends CaughtDollsTestBase {

    @Test
    public void hubShowsProfileAndOpensEveryEntry() {
        String phone = loginNewUser();
        playGames(2); // one doll caught, 20 diamonds spent, two bills more
        final MineActivity mine = launch(MineActivity.class);
        waitFor(() -> text(mine, R.id.name).length() > 0);
        // The default name is the prefix followed by the phone number from its eighth character
        // onward.
        assertEquals("玩家" + phone.substring(7), text(mine, R.id.name));
        assertEquals("(ID:" + UserHelper.get().getId() + ")", text(mine, R.id.ID));
        // The 100 sign-up diamonds, less 10 for each of the two games, leave 80; the three bills
        // are the sign-up gift plus the two games.
        assertEquals("80", text(mine, R.id.diamond));
        assertEquals("0", text(mine, R.id.coins));
        assertEquals("3", text(mine, R.id.myBills_num));
        assertEquals("1", text(mine, R.id.myChild_num));
        // unread: the welcome and the "caught a doll" messages
        assertEquals(View.VISIBLE, mine.findViewById(R.id.message_num).getVisibility());
        assertEquals("2", text(mine, R.id.message_num));

        ((TitleBar) mine.findViewById(R.id.titleBar)).rightImage.performClick();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // ids and pages are parallel arrays, so both must keep the same length and order: the
        // entry at each index must open the page at that same index. The avatar and the name both
        // open the profile page.
        int[] ids = {R.id.image, R.id.nameorid, R.id.diamond, R.id.coins, R.id.myBills_item, R.id.myChild, R.id.allBills,
                R.id.myGeneralize, R.id.myInvitation, R.id.Address, R.id.setting, R.id.feedback};
        Class<?>[] pages = {MyInformaticaActivity.class, MyInformaticaActivity.class, MyCoinsActivity.class,
                ExchangeCoinsActivity.class, MyBillsActivity.class, MyChildActivity.class, AllWaybillActivity.class,
                MyGeneralizeActivity.class, InvitationCodeActivity.class, AddressListActivity.class,
                SystemSettingActivity.class, SuggestionFeedbackActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(mine, ids[i]);
            assertEquals(pages[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Scrolls the view on screen and touches its middle there: a view with no width takes no tap. */
    private static void tap(MineActivity mine, int id) {
        View view = mine.findViewById(id);
        // Asks the parent views to scroll the view's whole area into sight; the rectangle is given
        // in the view's own coordinates.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands at the view's centre in window coordinates; for example, a view at (40,
        // 900) sized 200 by 100 is touched at (140, 950).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, and it is dispatched through the
        // decor view as a real touch would be.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mine.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        // Runs the work the tap posted to the main looper, so the click has been handled before
        // the caller checks which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
