/*
 * Drives two tournament screens end to end under Robolectric: a cup screen with one tab per round,
 * and a conference screen whose tables can be grouped two ways. Each check waits for runs of
 * on-screen lines and saves a screenshot. It then taps a tab by its label and checks that the rows
 * of the other tab or grouping are gone.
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

import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.screens.ConferencesScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.CupScreenFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Play-off rounds, one tab per round (the Warsaw Open cup), and conference tables (Puchar Konferencji). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PlayOffAndConferencesTest {

    /**
     * Pauses and stops every shown activity, so that live connections and timers from this test do
     * not run into the next one.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void roundTabsAndConferenceTables() {
        Ui.startApp();
        Activity cup = Ui.openScreen(CupScreenFragment.class, 601, SportType.TENNIS, "Warsaw Open");
        // The tab labels must appear as one run of lines, so this also fixes their order. The wait
        // returns the text even on timeout, and the assertion then shows that text as its message.
        String rounds = Ui.waitFor(cup, "Rounds\nQuarter-final\nRound of 16\nFinal", "Erik Lindqvist");
        AppHost.screenshot(cup, "standing-5-rounds");
        // the latest round's tab first, selected
        assertTrue(rounds, rounds.contains("Erik Lindqvist\n14:00\nMarco Bianchi") && !rounds.contains("Marco Bianchi\n1\n-\n2"));
        // The label is searched from the window's root, so the first visible TextView in layout
        // order whose whole text is this label gets tapped.
        Ui.tap(cup.getWindow().getDecorView(), "Round of 16");
        String round16 = Ui.waitFor(cup, "Marco Bianchi\n1\n-\n2\nJan Kowalczyk");
        assertTrue(round16, round16.contains("Marco Bianchi\n1\n-\n2\nJan Kowalczyk") && !round16.contains("Erik Lindqvist"));

        Activity conferences = Ui.openScreen(ConferencesScreenFragment.class, 502, SportType.HOCKEY, "Puchar Konferencji");
        String divisions = Ui.waitFor(conferences, "Division\nConference", "East Atlantic\n1\nPodhale Nowy Targ HC", "West Pacific\n1\nCracovia Hokej");
        AppHost.screenshot(conferences, "standing-5-conferences");
        assertTrue(divisions, divisions.contains("East Atlantic\n1\nPodhale Nowy Targ HC\n24\n15/5/0/0\n32\n49\n2\nGKS Tychy Hokej"));
        assertTrue(divisions, divisions.contains("West Pacific\n1\nCracovia Hokej"));
        // Switches the grouping. After the switch the division headers must vanish, which is more
        // than checking that the conference headers appear.
        Ui.tap(conferences.getWindow().getDecorView(), "Conference");
        String byConference = Ui.waitFor(conferences, "East\n1\nPodhale Nowy Targ HC", "West\n1\nCracovia Hokej");
        AppHost.screenshot(conferences, "standing-5-conferences-2");
        assertTrue(byConference, byConference.contains("East\n1\nPodhale Nowy Targ HC") && !byConference.contains("East Atlantic"));
    }
}
