/*
 * Goes from Home's first category into its room list. It checks the status badges of the
 * restocking and maintenance rooms, checks that tapping them only toasts, and checks that a free
 * room opens GameActivity without starting a game. The room order free, free, restocking,
 * maintenance is the one the backend gives the first category.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.game.activity.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J10: a Home category opens its room list: badges, restocking/maintenance toast, a free room opens the game. */
public class RoomListActivityTest extends StandInTestBase {

    @Test
    public void roomListShowsBadgesAndOpensFreeRoom() {
        loginNewUser();
        HomeActivity home = launch(HomeActivity.class);
        // The first RecyclerView found under the pager is taken to be the first page of kinds.
        final RecyclerView kinds = (RecyclerView) HomeActivityTest.find(home.findViewById(R.id.view_pager), R.id.recycler_view).get(0);
        row(kinds, 0).performClick();
        Intent list = waitForStarted(home);
        // The first kind carries type id "1" in the intent.
        assertEquals("1", list.getStringExtra("wawaTypeId"));

        RoomListActivity rooms = launch(RoomListActivity.class, list);
        final RecyclerView rv = (RecyclerView) rooms.findViewById(R.id.recycler_view);
        // All four rooms must be loaded, and the last one bound, before badges can be read by
        // position.
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(3) != null);
        // the first kind's rooms: free, free, restocking, maintenance
        assertEquals(rooms.getString(R.string.status_add), badge(rv, 2));
        assertEquals(rooms.getString(R.string.status_maintenance), badge(rv, 3));
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(rooms.getString(R.string.buhuozhong_wanqitajiqiba), ShadowToast.getTextOfLatestToast());
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Both refusals toast at once with no request, and no activity is started.
        assertEquals(rooms.getString(R.string.jiqi_weihu_zhong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rooms).getNextStartedActivity());

        // Position 1 is the second free room, whose id is "2".
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent game = waitForStarted(rooms);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("room_id"));
        // A default of true makes this fail if the extra is missing. Rooms opened from the list
        // must arrive with start_game set to false.
        assertFalse(game.getBooleanExtra("start_game", true));
    }

    /**
     * The badge text is read from the view with id iv_status through the text helper.
     */
    private static String badge(RecyclerView rv, int position) {
        return text(rv.findViewHolderForAdapterPosition(position).itemView, R.id.iv_status);
    }
}
