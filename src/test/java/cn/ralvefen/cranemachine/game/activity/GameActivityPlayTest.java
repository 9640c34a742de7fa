package cn.ralvefen.cranemachine.game.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.GameRoomTests;
import cn.ralvefen.cranemachine.game.model.Cmd;
import cn.ralvefen.cranemachine.home.widget.CatchFailureDialog;
import cn.ralvefen.cranemachine.home.widget.CatchSuccessDialog;
import cn.ralvefen.cranemachine.home.widget.SelectGrideDialog;
import cn.ralvefen.cranemachine.mine.network.MineNetWorkHttp;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J14, J17, J18, J19: playing a game in the room, each test in a room of its own. */
public class GameActivityPlayTest extends GameRoomTests {

    private final TestScheduler clock = countdownClock();

    /** J17: start charges the price, counts down from 30, shows me as the player and pushes my microphone. */
    @Test
    public void startChargesCountsDownShowsPlayerAndPushes() {
        GameActivity game = enter("13");
        assertTrue(game.findViewById(R.id.layout_start).isShown());
        start(game);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("90"));
        assertEquals("30", text(game, R.id.tv_count_down));
        tick(3);
        assertEquals("29", text(game, R.id.tv_count_down));
        assertTrue(game.findViewById(R.id.layout_playing).isShown());
        assertFalse(game.findViewById(R.id.layout_waiting).isShown());
        assertEquals(UserHelper.get().getNickname(), text(game, R.id.tv_nickname));
        assertNotNull(ReflectionHelpers.getField(fragment(game).getAudioItem(), "mPusher"));
    }

    /** J17: with fewer diamonds than the price the server refuses; the room stays waiting. */
    @Test
    public void startRefusedWhenDiamondsShort() {
        loginNewUser();
        for (int i = 0; i < 3; i++) { // 3 games of 30 leave 10
            GameProto.get().rx_room_game_start("9").blockingFirst();
            GameProto.get().rx_room_game_cmd("9", Cmd.GRAB).blockingFirst();
        }
        GameActivity game = openRoom("10", false);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("10"));
        start(game, false);
        waitForToast("钻石不足，请先充值");
        assertTrue(game.findViewById(R.id.layout_waiting).isShown());
        assertFalse(game.findViewById(R.id.layout_count_down).isShown());
    }

    /** J14: camera 2 shows the side view, where a left press moves the claw down (toward the player); camera 1 again sends left. */
    @Test
    public void switchCameraRemapsDirections() {
        GameActivity game = enter("14");
        start(game);
        tick(2);
        click(game, R.id.btn_switch_camera);
        assertTrue(game.findViewById(R.id.video_view2).isShown());
        assertFalse(game.findViewById(R.id.video_view1).isShown());
        click(game, R.id.btn_left);
        waitFor(() -> sBackend.machineCommands("14").size() == 1);
        click(game, R.id.btn_switch_camera);
        assertTrue(game.findViewById(R.id.video_view1).isShown());
        click(game, R.id.btn_left);
        waitFor(() -> sBackend.machineCommands("14").size() == 2);
        assertEquals(Arrays.asList("down", "left"), sBackend.machineCommands("14"));
    }

    /** J18: a held key repeats every 200 ms, grab ends the game; nothing is sent before the first countdown tick. */
    @Test
    public void heldKeyRepeatsAndGrabEndsGame() {
        GameActivity game = enter("15");
        start(game);
        click(game, R.id.btn_right); // before the first tick: not sent
        tick(2);
        View up = game.findViewById(R.id.btn_up);
        up.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(450);
        up.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> sBackend.machineCommands("15").size() == 3); // requests may overtake each other
        click(game, R.id.btn_go);
        waitFor(() -> sBackend.machineCommands("15").size() == 4);
        assertEquals(Arrays.asList("up", "up", "up", "grab"), sBackend.machineCommands("15"));
        showing(CatchFailureDialog.class);
        assertFalse(game.findViewById(R.id.layout_count_down).isShown());
    }

    /** J18: at 0 the game grabs by itself. */
    @Test
    public void grabsAutomaticallyAtZero() {
        GameActivity game = enter("17");
        start(game);
        tick(32);
        waitFor(() -> sBackend.machineCommands("17").equals(Arrays.asList("grab")));
        showing(CatchFailureDialog.class);
        assertTrue(game.findViewById(R.id.layout_waiting).isShown());
    }

    /** J18: a key pressed after the game has ended on the server is answered -1003: "game over". */
    @Test
    public void commandAfterGameEndedSaysGameOver() {
        GameActivity game = enter("19");
        start(game);
        tick(2);
        GameProto.get().rx_room_game_cmd("19", Cmd.GRAB).blockingFirst(); // ended from my other phone
        click(game, R.id.btn_left);
        waitForToast(game.getString(R.string.game_over_recover));
        assertEquals(Arrays.asList("grab"), sBackend.machineCommands("19"));
    }

    /**
     * J19: a user's first game fails (failure dialog, danmaku), balances refresh; play again starts the
     * second, which catches (success dialog with prize and QR, danmaku, share).
     */
    @Test
    public void resultDialogsDanmakuBalancesAndPlayAgain() {
        GameActivity game = enter("20");
        String me = UserHelper.get().getNickname();
        List<String> danmaku = danmaku(game);
        start(game);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("80"));
        signIn(); // +10 on the server, shown after the result
        tick(2);
        click(game, R.id.btn_go);
        Dialog failure = showing(CatchFailureDialog.class);
        assertEquals(Arrays.asList(game.getString(R.string.danmaku_failure, me)), danmaku);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("90") && game.findViewById(R.id.layout_start).isShown());

        failure.findViewById(R.id.replay).performClick();
        answerCapture(game);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("70"));
        tick(2);
        click(game, R.id.btn_go);
        Dialog success = showing(CatchSuccessDialog.class);
        assertEquals(game.getString(R.string.danmaku_success, me), danmaku.get(1));
        String prize = GameProto.get().rx_room_info("20").blockingFirst().data.giftname;
        assertEquals(game.getString(R.string.zhuazhong_x_w, prize), ((TextView) success.findViewById(R.id.tv_result)).getText().toString());
        assertNotNull(((ImageView) success.findViewById(R.id.iv_qr_code)).getDrawable());
        success.findViewById(R.id.btn_share).performClick();
        showing(SelectGrideDialog.class);
    }

    private GameActivity enter(String room) {
        loginNewUser();
        GameActivity game = openRoom(room, false);
        waitFor(() -> text(game, R.id.tv_my_diamond).equals("100"));
        return game;
    }

    private static void start(GameActivity game) {
        start(game, true);
    }

    private static void start(GameActivity game, boolean starts) {
        click(game, R.id.btn_start_game);
        answerCapture(game);
        if (starts) waitFor(() -> game.findViewById(R.id.layout_count_down).isShown());
    }

    /** Lets the countdown run on by the given seconds. */
    private void tick(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        advance(10);
    }

    /** The texts of the danmaku items as they are put on screen (each crosses it within seconds). */
    private static List<String> danmaku(GameActivity game) {
        final List<String> shown = new ArrayList<>();
        ((ViewGroup) game.findViewById(R.id.danmaku_view)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    private static void signIn() {
        answer(MineNetWorkHttp.get()::Sign);
    }
}
