/*
 * The start command's host (see README): starts the backend stand-in on loopback and launches the
 * app's launcher screen under Robolectric, then lets the app go on by itself, starting each screen
 * the app asks for as Android would. What each screen shows once it has settled is saved under
 * target/screens: a PNG drawn with Robolectric's native graphics and the visible texts. It taps
 * nothing. Its name matches none of surefire's test patterns, so `mvn test` leaves it out.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    static final File OUT = new File("target/screens");
    /** Seconds a screen is given to settle; with no new screen by then, the run ends. */
    static final long WAIT = Long.getLong("host.wait", 5);

    @Test
    public void run() throws Exception {
        BackendServer.start();
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Screen " + n + ": " + screen.getSimpleName() + " " + intent.getExtras());
            ActivityController<? extends Activity> next = Robolectric.buildActivity(screen, intent).setup();
            if (shown != null) {
                shown.pause().stop();
                if (shown.get().isFinishing()) shown.destroy();
            }
            shown = next;
            intent = settle(app);
            // A screen that goes on at once (the launch screen after the tour) is never drawn.
            if (!shown.get().isFinishing()) save(String.format("%02d-%s", n, screen.getSimpleName()), shown.get());
        }
    }

    /** Runs the app until it starts another of its screens, or for WAIT seconds. */
    static Intent settle(Application app) {
        for (long end = System.currentTimeMillis() + WAIT * 1000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            if (next != null) System.out.println("Outside the app: " + next);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    static void save(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Robolectric draws no frames: a first one starts the fade-ins (Fresco's images), the saved one follows them.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bitmap.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        Files.write(new File(OUT, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(texts);
    }

    /** Texts of the views on screen, in layout order. */
    static void texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
