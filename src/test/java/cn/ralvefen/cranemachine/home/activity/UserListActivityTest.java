/*
 * Drives one flow across two accounts in room 30. A player plays two games there and uploads a
 * video for the second game, which is the one that catches. A second account then opens the room
 * and finds the player in the audience list. It plays the video from that list and again from the
 * player's profile, and finally gives the player one of its own dolls. The player id, read before
 * the accounts switch, is what ties the audience row, the profile and the final catch count
 * together.
 */
package cn.ralvefen.cranemachine.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.GameRoomTests;
import cn.ralvefen.cranemachine.game.activity.GameActivity;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.home.adapter.UserlistAdapter;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.cranemachine.vod.PlayVodActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24: a room's audience → a user's profile with the catch and its video → give that user one of my dolls. */
public class UserListActivityTest extends GameRoomTests {

    @Test
    public void audienceProfileShowsCatchVideoAndTakesMyDoll() throws Exception {
        // a player in room 30 whose second game caught a doll, with the game's video uploaded
        loginNewUser();
        // Read here because loginAs further down changes the logged-in user, after which
        // UserHelper reports the viewer's id.
        String player = UserHelper.get().getId();
        // The room's info is fetched before any game is started in it.
        GameProto.get().rx_room_info("30").blockingFirst();
        String gameId = null;
        // Two games are played so that the second one catches; gameId ends up holding that second
        // game's id, which the video upload is attached to.
        for (int i = 0; i < 2; i++) {
            gameId = GameProto.get().rx_room_game_start("30").blockingFirst().data.id;
            GameProto.get().rx_room_game_cmd("30", Cmd.GRAB).blockingFirst();
        }
        // A temporary file holding a few fixed bytes serves as the uploaded video body.
        File video = File.createTempFile("game", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        GameProto.get().room_video_upload("30", gameId, video).blockingFirst();

        loginAs("13800000000");
        GameActivity room = openRoom("30", false);
        click(room, R.id.audience_layout);
        UserListActivity audience = launch(UserListActivity.class, waitForStarted(room));
        RecyclerView rows = audience.findViewById(R.id.rv);
        // Both entries must be listed and the second row laid out before any row is read by
        // position.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        // The list order is not fixed, so the player's row is found by user id: if row 0 is the
        // player, row is 0 and the other row is 1 - 0 = 1; otherwise row is 1 and the other is 0.
        int row = player.equals(((UserlistAdapter) rows.getAdapter()).getItem(0).user_id) ? 0 : 1;
        // Only the user whose game has an uploaded video shows a play icon; the other row keeps it
        // invisible.
        assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(1 - row).itemView.findViewById(R.id.iv_play).getVisibility());
        View play = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent played = waitForStarted(audience);
        assertEquals(PlayVodActivity.class.getName(), played.getComponent().getClassName());
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        UserInformation profile = launch(UserInformation.class, waitForStarted(audience));
        // The profile's catch count arrives from the server, so the test waits until it shows the
        // one catch.
        waitFor(() -> "1".equals(text(profile, R.id.catch_number)));
        RecyclerView catches = profile.findViewById(R.id.rv);
        row(catches, 0).findViewById(R.id.img_play).performClick();
        Intent vod = waitForStarted(profile);
        assertEquals(PlayVodActivity.class.getName(), vod.getComponent().getClassName());
        // The link must lie under the backend's upload path, and the audience list and the profile
        // must open the same video.
        assertTrue(vod.getStringExtra("video_url").startsWith(sBackend.baseUrl() + "/upload/"));
        assertEquals(vod.getStringExtra("video_url"), played.getStringExtra("video_url"));
        // Starts the player from the intent the profile produced.
        launch(PlayVodActivity.class, vod);

        // The give dialog lists the viewer's own dolls.
        click(profile, R.id.tv_send);
        Dialog give = ShadowDialog.getLatestDialog();
        RecyclerView mine = give.findViewById(R.id.rv);
        waitFor(() -> mine.getAdapter().getItemCount() > 0 && mine.findViewHolderForAdapterPosition(0) != null);
        // Confirming with nothing chosen is refused with a toast, and the dialog stays open.
        give.findViewById(R.id.tv_exchange).performClick(); // nothing chosen yet
        waitForToast("请选择需要赠送的娃娃");
        assertTrue(give.isShowing());
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_add).performClick();
        // Closing the dialog with one doll chosen and then reopening it must reset the chosen
        // count to 0, which the wait below checks.
        give.findViewById(R.id.img_delect).performClick(); // closed with one chosen, then opened again
        click(profile, R.id.tv_send);
        waitFor(() -> "0".equals(((TextView) give.findViewById(R.id.cansend_number)).getText().toString())
                && mine.findViewHolderForAdapterPosition(0) != null);
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_add).performClick();
        give.findViewById(R.id.tv_exchange).performClick();
        // A successful gift closes the give dialog and shows a result dialog, recognised by its
        // candle view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.candle) != null);
        assertFalse(give.isShowing());
        // Reloading the profile makes the given doll appear as the player's second catch.
        profile.getData();
        waitFor(() -> catches.getAdapter().getItemCount() == 2);
    }
}
