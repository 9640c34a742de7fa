/*
 * Opens a room's prize detail screen from its detail button and checks that the image list is
 * filled and the empty placeholder is hidden.
 */
package cn.ralvefen.cranemachine.game.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.GameRoomTests;

import static org.junit.Assert.assertEquals;

/** J21: the room's detail button shows the prize images. */
public class WawaDetailActivityTest extends GameRoomTests {

    @Test
    public void detailShowsPrizeImages() {
        loginNewUser();
        GameActivity room = openRoom("22", false);
        click(room, R.id.btn_detail);
        // The detail activity is launched with the intent the room started, so it receives the
        // room's extras.
        WawaDetailActivity detail = launch(WawaDetailActivity.class, waitForStarted(room));
        RecyclerView images = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // the stand-in gives each room two prize pictures
        assertEquals(2, images.getAdapter().getItemCount());
        // The empty view must be GONE and not merely invisible, while the list itself is visible.
        assertEquals(View.GONE, detail.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, images.getVisibility());
    }
}
