/*
 * Shared support for all the Robolectric tests: one BackendServer started on first use and kept in
 * a static field, a polling wait, and a list of ActivityControllers that acts as the back stack.
 * launch adds a screen and stops the one below it; resume and leaveAndReturn move a listed screen
 * through its lifecycle; closeAll destroys every listed screen. waitFor drains the main looper
 * between checks, because callbacks that app threads post run only when the test idles it. All
 * state is static, so the tests in one JVM share the server and rely on closeAll to leave the list
 * empty.
 */
package com.obrelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.BindException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The backend stand-in, started once for all tests, and a wait that runs the main looper while
 * the app's calls go over loopback; screens started as the app starts them, closed after each test.
 */
public final class TestSupport {

    /**
     * Null until the first backend() call succeeds, then reused for every test in the JVM.
     */
    private static BackendServer backend;
    /**
     * Controllers in launch order; the last one is the top screen.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private TestSupport() {
    }

    /** Waits while another run on this machine holds the port. */
    public static synchronized BackendServer backend() {
        // BindException is retried once a second, up to 601 attempts (i from 0 to 600) or about
        // ten minutes; any other IOException fails at once. Being synchronized, concurrent callers
        // share one start.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start();
            } catch (BindException e) {
                if (i == 600) throw new UncheckedIOException(e);
                LockSupport.parkNanos(1_000_000_000L);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A ten-second wall-clock budget; the condition is checked after every idle, so a
        // condition that already holds costs one idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The sleep gives other threads, such as server responses, time to post their work
            // before the next idle.
            Thread.sleep(10);
        }
    }

    /** Starts the screen; the one under it stops, as on a device (and so leaves the event bus). */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The new screen is fully set up before the old top is paused and stopped; a top screen
        // that is already finishing is left as it is.
        if (!screens.isEmpty() && !screens.get(screens.size() - 1).get().isFinishing()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        screens.add(controller);
        return controller.get();
    }

    /** Starts the screen the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen the activity asked for last, once it has. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, since reading
        // it removes it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen the app asked for last, as Android would, and checks its class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent, or one for another class, fails with the started intent in the
        // message.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started: " + intent);
        }
        return launch(expected, intent);
    }

    /** Brings a stopped screen back, as when the one over it finishes. */
    public static void resume(Activity activity) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                // Every listed controller for this activity is restarted and then resumed,
                // returning a stopped screen to the resumed state.
                controller.restart().resume();
            }
        }
    }

    /** The user leaves the app while the screen waits for the backend, and comes back later, the network fast again. */
    public static void leaveAndReturn(Activity activity) throws InterruptedException {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                controller.pause().stop();
            }
        }
        // Sleeping and idling while the screen is stopped lets pending work reach it in that
        // state, before atraso is cleared and the screen resumes.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        backend().atraso = 0;
        resume(activity);
    }

    /** Closes the screens of a test, so none stays registered on the event bus. */
    public static void closeAll() {
        for (ActivityController<?> controller : screens) {
            // Each screen is closed, which takes it through its remaining lifecycle steps to
            // destroyed; then the list is emptied for the next test.
            controller.close();
        }
        screens.clear();
    }

    /** Whether a shown view under root holds the text. */
    public static boolean shows(View root, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!root.isShown()) {
            return false;
        }
        // A substring match, so part of a longer text counts as shown.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
