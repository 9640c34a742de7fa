package cn.ralvefen.cranemachine.game;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.game.activity.GameActivity;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.fragment.GameFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the game room's tests: opens a room as GoRoomActivity does. Rooms are shared by all tests
 * of a run (one stand-in backend; other areas use rooms 2, 16 and 44): game-tests-a uses rooms 5-15
 * and 17-20, game-tests-b rooms 21-43 and 45-48.
 */
public abstract class GameRoomTests extends StandInTestBase {

    /** Fetches the room info through GameProto and starts GameActivity with it, as GoRoomActivity.goToRoom does. */
    protected static GameActivity openRoom(String roomId, boolean startGame) {
        RoomInfoBean.Info info = GameProto.get().rx_room_info(roomId).blockingFirst().data;
        return launch(GameActivity.class, GameActivity.newIntent(RuntimeEnvironment.getApplication(), info, startGame));
    }

    protected static GameFragment fragment(GameActivity activity) {
        return (GameFragment) activity.getSupportFragmentManager().findFragmentByTag("GameFragment");
    }

    /** Answers the screen-capture prompt that starting a game opens, as the host would (refused). */
    protected static void answerCapture(GameActivity activity) {
        Intent capture = waitForStarted(activity);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
    }

    /**
     * Puts the game's 30 s countdown (on Schedulers.newThread) on a clock the test moves with
     * advanceTimeBy; the first tick, which opens the controls, comes 2 s after the start.
     */
    protected static TestScheduler countdownClock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> clock);
        return clock;
    }

    @After
    public void realCountdownClock() {
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
    }
}
