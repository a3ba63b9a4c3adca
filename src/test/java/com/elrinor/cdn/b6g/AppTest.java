/*
 * Base for the Robolectric tests. Helpers drive the main looper, click views, read the latest
 * dialog and toast, and start each activity from the intent the previous one emitted, so a test
 * walks the app's real path from launch. startToMain runs the first launch through the privacy
 * dialog. After every test, resetProcessState clears static state by reflection: the p0 paid flag,
 * SPUtils' instance cache, BFYConfig params, BFYAdMethod.nextReward and EventBus's default bus.
 */
package com.elrinor.cdn.b6g;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;
import com.elrinor.cdn.b6g.service.TimerService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import g.a.a.b.p0;

/**
 * Drives the app as Android would (application, then the launcher activity) and resets the
 * process-wide state that Robolectric keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The timer instance built for the last MainActivity started here, kept so tests can inspect
     * it.
     */
    public static TimerService timerService;

    @After
    public void resetProcessState() throws Exception {
        p0.setPaidForTest(false);
        // SPUtils caches instances in this static map; clearing it makes the next test build new
        // instances over its own preferences.
        staticField(SPUtils.class, "SP_UTILS_MAP", Map.class).clear();
        staticField(BFYConfig.class, "params", Map.class).clear();
        Field nextReward = BFYAdMethod.class.getDeclaredField("nextReward");
        nextReward.setAccessible(true);
        nextReward.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance null, EventBus.getDefault builds a new bus, so subscribers
        // left by earlier activities get no events from the next test.
        bus.set(null, null);
    }

    /**
     * Reads a private static field; type.cast throws ClassCastException if the field holds another
     * type.
     */
    static <T> T staticField(Class<?> owner, String name, Class<T> type) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return type.cast(field.get(null));
    }

    public static void idle() {
        // Runs only work that is already due; idleFor advances the clock so delayed posts also
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets posted work, such as debounced listeners and fragment
        // transactions, finish before assertions.
        idle();
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast, plain or ToastUtils' own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // ToastUtils shows its own view, whose text sits under android.R.id.message; a plain toast
        // has no view.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView(), android.R.id.message);
    }

    public static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the manifest launch intent works as well
        // as app intents.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (type == MainActivity.class) {
            // Robolectric creates no service on bindService: play the system's part for the timer.
            Application app = RuntimeEnvironment.getApplication();
            timerService = Robolectric.buildService(TimerService.class).create().get();
            // Registers the binder for that component, so the bindService in AppInitializer.init
            // reaches onServiceConnected with it.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, TimerService.class), timerService.onBind(null));
        }
        // setup runs create, start and resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the launcher activity of the manifest. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each start is followed
        // once.
        return (T) start(shadowOf(from).getNextStartedActivity());
    }

    /** First start: agrees to the privacy dialog and follows the splash to MainActivity. */
    public static MainActivity startToMain() throws Exception {
        Activity splash = launch();
        click(dialog(), R.id.tvKnow);
        // 10 000 ms of looper time pass before the splash's next intent is read.
        idleFor(10_000);
        return follow(splash);
    }
}
