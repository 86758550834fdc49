/*
 * Runs the app's launch as a walkthrough, not a check. It starts the servers and launches
 * SyncAppActivity with the same MAIN/LAUNCHER intent a home screen sends. It then loops: it lets
 * the current screen settle, saves a screenshot, prints the text, acts on the screen, and moves on
 * to whatever activity that screen started. The loop ends when no activity was started or after
 * six screens. Native graphics and the fixed device qualifiers make the screenshots real pixels at
 * one phone size.
 */
package dk.tallazo.android.sportplatform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.core.activities.IntroActivity;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.activities.SyncAppActivity;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * The README's start command, not a test: starts the stand-in servers, then the app as Android starts it
 * (the manifest's Application and launcher activity), follows each screen it opens until it settles, saves a
 * screenshot of each in target/screens and prints its text. On the intro it taps "Skip" as a user would; on the
 * main screen it also opens the drawer. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() {
        AppHost.startServers();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = AppHost.launch(SyncAppActivity.class, launcher);
        // n both caps the walk at six screens and prefixes the file names, e.g.
        // "1-SyncAppActivity", then "2-IntroActivity".
        for (int n = 1; screen != null && n <= 6; n++) {
            // The system property settle.ms overrides the wait; without it, Long.getLong returns
            // the 6000 ms default.
            AppHost.settle(Long.getLong("settle.ms", 6000));
            show(screen, n + "-" + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            // Only the intro and the main screen get an action; any other screen is just shown
            // before the loop follows what it started.
            if (screen instanceof IntroActivity) {
                System.out.println("--- tap: Skip");
                screen.findViewById(R.id.intro__skip_button).performClick();
            } else if (screen instanceof MainActivity) {
                System.out.println("--- open the drawer");
                DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                // the drawer slides in as the window draws its frames
                View window = screen.getWindow().getDecorView();
                // This bitmap exists only to be drawn into; drawing frames is what moves the
                // drawer's slide animation forward.
                Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
                // waitFor repeats the lambda for up to 3000 ms until it returns true, drawing one
                // frame per try. The drawer screenshot is taken whether or not the drawer opened
                // in time.
                AppHost.waitFor(() -> {
                    window.draw(frame);
                    return drawer.isDrawerOpen(GravityCompat.START);
                }, 3000);
                // The "-drawer" shot prints the text of left_drawer only, so the output lists the
                // menu rather than the whole screen.
                show(screen, n + "-" + screen.getClass().getSimpleName() + "-drawer", screen.findViewById(R.id.left_drawer));
            }
            // Returns the activity the current screen started, or null, which ends the loop.
            screen = AppHost.followStarted();
        }
    }

    /**
     * The screenshot is always of the whole activity, but the printed text can come from a subtree
     * such as the drawer.
     */
    private static void show(Activity screen, String name, View shown) {
        System.out.println("=== " + name + " -> " + AppHost.screenshot(screen, name));
        System.out.print(AppHost.text(shown));
    }
}
