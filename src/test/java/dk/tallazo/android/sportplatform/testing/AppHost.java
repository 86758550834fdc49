package dk.tallazo.android.sportplatform.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Runs the app as Android would under Robolectric, against the stand-in servers in stubs/. */
public final class AppHost {

    public static final File DATA = new File("stubs/data");
    public static final File SCREENS = new File(System.getProperty("screens.dir", "target/screens"));

    private AppHost() {
    }

    public static void startServers() {
        StandInServer.ensureStarted(DATA);
    }

    /** Lets the main looper and the app's background work run for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; false when it never does within the time. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            } catch (Exception ignored) {
                // not yet
            }
            sleep(20);
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the app asked for last, as Android would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity followStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The text of the TextViews shown on screen, in layout order, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append(t.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static long uptime() {
        return SystemClock.uptimeMillis();
    }
}
