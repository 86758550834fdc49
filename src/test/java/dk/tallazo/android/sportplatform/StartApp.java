package dk.tallazo.android.sportplatform;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.core.activities.SyncAppActivity;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * The README's start command, not a test: starts the stand-in servers, then the app as Android starts it
 * (the manifest's Application and launcher activity), follows each screen it opens until it settles, saves a
 * screenshot of each in target/screens and prints its text. It asserts nothing.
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
        for (int n = 1; screen != null && n <= 6; n++) {
            AppHost.settle(Long.getLong("settle.ms", 6000));
            String name = n + "-" + screen.getClass().getSimpleName();
            System.out.println("=== " + name + " -> " + AppHost.screenshot(screen, name));
            System.out.print(AppHost.text(screen.getWindow().getDecorView()));
            screen = AppHost.followStarted();
        }
    }
}
