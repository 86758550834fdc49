/*
 * Opens the Puchar Ligi groups screen and checks that both groups list their teams in the expected
 * order. Tapping Group B must lead to that group's table. A matches button fragment for group A is
 * then opened on its own, and its Matches link must lead to a list holding only group A's coming
 * and finished matches. Each step saves a screenshot.
 */
package dk.tallazo.android.sportplatform.standing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.core.activities.NewDetailsActivity;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.GroupMatchesButtonFragment;
import dk.tallazo.android.sportplatform.standing.fragments.GroupMatchesFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.GroupScreenFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Puchar Ligi (groups A and B): the groups overview, one group's table, one group's matches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class GroupsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void groupsTableAndMatches() {
        Ui.startApp();
        // Group screen for tournament 2, soccer, titled Puchar Ligi.
        Activity screen = Ui.openScreen(GroupScreenFragment.class, 2, SportType.SOCCER, "Puchar Ligi");
        String groups = Ui.waitFor(screen, "Groups\nGroup A", "Group B");
        AppHost.screenshot(screen, "standing-4-groups");
        // two columns per group, in table order: 1 and 3 left, 2 right
        assertTrue(groups, groups.contains("Group A\n1. Wicher Gniezno\n3. Grom Lublin\n2. Dąb Szczecinek\n"));
        assertTrue(groups, groups.contains("Group B\n1. Granit Kielce\n3. Jastrząb Zamość\n2. Fala Elbląg\n"));

        Ui.tap(screen.getWindow().getDecorView(), "Group B");
        // The activity started by the tap on Group B's header must show that group's table.
        Activity group = AppHost.followStarted();
        // Rank 1 Granit Kielce: 1 played, 1/0/0, goals 3/1, 3 points from the one win.
        String table = Ui.waitFor(group, "1\nGranit Kielce\n1\n1/0/0\n3/1\n3");
        AppHost.screenshot(group, "standing-4-group-table");
        // Jastrząb Zamość at 0/1/1 has 1 point from its draw; the text must end with the title
        // Group B.
        assertTrue(table, table.contains("B\nTable\nHome\nAway") && table.contains("3\nJastrząb Zamość\n2\n0/1/1\n3/5\n1")
                && table.endsWith("Group B\n"));

        // The button fragment is opened on its own for group A of tournament 2, soccer; 2101 is
        // passed as it stands.
        Activity button = Ui.openDetails(GroupMatchesButtonFragment.class, GroupMatchesButtonFragment.arguments(2, SportType.SOCCER, "A", 2101));
        Ui.waitFor(button, "Matches");
        Ui.tap(button.getWindow().getDecorView(), "Matches");
        Activity matches = AppHost.followStarted();
        // The Matches link must start a NewDetailsActivity that hosts a GroupMatchesFragment.
        assertTrue(String.valueOf(matches), matches instanceof NewDetailsActivity && Ui.fragment(matches, GroupMatchesFragment.class) != null);
        String list = Ui.waitFor(matches, "Finished matches");
        AppHost.screenshot(matches, "standing-4-group-matches");
        // group A only: the two coming matches, then the two played
        assertTrue(list, list.contains("Grom Lublin\n18:00\nDąb Szczecinek\n") && list.contains("Dąb Szczecinek\n18:00\nGrom Lublin\n"));
        assertTrue(list, list.contains("Finished matches\n") && list.contains("Wicher Gniezno\n2\n-\n1\nGrom Lublin\n")
                && list.contains("Dąb Szczecinek\n0\n-\n0\nWicher Gniezno\n"));
        // Granit Kielce plays in group B, so its absence shows the list holds group A only.
        assertTrue(list, !list.contains("Granit Kielce"));
    }
}
