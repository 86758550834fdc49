/*
 * Opens a live tennis match the way an alert opens it, in a phone configuration, then checks the
 * header, the match tab and the ranking tab. It also checks that "see all" starts
 * `EventInfoActivity` with the full list. Tabs are chosen by index and text is read through
 * `SportDetailsUi`; screenshots are saved with `AppHost`.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.activities.EventInfoActivity;
import dk.tallazo.android.sportplatform.live.fragments.SportDetailsUi;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Tennis match details (phones only), opened as an alert's "open match" opens them, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TennisDetailsTest {

    @After
    public void leaveTheApp() {
        // Runs after each test, even a failed one, so the next test starts without this match
        // open.
        AppHost.leave();
    }

    /** Live now, men's singles: Jan Kowalczyk - Lars Nielsen, 6:4 3:2 in the second set. */
    private static final int LIVE = 6001;

    @Test
    public void phoneShowsScoreboardFormAndTheWorldRankWithItsFullList() {
        // The activity comes from the same path an alert's open action uses, not from a launch
        // intent.
        Activity details = SportDetailsUi.openFromAlert(SportType.TENNIS, LIVE);
        // The set label marks the score as loaded.
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("SET 2"), 8000));
        AppHost.settle(500);
        AppHost.screenshot(details, "tennis-3-header");
        String header = SportDetailsUi.shown(details);
        // The header is compared as one newline-joined run, so reordering the score cells breaks
        // this check even when the same numbers show.
        assertTrue(header, header.contains("J. Kowalczyk\nL. Nielsen\n6\n3\n-\n4\n2\n-"));

        // Tab 0 is chosen by index, so a change in tab order changes what this checks.
        SportDetailsUi.phoneTab(details, 0);
        AppHost.screenshot(details, "tennis-3-match");
        String match = SportDetailsUi.shown(details);
        // form and rank of both players, then their meeting in the final a month ago
        assertTrue(match, match.contains("Current form") && match.contains("ATP rank\n3") && match.contains("ATP rank\n4"));
        // The meeting line must show the winner first and the score between the two names.
        assertTrue(match, match.contains("L. Nielsen\n2 - 1\nJ. Kowalczyk"));

        // a men's singles match gets the ATP tab: the first ten, "see all" opens all of them
        SportDetailsUi.phoneTab(details, 1);
        AppHost.screenshot(details, "tennis-3-rank");
        String rank = SportDetailsUi.shown(details);
        assertTrue(rank, rank.contains("ATP ranking") && rank.contains("Marco Bianchi\n9850") && rank.contains("Mikkel Holm"));
        // A player only on the full list must be absent here, which shows the tab holds the first
        // page only.
        assertTrue(rank, !rank.contains("Oscar Lund"));
        // The first view with the `see_all` id is clicked.
        SportDetailsUi.withId(details.getWindow().getDecorView(), R.id.see_all).get(0).performClick();
        Activity all = AppHost.followStarted();
        // The full list must open in `EventInfoActivity`, not in the details screen.
        assertEquals(EventInfoActivity.class, all.getClass());
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(all).contains("Oscar Lund"), 8000));
        AppHost.screenshot(all, "tennis-3-rank-all");
        // The full list uses its own heading.
        assertTrue(SportDetailsUi.shown(all).contains("World ranking"));
    }
}
