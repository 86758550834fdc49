/*
 * Opens the Ekstraklasa league screen and steps through days with its next_day and prev_day
 * arrows. Today shows the evening matches, tomorrow is headed Upcoming matches, and yesterday is
 * headed Finished matches with scores. It then opens the Puchar Ligi screen, whose preview lists
 * three of the four coming matches. Its See all link must open an UpcomingEventsFragment that
 * lists all four.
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

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.UpcomingEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.GroupScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.LeagueScreenFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** The league screen's matches by day (today, then the days around it) and a cup's upcoming matches with "See all". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class MatchesByDateTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void daysAndUpcomingMatches() {
        Ui.startApp();
        Activity league = Ui.openScreen(LeagueScreenFragment.class, 1, SportType.SOCCER, "Ekstraklasa");
        // Today's list ends with Stal Katowice against Bałtyk Gdańsk at 20:30, just before the
        // League table heading.
        String today = Ui.waitFor(league, "Matches\nToday", "Stal Katowice\n20:30\nBałtyk Gdańsk");
        AppHost.screenshot(league, "standing-6-today");
        assertTrue(today, today.contains("Sokół Kraków") && today.contains("Stal Katowice\n20:30\nBałtyk Gdańsk\nLeague table"));
        // One step forward: the list is headed Upcoming matches, and neither Today nor today's
        // 20:30 match may remain.
        league.findViewById(R.id.next_day).performClick();
        String tomorrow = Ui.waitFor(league, "Orzeł Warszawa\n18:00\nBałtyk Gdańsk\nLeague table");
        assertTrue(tomorrow, tomorrow.startsWith("Upcoming matches\n") && !tomorrow.contains("Today") && !tomorrow.contains("Stal Katowice\n20:30"));
        // Two steps back from tomorrow land on yesterday, the day before today.
        league.findViewById(R.id.prev_day).performClick();
        league.findViewById(R.id.prev_day).performClick();
        String yesterday = Ui.waitFor(league, "Kolejarz Poznań\n1\n-\n2\nOrzeł Warszawa\nLeague table");
        AppHost.screenshot(league, "standing-6-yesterday");
        // Past days are headed Finished matches and show scores, here Kolejarz Poznań 1 - 2 Orzeł
        // Warszawa.
        assertTrue(yesterday, yesterday.startsWith("Finished matches\n"));

        // Puchar Ligi has four matches to come: three are listed, "See all" lists them all
        Activity cup = Ui.openScreen(GroupScreenFragment.class, 2, SportType.SOCCER, "Puchar Ligi");
        // The preview must show See all right after the third listed match, Dąb Szczecinek against
        // Grom Lublin.
        String upcoming = Ui.waitFor(cup, "Upcoming events", "Dąb Szczecinek\n18:00\nGrom Lublin\nSee all");
        // The fourth coming match, Fala Elbląg against Granit Kielce, must be missing from the
        // preview.
        assertTrue(upcoming, upcoming.contains("Grom Lublin\n18:00\nDąb Szczecinek") && !upcoming.contains("Fala Elbląg\n20:30\nGranit Kielce"));
        Ui.tap(cup.getWindow().getDecorView(), "See all");
        Activity all = AppHost.followStarted();
        // The See all link must start a screen that hosts UpcomingEventsFragment.
        assertTrue(Ui.fragment(all, UpcomingEventsFragment.class) != null);
        String full = Ui.waitFor(all, "Upcoming events", "Fala Elbląg\n20:30\nGranit Kielce");
        AppHost.screenshot(all, "standing-6-upcoming-all");
        // The full list holds the fourth match too and has no See all link of its own.
        assertTrue(full, full.contains("Grom Lublin\n18:00\nDąb Szczecinek") && full.contains("Fala Elbląg\n20:30\nGranit Kielce")
                && !full.contains("See all"));
    }
}
