/*
 * Checks the room's customer-service screen. The test opens it from a room's service button using
 * the intent the room started, waits for the four preset messages, and taps one to expect the
 * success toast. It then replaces the saved token so that the next tap is refused by the backend
 * with the re-login toast.
 */
package cn.ralvefen.cranemachine.game.activity;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.GameRoomTests;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;

import static org.junit.Assert.assertEquals;

/** J22: the room's service button lists the preset messages; a tap sends one for this room; a refusal is toasted. */
public class PersonServiceActivityTest extends GameRoomTests {

    @Test
    public void presetMessageIsSentForTheRoom() {
        loginNewUser();
        GameActivity room = openRoom("23", false);
        click(room, R.id.btn_service);
        // The activity is built from the intent the room actually started, so it receives whatever
        // extras the room put in it.
        PersonServiceActivity service = launch(PersonServiceActivity.class, waitForStarted(room));
        final RecyclerView list = (RecyclerView) service.findViewById(R.id.recyclerView);
        // The list loads asynchronously. It must contain all four items with the first one bound
        // before its button can be clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.putChild).performClick();
        waitForToast(service.getString(R.string.text5));

        // With this unknown token, the backend rejects the next request as a lapsed login.
        UserHelper.get().saveToken("expired");
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.putChild).performClick();
        waitForToast("登录已失效，请重新登录");
    }
}
