/*
 * Hosts the app under Robolectric for end-to-end tests. It starts the StandInServer on stubs/data,
 * launches activities, follows the ones the app asks for, and runs queued IntentServices on a real
 * thread. It steps the main looper's clock in small increments while real time passes, so that
 * background threads can finish. Lifecycle callbacks, registered once per Application, keep a list
 * of resumed activities that leave() pauses and stops after each test.
 */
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
    /**
     * Screenshots go to the directory named by the system property screens.dir, or to
     * target/screens when that property is unset.
     */
    public static final File SCREENS = new File(System.getProperty("screens.dir", "target/screens"));

    private AppHost() {
    }

    public static void startServers() {
        // Tracking starts first so that the lifecycle callbacks are in place before the first
        // activity resumes.
        track();
        StandInServer.ensureStarted(DATA);
    }

    /** Lets the main looper and the app's background work run for the given time. */
    public static void settle(long millis) {
        // The loop runs on wall-clock time. Each pass moves the looper's clock 50 ms but sleeps
        // only 20 ms of real time, so main-thread tasks come due faster while background threads
        // still get real time. For example, settle(300) makes at most 15 passes and moves the
        // looper clock up to about 750 ms. The final idle runs whatever is due at the end.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; false when it never does within the time. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        // Uses the same stepping as settle, but checks the condition after each step. An exception
        // thrown by the condition, such as one from a view that does not exist yet, counts as not
        // yet met. On success the looper is idled once more, so work posted during the last step
        // runs before the caller goes on.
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
        track();
        // setup drives the activity through create, start, post-create, resume and visible, so it
        // is laid out and shown when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity the app asked for last, as Android would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity followStarted() {
        // Taking the intent removes it from the started list, so each request is followed only
        // once. An intent without a component is not started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            // The class is loaded from the component's name and built with the same intent, so
            // that intent's extras reach the new activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // A window that is not yet laid out has zero size; 480 by 800 is used then, so a bitmap
        // can still be made.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted white first, because any area no view draws would otherwise
        // stay transparent in the PNG.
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
        // getGlobalVisibleRect is false for a view with no visible area, such as one scrolled out
        // of a ScrollView, so its whole subtree is skipped as well.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                // Inner line breaks become spaces, so each TextView yields exactly one line. A
                // '\n' in a searched string therefore always marks the boundary between two
                // TextViews.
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

    /**
     * Runs the services the app asked to start, as Android would, until none is left (also those they
     * start): an intent naming neither a component nor a package fails as on API 21+; one no service
     * answers starts nothing. Returns how many ran.
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        int ran = 0;
        Intent next;
        // The queue is read until it is empty, so services that were started while another one ran
        // are handled in the same call.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null && next.getPackage() == null) {
                throw new IllegalArgumentException("Service Intent must be explicit: " + next);
            }
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(next, 0);
            if (info == null) {
                continue;
            }
            Class<? extends android.app.IntentService> type;
            try {
                type = (Class<? extends android.app.IntentService>) Class.forName(info.serviceInfo.name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // onHandleIntent runs on the service's worker thread while the main looper goes on.
            org.robolectric.android.controller.IntentServiceController<? extends android.app.IntentService> service =
                    Robolectric.buildIntentService(type, next).create();
            Intent intent = next;
            // A one-element array lets the worker's lambda hand back what it threw, because a
            // local variable captured by a lambda must be effectively final.
            Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(service.get(), "onHandleIntent",
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent));
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }, "IntentService[" + type.getSimpleName() + "]");
            worker.start();
            // The main looper is stepped 10 ms at a time while the worker is alive, so work the
            // worker posts to the main thread runs meanwhile.
            while (worker.isAlive()) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                sleep(10);
            }
            if (failure[0] != null) {
                // The worker's exception is rethrown on the test thread, where JUnit sees it; a
                // throw inside the worker alone would only end that thread.
                throw new IllegalStateException(type.getSimpleName() + " crashed", failure[0]);
            }
            // The service is destroyed only after onHandleIntent has returned. The looper is then
            // idled so that anything posted meanwhile runs before the next service starts.
            service.destroy();
            shadowOf(Looper.getMainLooper()).idle();
            ran++;
        }
        return ran;
    }

    /** Draws a view that is not in an activity (a notification's or a widget's views) at the given width. */
    public static File screenshot(View view, int width, String name) {
        // The width is fixed and the height unbounded, so the view takes the height its content
        // needs and is laid out at that size before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        // The bitmap is at least one pixel high, because createBitmap rejects a height of zero.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** GET on the stand-in (e.g. "/alerts/endpoints/TOKEN", "/control/events/1502"): the answer's body. */
    public static String fetch(String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL("http://localhost:" + StandInServer.REST_PORT + path).openConnection(java.net.Proxy.NO_PROXY);
            // A status of 400 or more is read from the error stream, so the body is returned
            // instead of an exception. getErrorStream may return null, which try-with-resources
            // allows and the read loop checks.
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the stand-in, then the app from its launcher (SyncAppActivity) and waits until its sync is done
     * and it asks for the next screen; returns that intent (taken off the started list), null on timeout.
     */
    public static Intent startApp(long millis) {
        startServers();
        launch(dk.tallazo.android.sportplatform.core.activities.SyncAppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        android.app.Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, millis);
        return shadowOf(app).getNextStartedActivity();
    }

    /** POST of a JSON body on the stand-in (e.g. "/control/events/1502" to play a live change): the answer's body. */
    public static String post(String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL("http://localhost:" + StandInServer.REST_PORT + path).openConnection(java.net.Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Holds the activities that are resumed and not yet paused, filled in by the callbacks that
     * track registers.
     */
    private static final java.util.List<Activity> SHOWN = new java.util.ArrayList<>();
    /**
     * Holds the Application the callbacks were registered on. Robolectric gives each test a new
     * Application, so a different instance here means the callbacks must be registered again.
     */
    private static android.app.Application tracked;

    /** Notes the activities the app shows, so that leave() can take the user away from them. */
    private static void track() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers only once per Application, so callbacks are never added twice, and SHOWN is
        // cleared only when a new Application appears.
        if (tracked == app) {
            return;
        }
        tracked = app;
        SHOWN.clear();
        app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { SHOWN.add(a); }
            @Override public void onActivityPaused(Activity a) { SHOWN.remove(a); }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * Leaves the app as a user does at the end of a test: every shown activity is paused and stopped, so the
     * app closes its live socket and stops its timers before the next test's app starts.
     */
    public static void leave() {
        if (SHOWN.isEmpty()) {
            return;
        }
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Iterates over a copy, because pausing fires onActivityPaused, which removes the activity
        // from SHOWN during the loop.
        for (Activity activity : new java.util.ArrayList<>(SHOWN)) {
            host.callActivityOnPause(activity);
            host.callActivityOnStop(activity);
        }
        // Settling lets the work started by pause and stop run on the main looper before the test
        // ends.
        settle(700);
    }
}
