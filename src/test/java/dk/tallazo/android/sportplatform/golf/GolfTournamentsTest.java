/*
 * After the startup sync, opens the golf tournament list in MainActivity with an empty bundle and
 * checks which tournaments fall inside the shown window of days. It then clicks a row of the
 * ExpandableListView and follows the started DetailsActivity. There it checks the leaderboard's
 * order and the totals and scores to par it shows. All text is read from an activity's whole decor
 * view through the local text helper.
 */
package dk.tallazo.android.sportplatform.golf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class GolfTournamentsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void tournamentsOfTheseDaysOpenTheirLeaderboard() {
        assertNotNull(AppHost.startApp(20000));
        Context app = RuntimeEnvironment.getApplication();
        // as the menu's golfClickListener opens it (an empty bundle)
        FragmentActivity main = AppHost.launch(MainActivity.class,
                MainActivity.newIntentToStart(app, TournamentsListFragment.class, new Bundle()));
        // The list loads after the fragment starts, so the test waits for a known tournament
        // before reading anything.
        assertTrue(AppHost.waitFor(() -> text(main).contains("Baltic Open"), 5000));
        // the Nordic Masters start in five days, out of the ±3 days
        String list = text(main);
        // "Poland" is a further text that must be listed, while a tournament outside the window
        // must not be.
        assertTrue(list, list.contains("Poland") && !list.contains("Nordic Masters"));
        AppHost.screenshot(main, "golf-tournaments");

        ExpandableListView tournaments = (ExpandableListView) main.findViewById(R.id.golf__tournaments_list);
        // The second laid-out row is clicked; the leaderboard checks below tell which tournament
        // it opened.
        tournaments.getChildAt(1).performClick();
        Activity leaderboard = AppHost.followStarted();
        // instanceof is also false when no activity was started and the result is null.
        assertTrue(leaderboard instanceof DetailsActivity);
        assertTrue(AppHost.waitFor(() -> text(leaderboard).contains("Bence Tóth"), 5000));
        String board = text(leaderboard);
        // totals and scores to par computed by the server, those who missed the cut last
        assertTrue(board, board.indexOf("Tomasz Wilk") < board.indexOf("Henrik Dahl")
                && board.indexOf("Pablo Ortega") < board.indexOf("Luca Ferri")
                && board.contains("206") && board.contains("-10") && board.contains("+7"));
        AppHost.screenshot(leaderboard, "golf-leaderboard");
    }

    private static String text(Activity a) {
        return AppHost.text(a.getWindow().getDecorView());
    }
}
