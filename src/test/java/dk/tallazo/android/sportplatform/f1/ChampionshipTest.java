/*
 * Checks the Formula 1 championship standings through both entry points: the main screen hosting
 * ChampionshipFragment with null arguments, and GrandPrixChampionshipActivity opened on a chosen
 * page. Each check waits for a known name to render, then compares the order and presence of names
 * and points in the window's text.
 */
package dk.tallazo.android.sportplatform.f1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixChampionshipActivity;
import dk.tallazo.android.sportplatform.f1.fragments.ChampionshipFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ChampionshipTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void menuOpensTheDriversAndTheActivityOpensTheAskedPage() {
        // The app must finish starting within 20 s before any screen is launched.
        assertNotNull(AppHost.startApp(20000));
        Context app = RuntimeEnvironment.getApplication();
        // the menu's championship entry: null arguments, the drivers' page
        Activity main = AppHost.launch(MainActivity.class, MainActivity.newIntentToStart(app, ChampionshipFragment.class, null));
        // Polled, since the standings render some time after launch.
        assertTrue(AppHost.waitFor(() -> text(main).contains("Diego Serra (SER)"), 5000));
        String drivers = text(main);
        // Comparing text indexes checks the ranking order, and a value shown only on the teams'
        // page must be absent here.
        assertTrue(drivers, drivers.indexOf("Max Keller (KEL)") < drivers.indexOf("Oliver Grant (GRA)")
                && drivers.contains("243") && !drivers.contains("444"));
        AppHost.screenshot(main, "f1-championship-drivers");

        Activity teams = AppHost.launch(GrandPrixChampionshipActivity.class,
                new Intent(app, GrandPrixChampionshipActivity.class).putExtra("page", 1));
        assertTrue(AppHost.waitFor(() -> text(teams).contains("Rapid Motorsport"), 5000));
        String text = text(teams);
        assertTrue(text, text.indexOf("Falcon Racing") < text.indexOf("Northstar GP")
                && text.contains("444") && !text.contains("Max Keller (KEL)"));
        AppHost.screenshot(teams, "f1-championship-teams");
    }

    private static String text(Activity a) {
        // All visible text under the window's decor view as one string, used for the contains and
        // index checks.
        return AppHost.text(a.getWindow().getDecorView());
    }
}
