/*
 * Drives GameActivity through a room's lifecycle against the test backend: entering a room where
 * someone else plays, chatting, booking and cancelling a turn, and recreating the fragment's view.
 * Each test first logs in one or more new users, since helpers such as othersPlay and book act as
 * whichever user is logged in last. Only then does it log in the user who opens the room. Views
 * are read through the shared text, row and click helpers. The fragment's private player fields
 * are read by reflection.
 */
package cn.ralvefen.cranemachine.game.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMHub;
import com.tencent.rtmp.TXLivePlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.GameRoomTests;
import cn.ralvefen.cranemachine.game.fragment.GameFragment;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.utils.helper.ImeTagHelper;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.cranemachine.utils.helper.WordFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J13, J15, J16: entering a room, its chat, booking a turn. */
public class GameActivityRoomTest extends GameRoomTests {

    /** J13: the room shows camera 1 playing, the price, the queue button, who plays, the audience and my balances. */
    @Test
    public void enterRoomShowsVideoPricePlayerAudienceAndBalances() {
        // othersPlay leaves its own user logged in, so the next line switches to a fresh user who
        // only watches.
        String player = othersPlay("5");
        loginNewUser();
        final GameActivity game = openRoom("5", false);
        // Both values arrive asynchronously, so the test waits for them before asserting anything.
        // The expected audience of 2 follows from two users having entered room 5: the player and
        // this watcher.
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("100")
                && text(game, R.id.tv_audience_amount).equals(game.getString(R.string.x_man, 2)));
        GameFragment f = fragment(game);
        assertTrue(game.findViewById(R.id.video_view1).isShown());
        assertFalse(game.findViewById(R.id.video_view2).isShown());
        // The TXLivePlayer and its URL are private to the play item, so reflection reads them. The
        // URL is checked against video1_pull from a second blocking room-info request.
        assertTrue(((TXLivePlayer) ReflectionHelpers.getField(f.getPlayItem1(), "mPlayer")).isPlaying());
        assertEquals(GameProto.get().rx_room_info("5").blockingFirst().data.video1_pull, ReflectionHelpers.getField(f.getPlayItem1(), "mPlayUrl"));
        assertEquals("20", text(game, R.id.tv_price));
        assertTrue(game.findViewById(R.id.layout_book).isShown());
        assertEquals(game.getString(R.string.yuyue_zhuawawa), text(game, R.id.tv_book));
        assertEquals(player, text(game, R.id.tv_nickname));
        // A freshly registered user starts with 100 diamonds but 0 coins.
        assertEquals("0", text(game, R.id.tv_my_coin));
    }

    /** J15: a quick phrase, typed text (filtered) and another member's message appear in the room's list. */
    @Test
    public void chatPhrasesTypedTextAndOthersAppear() {
        loginNewUser();
        // as HomeActivity does before any room is entered
        ImeTagHelper.get().update();
        WordFilter.get().updateWords();
        // The tags and the filter words load asynchronously. Waiting until the filter turns the
        // test word into two asterisks ensures that the typed message below is filtered and not
        // shown raw.
        waitFor(() -> !ImeTagHelper.get().getTags().isEmpty() && "**".equals(WordFilter.get().filtString("笨蛋")));
        final GameActivity game = openRoom("7", false);
        String me = UserHelper.get().getNickname();
        final RecyclerView rv = (RecyclerView) game.findViewById(R.id.rv_message);

        click(game, R.id.btn_message);
        Dialog ime = ShadowDialog.getLatestDialog();
        assertTrue(ime.isShowing());
        View phrase = ((ViewGroup) ime.findViewById(R.id.layout_tags)).getChildAt(0);
        phrase.performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // message() joins the name view and the message view, so the name view is expected to
        // carry the full-width colon after the nickname.
        assertEquals(me + "：" + ((TextView) phrase).getText(), message(rv, 0));

        // The code below keeps using the dialog fetched after the first click rather than looking
        // it up again.
        click(game, R.id.btn_message);
        ((TextView) ime.findViewById(R.id.et_message)).setText("你是笨蛋吗");
        ime.findViewById(R.id.btn_send).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(me + "：你是**吗", message(rv, 1));

        // The message is sent as user 20001 to the group whose id equals the room id "7". It
        // should show as a third row with that sender's name.
        TIMHub.sendToGroup("7", "20001", TextMsg.newChatText("20001", "路人甲", "加油").toJson());
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("路人甲：加油", message(rv, 2));
    }

    /** J16: in a busy room with one in line, booking shows my place and "取消"; again cancels; a closed machine refuses. */
    @Test
    public void bookAndCancelTurnInBusyRoom() {
        // The queue is built up first. One user plays, a second books and so waits first in line,
        // and only then does a third user open the room.
        othersPlay("6");
        loginNewUser();
        book("6");
        loginNewUser();
        final GameActivity game = openRoom("6", false);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("100"));
        assertEquals(game.getString(R.string.yuyue_zhuawawa), text(game, R.id.tv_book));

        click(game, R.id.btn_start_game);
        waitForToast("预约成功，前面还有1人");
        assertEquals(game.getString(R.string.quxiao_yuyue_zhuawawa), text(game, R.id.tv_book));
        assertEquals(game.getString(R.string.front_x_man, 1), text(game, R.id.tv_waiting_num));

        // A second press on the same button cancels the booking and restores the original label.
        click(game, R.id.btn_start_game);
        waitForToast("已取消预约");
        assertEquals(game.getString(R.string.yuyue_zhuawawa), text(game, R.id.tv_book));

        // Room 8 refuses the booking, so the label stays on the book text. It is compared with the
        // string taken from the first activity, which is the same resource.
        GameActivity offline = openRoom("8", false);
        click(offline, R.id.btn_start_game);
        waitForToast("机器暂不可用");
        assertEquals(game.getString(R.string.yuyue_zhuawawa), text(offline, R.id.tv_book));
    }

    /** J13: when the room's view is made again, the players of the old view stop and the new view's play. */
    @Test
    public void viewMadeAgainStopsOldPlayers() {
        loginNewUser();
        GameActivity game = openRoom("11", false);
        GameFragment f = fragment(game);
        TXLivePlayer old = ReflectionHelpers.getField(f.getPlayItem1(), "mPlayer");
        assertTrue(old.isPlaying());
        // Detaching and reattaching with commitNow tears down and rebuilds the fragment's view
        // synchronously, so the checks that follow need no waiting.
        game.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        game.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertFalse(old.isPlaying());
        // The field is read again because the rebuilt view is expected to hold a new player
        // object, not the one stored in old.
        assertTrue(((TXLivePlayer) ReflectionHelpers.getField(f.getPlayItem1(), "mPlayer")).isPlaying());
    }

    /** Another player (a new user) enters the room and starts a game there; returns their nickname. */
    private static String othersPlay(String room) {
        // This switches the logged-in user. Each request blocks on its first emission, so the game
        // has started before the nickname is returned.
        loginNewUser();
        GameProto.get().rx_room_info(room).blockingFirst();
        GameProto.get().rx_room_game_start(room).blockingFirst();
        return UserHelper.get().getNickname();
    }

    /**
     * Returns the row's name text and message text joined together. It scrolls first so the row at
     * that position is laid out and row() can find it.
     */
    private static String message(final RecyclerView rv, final int position) {
        rv.scrollToPosition(position);
        View item = row(rv, position);
        return text(item, R.id.tv_name) + text(item, R.id.tv_message);
    }
}
