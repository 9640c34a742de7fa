package cn.ralvefen.cranemachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.game.GameProto;
import cn.ralvefen.cranemachine.home.LoginNetWorkHttp;
import cn.ralvefen.cranemachine.home.bean.LoginBean;
import cn.ralvefen.cranemachine.utils.helper.UserHelper;
import cn.ralvefen.standin.backend.StandInBackend;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: the stand-in backend runs in this JVM (one per Robolectric sandbox) and the
 * app reaches it through crane.server; helpers wait for the app's asynchronous work on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    protected static StandInBackend sBackend;
    private static final AtomicInteger sPhones = new AtomicInteger();

    @Before
    public void startBackend() throws IOException {
        if (sBackend == null) {
            sBackend = StandInBackend.start(0);
        }
        System.setProperty("crane.server", sBackend.baseUrl());
    }

    /**
     * Runs the main looper until the condition holds, its clock going on with the real time; fails
     * after 10 s.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                advance(20);
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the clock of the main looper run on by the given time, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity has started another one, and returns its intent. */
    protected static Intent waitForStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits until the given toast text has been shown. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null && view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows the row at the position, and returns its view. */
    protected static View row(final RecyclerView list, final int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the latest dialog is one of the type and shows, and returns it. */
    protected static Dialog showing(Class<? extends Dialog> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the share stand-in's result as the app logs it. */
    protected static Callable<Boolean> shared() {
        return () -> ShadowLog.getLogsForTag("LogPlus").stream().anyMatch(l -> "分享成功啦".equals(l.msg));
    }

    /** Books the room's queue for the logged-in user, or cancels the booking. */
    protected static void book(String roomId) {
        StandInTestBase.<BaseBean>answer(cb -> GameProto.get().roomwait_edit(roomId, cb));
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return String.format("139%08d", (SystemClock.uptimeMillis() % 1000) * 100000 + sPhones.incrementAndGet());
    }

    /**
     * Registers a new user with the stand-in and logs in as the app does after its login screen:
     * server login, IM login, token and user saved. Returns the phone.
     */
    protected static String loginNewUser() {
        final String phone = newPhone();
        StandInTestBase.<BaseBean>answer(cb -> LoginNetWorkHttp.get().getCode(phone, cb));
        StandInTestBase.<LoginBean>answer(cb -> LoginNetWorkHttp.get().mailRegist(phone, "123456", sBackend.lastSmsCode(phone), cb));
        loginAs(phone);
        return phone;
    }

    protected interface Call<T> {
        void send(HttpProtocol.Callback<T> callback);
    }

    /** The success answer of one request made through the app's network classes; a refusal fails. */
    protected static <T> T answer(Call<T> call) {
        final Object[] got = new Object[1];
        call.send(new HttpProtocol.Callback<T>() {
            @Override
            public void onSuccess(T bean) {
                got[0] = bean;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                got[0] = new AssertionError(code + " " + e.getMessage());
            }
        });
        waitFor(() -> got[0] != null);
        if (got[0] instanceof AssertionError) throw (AssertionError) got[0];
        @SuppressWarnings("unchecked") T bean = (T) got[0];
        return bean;
    }

    /** Logs the given user (password 123456) in as the app does after its login screen. */
    protected static void loginAs(String phone) {
        final LoginBean[] user = new LoginBean[1];
        LoginNetWorkHttp.get().rxMailLogin(phone, "123456")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new io.reactivex.functions.Function<LoginBean, io.reactivex.ObservableSource<LoginBean>>() {
                    @Override
                    public io.reactivex.ObservableSource<LoginBean> apply(LoginBean bean) {
                        return LoginNetWorkHttp.get().rxImLogin(bean);
                    }
                })
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        UserHelper.get().saveUserInfo(bean);
                        UserHelper.get().saveToken(bean.data.token);
                        user[0] = bean;
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
    }
}
