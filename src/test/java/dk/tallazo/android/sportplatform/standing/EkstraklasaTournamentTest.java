/*
 * Opens the main screen through a controller the test keeps, and goes to Tournaments from the
 * drawer. It checks the round list and the regular-season table, then, after scrolling, the top
 * scorers. It then steps to the next round and pauses and stops the activity. Finally it restarts
 * and resumes the same activity and checks that round 16, the table and the scorers are shown
 * again.
 */
package dk.tallazo.android.sportplatform.standing;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.standing.fragments.RoundCalendarEventsFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * Drawer → Tournaments: the Ekstraklasa round, the stage's table and the top scorers, one under the other;
 * the screen is rebuilt on every start and keeps the round the user chose.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class EkstraklasaTournamentTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void drawerTournamentsShowsRoundTableAndTopScorers() {
        Ui.startApp();
        // Built through Robolectric so the test holds the controller needed for the lifecycle
        // steps below; setup() runs the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        AppHost.settle(1000);
        Ui.drawer(main, "Tournaments");
        String top = Ui.waitFor(main, "Regular season", "Orzeł Warszawa\n14\n10/3/1", "Top scores");
        AppHost.screenshot(main, "standing-1-ekstraklasa");
        // the current round (15), then the stage's table from standings.json
        assertTrue(top, top.startsWith("Matches\nRound 15\n") && top.contains("Stal Katowice\n20:30\nBałtyk Gdańsk\nSee all"));
        assertTrue(top, top.contains("Regular season\nTable\nHome\nAway"));
        // First row: rank 1, 14 played, 10/3/1, goals 29/12 and 33 points, which is 10 wins × 3
        // plus 3 draws.
        assertTrue(top, top.contains("1\nOrzeł Warszawa\n14\n10/3/1\n29/12\n33") && top.endsWith("Tournaments\n"));
        Ui.scrollDown(main);
        String bottom = Ui.waitFor(main, "Igor Piotrowski");
        AppHost.screenshot(main, "standing-1-ekstraklasa-scorers");
        assertTrue(bottom, bottom.contains("Top scores") && bottom.contains("Igor Piotrowski\nOrzeł Warszawa\n3\n2\n11"));

        // the next round; leaving and coming back rebuilds the screen, on the same round
        View round = Ui.fragment(main, RoundCalendarEventsFragment.class).getView();
        round.findViewById(R.id.next_day).performClick();
        Ui.waitFor(main, "Round 16");
        // Stop and then restart on one controller return to the same MainActivity instance, so
        // main stays valid for the reads below.
        controller.pause().stop();
        AppHost.settle(300);
        controller.restart().resume();
        AppHost.settle(300);
        String again = Ui.waitFor(main, "Round 16", "Regular season", "Top scores");
        AppHost.screenshot(main, "standing-1-ekstraklasa-again");
        assertTrue(again, again.contains("Round 16\n") && again.contains("Kolejarz Poznań\n20:30\nSokół Kraków")
                && again.contains("Regular season\nTable") && again.contains("Top scores"));
    }
}
