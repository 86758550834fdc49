/*
 * Covers how a tournament opens, in two tests. The first launches the soccer tournament list in
 * MainActivity, taps a tournament and checks the league screen hosted by DetailsActivity. The
 * second calls TournamentScreensHelper directly with bare Tournament objects and checks which
 * screen fragment class it picks for each type, current type and sport. Only the first test starts
 * the app and the server.
 */
package dk.tallazo.android.sportplatform.standing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.TournamentScreensHelper;
import dk.tallazo.android.sportplatform.standing.fragments.TournamentsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.ConferencesScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.CupScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.GroupScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballPlayOffScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HockeyLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.LeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.PlayOffScreenFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** A sport's tournament list (top, then by country) and the screen each tournament type opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TournamentsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void soccerListOpensTheLeagueScreen() {
        Ui.startApp();
        // MainActivity is given the fragment class and its arguments through newIntentForGCM, so
        // it shows the tournament list as soon as it launches.
        Intent intent = MainActivity.newIntentForGCM(RuntimeEnvironment.getApplication(), TournamentsFragment.class,
                TournamentsFragment.withArgs(SportType.SOCCER));
        MainActivity main = AppHost.launch(MainActivity.class, intent);
        // The tournament is listed twice, under Top and again under its country, so this one run
        // of lines checks both sections and their order.
        String list = Ui.waitFor(main, "Top\nEkstraklasa\nOther\nPoland\nEkstraklasa\nTournaments");
        AppHost.screenshot(main, "standing-2-tournaments");
        assertTrue(list, list.contains("Top\nEkstraklasa\nOther\nPoland\nEkstraklasa\nTournaments"));

        // The name occurs twice. Ui.tap takes the first visible match in layout order, which is
        // the entry in the Top section.
        Ui.tap(main.getWindow().getDecorView(), "Ekstraklasa");
        Activity screen = AppHost.followStarted();
        assertTrue(String.valueOf(screen), screen instanceof DetailsActivity);
        assertTrue(Ui.fragment(screen, LeagueScreenFragment.class) != null);
        String text = Ui.waitFor(screen, "Matches\nToday", "League table", "Orzeł Warszawa\n14\n10/3/1", "Top scores");
        AppHost.screenshot(screen, "standing-2-league-screen");
        // endsWith checks that the screen's title is the last non-empty TextView read from the
        // window.
        assertTrue(text, text.contains("Stal Katowice\n20:30\nBałtyk Gdańsk") && text.contains("League table\nTable\nHome\nAway")
                && text.contains("Top scores") && text.endsWith("Ekstraklasa\n"));
    }

    /** TournamentScreensHelper: the last matching descriptor wins; a null current type and sport match any. */
    @Test
    public void eachTournamentTypeHasItsScreen() {
        // Together the cases pin down the choice. The same current type "table" gives a different
        // screen for soccer, basketball, hockey and handball. A handball league needs no current
        // type. A mixed tournament with an unrecognised current type still gets the group screen.
        assertEquals(LeagueScreenFragment.class, screen("league", "table", SportType.SOCCER));
        assertEquals(HandballLeagueScreenFragment.class, screen("league", null, SportType.HANDBALL));
        assertEquals(GroupScreenFragment.class, screen("mixed", "groups", SportType.SOCCER));
        assertEquals(GroupScreenFragment.class, screen("mixed", "unknown", SportType.SOCCER));
        assertEquals(LeagueScreenFragment.class, screen("mixed", "table", SportType.BASKET));
        assertEquals(HockeyLeagueScreenFragment.class, screen("mixed", "table", SportType.HOCKEY));
        assertEquals(HandballLeagueScreenFragment.class, screen("mixed", "table", SportType.HANDBALL));
        assertEquals(PlayOffScreenFragment.class, screen("mixed", "playoff", SportType.SOCCER));
        assertEquals(HandballPlayOffScreenFragment.class, screen("mixed", "playoff", SportType.HANDBALL));
        assertEquals(CupScreenFragment.class, screen("cup", "playoff", SportType.TENNIS));
        assertEquals(ConferencesScreenFragment.class, screen("conferences", "table", SportType.HOCKEY));
        // an unknown type is read as a league
        assertEquals(LeagueScreenFragment.class, screen("knockout", null, SportType.SOCCER));
    }

    /**
     * Builds a Tournament with only its type and current type set, so that no other field can sway
     * the helper's choice.
     */
    private static Class<?> screen(String type, String currentType, SportType sport) {
        Tournament tournament = new Tournament();
        tournament.setType(type);
        tournament.setCurrentType(currentType);
        return TournamentScreensHelper.getScreenFragmentClass(tournament, sport);
    }
}
