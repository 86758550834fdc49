/*
 * Runs the season calendar from start to detail under Robolectric. The app's startup sync runs
 * first, then MainActivity hosts GrandPrixListFragment. The test waits for its RecyclerView to
 * hold three grands prix and checks their order and a winner line in the collected screen text. It
 * then clicks the first row and follows the started GrandPrixDetailsActivity until that activity
 * shows the winner. JUnit calls AppHost.leave after the test, whether it passed or failed.
 */
package dk.tallazo.android.sportplatform.f1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity;
import dk.tallazo.android.sportplatform.f1.fragments.GrandPrixListFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * The qualifiers fix the screen at 411 by 731 dp and xxhdpi for every test in the class, so
 * layouts and screenshots always come out at one size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class GrandPrixCalendarTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void calendarListsTheSyncedSeasonAndARowOpensItsDetails() {
        // A null result fails here, before any screen opens; 20000 is the time limit given to
        // AppHost.startApp.
        assertNotNull("the app's sync never ended", AppHost.startApp(20000));
        Context app = RuntimeEnvironment.getApplication();
        // the menu's season calendar entry: GrandPrixListFragment with null arguments in MainActivity
        FragmentActivity main = AppHost.launch(MainActivity.class,
                MainActivity.newIntentToStart(app, GrandPrixListFragment.class, null));
        // R.id.container holds the fragment that was started. Its view must contain a RecyclerView
        // with id android.R.id.list, or the cast fails.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.container)
                .getView().findViewById(android.R.id.list);
        // The adapter fills after the data loads, so the count is polled, and it must be exactly
        // three.
        assertTrue("no grands prix", AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000));
        AppHost.screenshot(main, "f1-calendar");

        String text = AppHost.text(list);
        // indexOf gives -1 for a title that is absent.
        int belgium = text.indexOf("Grand Prix of Belgium (Belgium)");
        int hungary = text.indexOf("Grand Prix of Hungary (Hungary)");
        int italy = text.indexOf("Grand Prix of Italy (Italy)");
        // Because belgium must be at least 0 and each later index must be strictly greater, all
        // three titles are proven present and in calendar order. For example, 0, 80 and 160 pass,
        // but -1, 80, 160 fail.
        assertTrue(text, belgium >= 0 && belgium < hungary && hungary < italy);
        assertTrue(text, text.contains("Winner: Max Keller"));

        // The first laid-out row is clicked, which the order check above makes the Belgium row
        // while the list is at its top.
        list.getChildAt(0).performClick();
        // The cast fails the test if the click started any other activity.
        GrandPrixDetailsActivity details = (GrandPrixDetailsActivity) AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> AppHost.text(details.getWindow().getDecorView())
                .contains("Max Keller, Falcon Racing"), 5000));
        String header = AppHost.text(details.getWindow().getDecorView());
        assertTrue(header, header.contains("Grand Prix of Belgium"));
    }
}
