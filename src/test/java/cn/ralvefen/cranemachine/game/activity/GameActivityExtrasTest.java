package cn.ralvefen.cranemachine.game.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ralvefen.cranemachine.R;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.game.GameRoomTests;
import cn.ralvefen.cranemachine.game.bean.RoomHistoryBean;
import cn.ralvefen.cranemachine.mine.activity.MyCoinsActivity;
import cn.ralvefen.cranemachine.mine.activity.SystemSettingActivity;
import cn.ralvefen.cranemachine.record.ScreenRecordManager;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 recording, J23 leaving, J25 sharing, J26 recharge, music, effects, calls and signal, from the game room. */
public class GameActivityExtrasTest extends GameRoomTests {

    private final TestScheduler clock = countdownClock();

    @Test
    public void gameIsRecordedAndUploadedOnlyWhenCaptureGranted() throws Exception {
        loginNewUser();
        GameActivity room = openRoom("21", false);
        // refused: the game is played, nothing is recorded
        ShadowActivity.IntentForResult asked = startAndGetCaptureRequest(room);
        // Comparing components with the system's own capture intent checks that starting a game
        // asks for screen capture and not some other screen.
        assertEquals(GameActivity.REQUEST_RECORD, asked.requestCode);
        assertEquals(room.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(),
                asked.intent.getComponent());
        shadowOf(room).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // This first game is never recorded, so it ends up second in the room history, with an
        // empty video.
        playAndGrab(room);
        // granted: the host's encoder writes nothing, so the test writes what it would have recorded
        asked = startAndGetCaptureRequest(room);
        Bundle grant = new Bundle();
        // The grant carries a GrantedProjection binder under the media projection extra, so
        // handling RESULT_OK gives the app a projection to record from.
        grant.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new GrantedProjection());
        shadowOf(room).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(grant));
        // The recorder is built asynchronously after the grant, so the private mRecorder field is
        // polled by reflection before it is used.
        waitFor(() -> ReflectionHelpers.getField(ScreenRecordManager.getInstance(), "mRecorder") != null);
        MediaRecorder recorder = ReflectionHelpers.getField(ScreenRecordManager.getInstance(), "mRecorder");
        // The path comes from the recorder shadow, so the bytes land in the very file the app
        // uploads after the game.
        try (FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        playAndGrab(room);
        // The upload runs after the game ends, so this waits until the newest entry, index 0, has
        // a video.
        waitFor(() -> !history("21").get(0).video.isEmpty());
        // A URL under the backend's /upload/ path shows that the file reached the backend.
        assertTrue(history("21").get(0).video.startsWith(sBackend.baseUrl() + "/upload/"));
        assertEquals("", history("21").get(1).video);
    }

    @Test
    public void leavingWhilePlayingAsksFirstAndGrabs() {
        loginNewUser();
        // With no game running, back finishes the room at once, without a prompt.
        GameActivity idle = openRoom("24", false);
        click(idle, R.id.btn_back);
        assertTrue(idle.isFinishing());

        GameActivity room = openRoom("24", false);
        click(room, R.id.btn_start_game);
        answerCapture(room);
        waitFor(() -> room.findViewById(R.id.layout_playing).getVisibility() == View.VISIBLE);
        room.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.leave_but_gaming), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button means staying: the dialog closes and the room stays open and
        // playing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(10);
        assertFalse(ask.isShowing() || room.isFinishing());
        // the grab is sent once the countdown ticks
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        advance(10);
        // A second back while still playing asks again; the positive button leaves, which both
        // finishes the room and ends the game.
        click(room, R.id.btn_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        assertTrue(room.isFinishing());
        // The server's now_game becoming null shows that leaving ended the game on the server.
        waitFor(() -> GameProto.get().rx_room_info("24").blockingFirst().data.now_game == null);
    }

    @Test
    public void shareGridSharesTheRoom() {
        loginNewUser();
        GameActivity room = openRoom("25", false);
        click(room, R.id.btn_share);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        assertEquals(5, grid.getAdapter().getCount());
        // The null view and id 1 pick the grid's second share target; shared() then waits for the
        // success line the app logs.
        grid.performItemClick(null, 1, 1);
        waitFor(shared());
    }

    @Test
    public void rechargeMusicEffectsCallsAndSignal() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each data source gets a 60 s length and no preparation delay, so the shadow players
        // accept the background music URL and can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Every player shadow created is collected, so the test can count players and follow their
        // state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        loginNewUser();
        GameActivity room = openRoom("26", false);
        click(room, R.id.btn_recharge);
        assertEquals(MyCoinsActivity.class.getName(), waitForStarted(room).getComponent().getClassName());
        // Exactly one started player is the room's background music.
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(room, Uri.parse(sBackend.baseUrl() + "/media/bgm.mp3")), players.get(0).getDataSource());
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_sound).getVisibility());

        // a call mutes the room's sound and pauses the music until it ends
        Object audio = fragment(room).getAudioItem();
        // The call state is set on the application's TelephonyManager shadow; the asserts follow
        // without waiting, so the room reacts in the same call.
        TelephonyManager phone = room.getApplicationContext().getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(ReflectionHelpers.<Boolean>getField(audio, "mMute"));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(ReflectionHelpers.<Boolean>getField(audio, "mMute"));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // the signal icon follows the pings to crane.server
        String server = System.getProperty("crane.server");
        // Pointing crane.server where pings fail turns the icon bad, and restoring it lets pings
        // succeed again.
        System.setProperty("crane.server", "http://127.0.0.1:1");
        waitFor(() -> signal(room) == R.mipmap.ic_signal_bad);
        System.setProperty("crane.server", server);
        waitFor(() -> signal(room) == R.mipmap.ic_signal_good);

        // with music and effects switched off in the settings, the room plays no music and shows no sound icon
        SystemSettingActivity settings = launch(SystemSettingActivity.class);
        // Each click flips its switch off; the wait covers the settings being saved after the
        // clicks.
        click(settings, R.id.switch_bgmusic);
        click(settings, R.id.switch_yx);
        waitFor(() -> !UserHelper.get().isBgmEnable() && !UserHelper.get().isSoundEnable());
        GameActivity quiet = openRoom("26", false);
        // The count staying at one shows that the second room created no player.
        assertEquals(1, players.size());
        assertEquals(View.GONE, quiet.findViewById(R.id.iv_sound).getVisibility());
    }

    private static ShadowActivity.IntentForResult startAndGetCaptureRequest(GameActivity room) {
        // After a game the room returns to the start layout, so the next start waits for it.
        waitFor(() -> room.findViewById(R.id.layout_start).getVisibility() == View.VISIBLE);
        click(room, R.id.btn_start_game);
        // The click's startActivityForResult is captured by the activity shadow and returned with
        // its request code.
        return shadowOf(room).getNextStartedActivityForResult();
    }

    /** Waits for the game to start and its countdown to tick, grabs, and waits for the end. */
    private void playAndGrab(GameActivity room) {
        waitFor(() -> room.findViewById(R.id.layout_playing).getVisibility() == View.VISIBLE);
        // Two seconds bring the first countdown tick, which opens the controls, so the grab click
        // counts.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        advance(10);
        click(room, R.id.btn_go);
        // The playing layout hides once the grab's result has ended the game.
        waitFor(() -> room.findViewById(R.id.layout_playing).getVisibility() == View.GONE);
    }

    private static List<RoomHistoryBean.DataBean> history(String roomId) {
        // blockingFirst runs the request on the test thread; the list has the newest game first.
        return GameProto.get().rxRoomHistory(roomId).blockingFirst().data;
    }

    private static int signal(GameActivity room) {
        // Drawables are compared by the resource id they were created from, so the test can tell
        // the good and bad icons apart.
        return shadowOf(((ImageView) room.findViewById(R.id.iv_signal)).getDrawable()).getCreatedFromResId();
    }

    /** The system's grant of a screen capture, which the host does not have. */
    static class GrantedProjection extends IMediaProjection.Stub {
        public void start(IMediaProjectionCallback callback) { }
        public void stop() { }
        public boolean canProjectAudio() { return false; }
        /**
         * Only video is reported as capturable; audio and secure video are refused, and isValid
         * always answers true.
         */
        public boolean canProjectVideo() { return true; }
        public boolean canProjectSecureVideo() { return false; }
        public int applyVirtualDisplayFlags(int flags) { return flags; }
        public void registerCallback(IMediaProjectionCallback callback) { }
        public void unregisterCallback(IMediaProjectionCallback callback) { }
        /**
         * Launch cookie and task id keep no state: the setters drop their values and the getters
         * return null and -1.
         */
        public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        public int getTaskId() { return -1; }
        public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        public void setTaskId(int id) { }
        public boolean isValid() { return true; }
        public void notifyVirtualDisplayCreated(int id) { }
    }
}
