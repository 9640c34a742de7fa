package cn.ralvefen.cranemachine.game;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.ralvefen.cranemachine.StandInTestBase;
import cn.ralvefen.cranemachine.game.activity.GameActivity;
import cn.ralvefen.cranemachine.game.bean.RoomInfoBean;
import cn.ralvefen.cranemachine.game.fragment.GameFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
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
        final Object[] answer = new Object[1];
        GameProto.get().rx_room_info(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> answer[0] = bean, e -> answer[0] = e);
        waitFor(() -> answer[0] != null);
        if (answer[0] instanceof Throwable) throw new AssertionError((Throwable) answer[0]);
        RoomInfoBean.Info info = ((RoomInfoBean) answer[0]).data;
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

    /** A private field of the app's object (state no view shows, e.g. a live player). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
