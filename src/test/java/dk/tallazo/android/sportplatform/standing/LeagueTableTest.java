/*
 * Opens the Ekstraklasa league screen and checks the overall table, then its Home and Away tabs.
 * The colour of the rank numbers, a CircledTextView per row, is checked on each tab. White on
 * ranks 1 and 6 marks a circle in the overall table. Rank 3's colour serves as the plain reference
 * for the Home tab. Tapping a team in the Away table must open a NewDetailsActivity with that
 * team's profile.
 */
package dk.tallazo.android.sportplatform.standing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.core.activities.NewDetailsActivity;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.LeagueTabbedTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.LeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.views.CircledTextView;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** The league table's Table/Home/Away tabs, its rank-type circles, and a row opening the team profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LeagueTableTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void tabsSwitchTablesAndARowOpensTheTeam() {
        Ui.startApp();
        Activity screen = Ui.openScreen(LeagueScreenFragment.class, 1, SportType.SOCCER, "Ekstraklasa");
        // League screen for tournament 1, soccer, titled Ekstraklasa.
        String table = Ui.waitFor(screen, "League table", "1\nOrzeł Warszawa\n14\n10/3/1\n29/12\n33");
        AppHost.screenshot(screen, "standing-3-table");
        // Rank 6 Kolejarz Poznań at 2/4/8 has 2 × 3 + 4 = 10 points.
        assertTrue(table, table.contains("6\nKolejarz Poznań\n14\n2/4/8\n11/30\n10"));
        View tableView = Ui.fragment(screen, LeagueTabbedTableFragment.class).getView();
        // promotion and relegation rows get a circle (white number), the middle rows none
        assertEquals(Color.WHITE, number(tableView, "1").getCurrentTextColor());
        assertEquals(Color.WHITE, number(tableView, "6").getCurrentTextColor());
        // Rank 3 sits in the middle, so its colour is kept as the reference for a number with no
        // circle.
        int plain = number(tableView, "3").getCurrentTextColor();
        assertTrue(plain != Color.WHITE);

        Ui.tap(tableView, "Home");
        // Home table: Orzeł Warszawa with 7 played and 6/1/0 has 6 × 3 + 1 = 19 points.
        String home = Ui.waitFor(screen, "1\nOrzeł Warszawa\n7\n6/1/0\n17/5\n19");
        AppHost.screenshot(screen, "standing-3-table-home");
        assertTrue(home, home.contains("1\nOrzeł Warszawa\n7\n6/1/0\n17/5\n19"));
        // In the home table rank 1 uses the plain colour, so the circle belongs to the overall
        // table only.
        assertEquals(plain, number(tableView, "1").getCurrentTextColor());

        Ui.tap(tableView, "Away");
        // Away: 4/2/1 gives 14 points. Home plus away matches the overall row: 19 + 14 = 33
        // points, 17 + 12 = 29 scored, 5 + 7 = 12 conceded.
        String away = Ui.waitFor(screen, "1\nOrzeł Warszawa\n7\n4/2/1\n12/7\n14");
        assertTrue(away, away.contains("3\nSokół Kraków\n7\n2/3/2\n8/9\n9"));

        Ui.tap(tableView, "Sokół Kraków");
        Activity team = AppHost.followStarted();
        // The team row must start a NewDetailsActivity that hosts TeamProfileFragment.
        assertTrue(String.valueOf(team), team instanceof NewDetailsActivity);
        assertTrue(Ui.fragment(team, TeamProfileFragment.class) != null);
        String profile = Ui.waitFor(team, "Sokół Kraków\nLeague: Ekstraklasa");
        assertTrue(profile, profile.contains("Sokół Kraków\nLeague: Ekstraklasa"));
    }

    private static CircledTextView number(View table, String rank) {
        // If no number matches, the result is null, and the getCurrentTextColor call on it throws
        // NullPointerException.
        return (CircledTextView) findNumber(table, rank);
    }

    private static View findNumber(View view, String rank) {
        // Depth-first search for the first CircledTextView whose text equals rank exactly, so "1"
        // does not match "11". contentEquals compares the CharSequence with no conversion to
        // String.
        if (view instanceof CircledTextView && rank.contentEquals(((CircledTextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findNumber(group.getChildAt(i), rank);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
