/*
 * Runs the app's launch flow under Robolectric against a backend served in this JVM and prints
 * what each screen shows. Each activity is built up to its resumed state. The main looper is then
 * idled in 50 ms steps for up to three seconds until the activity starts another one, and that
 * intent is followed, for at most ten screens. print walks the view tree depth first and prints
 * the text of each visible TextView, or its hint in brackets when the text is empty.
 */
package cn.ralvefen.cranemachine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralvefen.standin.backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): `mvn -B test -Dtest=Launch`. Starts the stand-in backend in this JVM, points the
 * app at it through crane.server and launches the manifest's launcher activity under Robolectric,
 * following the activities it starts and printing each screen reached and its visible texts.
 * Surefire does not pick this class in a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        // The crane.port system property chooses the port; when it is unset, 0 is passed.
        StandInBackend backend = StandInBackend.start(Integer.getInteger("crane.port", 0));
        // The property is set before any activity starts, so NetPing and any other reader of
        // crane.server see the backend's address.
        System.setProperty("crane.server", backend.baseUrl());
        System.out.println("stand-in backend at " + backend.baseUrl());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int screens = 0; intent != null && screens < 10; screens++) {
                // The next class is loaded by the name in the intent's component and must be an
                // Activity subclass.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, postCreate and resume, and
                // makes it visible.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                // intent is cleared so the wait loop below picks up only an activity started by
                // this one.
                intent = null;
                for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; ) {
                    // idleFor advances the paused main looper's clock, which runs delayed posts
                    // such as the checkLogin delay. The sleep gives background threads real time
                    // to respond.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    intent = shadowOf(activity).getNextStartedActivity();
                    Thread.sleep(50);
                }
                System.out.println("== " + cls.getSimpleName());
                print(activity.getWindow().getDecorView());
            }
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("   [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
