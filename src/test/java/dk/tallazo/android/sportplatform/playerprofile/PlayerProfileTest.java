/*
 * Opens the profile of two players of team 9825 and checks the text returned for each one. The
 * first player's text must carry the identity, the physical figures, the statistics, the
 * performance figures and an injury line. The second player's text must carry a suspension line.
 * Neither player may show both status lines. Each screen is saved as a named screenshot before its
 * assertions run.
 */
package dk.tallazo.android.sportplatform.playerprofile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;
import dk.tallazo.android.sportplatform.standing.Ui;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** A player's profile in its eight sections; injury and suspension show only for a player who has one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PlayerProfileTest {

    /**
     * JUnit runs this after every test, even one that failed, so AppHost.leave is always called.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void sectionsOfAnInjuredAndASuspendedPlayer() {
        Ui.startApp();
        // Player 982506 of team 9825; the arguments 1 and false are passed as they stand.
        Activity injured = Ui.openDetails(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(982506, 9825, 1, false));
        String profile = Ui.waitFor(injured, "Krzysztof Nowak", "Injured: Knee injury", "Striker Pro 4");
        AppHost.screenshot(injured, "playerprofile-9-injured");
        // startsWith pins the order: the leading 6 comes first, then name, team and position, and
        // each figure comes before its label (25 Age, 178 Height, 78 Weight).
        assertTrue(profile, profile.startsWith("6\nKrzysztof Nowak\nOrzeł Warszawa\nMidfielder\nPosition\n25\nAge\n178\nHeight\n78\nWeight\n"));
        assertTrue(profile, profile.contains("0\nGoals\n0\nSubbed in\n0\nSubbed out\n0\nRed cards\n1\nYellow cards\nPerformance\n14/14\nAppearances"));
        // 14/14 appearances against 13/14 starting line-ups; the injury line follows straight
        // after.
        assertTrue(profile, profile.contains("Matches played\n14/14\nStarting line-ups\n13/14\nInjured: Knee injury\n"));
        // The injured player must show no suspension line, so the two status lines exclude each
        // other.
        assertTrue(profile, profile.contains("Striker Pro 4") && !profile.contains("Suspended"));

        Activity suspended = Ui.openDetails(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(982508, 9825, 1, false));
        String other = Ui.waitFor(suspended, "Mateusz Wieczorek", "Suspended for 7 days: Yellow cards");
        AppHost.screenshot(suspended, "playerprofile-9-suspended");
        // The reverse check for the suspended player: the suspension reason is shown and no injury
        // line is.
        assertTrue(other, other.contains("Suspended for 7 days: Yellow cards") && !other.contains("Injured"));
    }
}
