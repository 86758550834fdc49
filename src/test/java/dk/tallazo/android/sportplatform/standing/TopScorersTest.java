/*
 * Checks three top-player previews on league screens and the full lists behind their "See all"
 * links. The soccer preview is compared with its full list, and a row in that list opens a player
 * profile. The hockey preview is only read, and the handball scorers section is followed to its
 * full list. Each new screen is built from the intent that a tap queued, through
 * AppHost.followStarted.
 */
package dk.tallazo.android.sportplatform.standing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;
import dk.tallazo.android.sportplatform.standing.fragments.HandballTournamentTopPlayersFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HandballLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.HockeyLeagueScreenFragment;
import dk.tallazo.android.sportplatform.standing.fragments.screens.LeagueScreenFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Top scorers with "See all" and a scorer's profile; hockey top scorers; handball top players with "See all". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TopScorersTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void topScorersAndPlayers() {
        Ui.startApp();
        Activity league = Ui.openScreen(LeagueScreenFragment.class, 1, SportType.SOCCER, "Ekstraklasa");
        // Waits for the section header first, then scrolls. AppHost.text keeps only views with a
        // visible area, so rows below the fold are not read until they are scrolled into view.
        Ui.waitFor(league, "Top scores");
        Ui.scrollDown(league);
        String top = Ui.waitFor(league, "Oskar Zając\nSokół Kraków\n2\n1\n7\nSee all");
        // A name that is present only in the full list must be missing here, which shows that the
        // preview is cut short.
        assertTrue(top, top.contains("Igor Piotrowski\nOrzeł Warszawa\n3\n2\n11") && !top.contains("Kacper Majewski"));
        // Searching inside the top-scorer fragment's view taps that fragment's own "See all", not
        // whichever one comes first on the screen.
        Ui.tap(Ui.fragment(league, TopScorerFragment.class).getView(), "See all");
        Activity all = AppHost.followStarted();
        String list = Ui.waitFor(all, "Top scores", "Krzysztof Kwiatkowski\nKolejarz Poznań\n1\n0\n3");
        AppHost.screenshot(all, "standing-7-scorers-all");
        assertTrue(list, list.contains("Kacper Majewski\nOrzeł Warszawa\n2\n1\n6") && !list.contains("See all"));
        // A tap on a name climbs to its row and clicks it, either through a click listener or
        // through the list's item click.
        Ui.tap(all.getWindow().getDecorView(), "Dawid Zieliński");
        Activity player = AppHost.followStarted();
        assertTrue(Ui.fragment(player, PlayerProfileMainFragment.class) != null);
        String profile = Ui.waitFor(player, "Dawid Zieliński\nOdrzanie Wrocław\nForward");
        assertTrue(profile, profile.contains("Dawid Zieliński\nOdrzanie Wrocław\nForward"));

        // hockey: assists, goals and their sum
        Activity hockey = Ui.openScreen(HockeyLeagueScreenFragment.class, 501, SportType.HOCKEY, "Hokej Liga");
        Ui.waitFor(hockey, "Top scores");
        Ui.scrollDown(hockey);
        String hockeyTop = Ui.waitFor(hockey, "Jan Malicki\nPodhale Nowy Targ HC\n17\n21\n38");
        assertTrue(hockeyTop, hockeyTop.contains("Pavel Novak\nGKS Tychy Hokej") && hockeyTop.contains("See all"));

        // handball: key goalkeepers, scorers and assisters, three each; "See all" lists every scorer
        Activity handball = Ui.openScreen(HandballLeagueScreenFragment.class, 201, SportType.HANDBALL, "Superliga");
        Ui.waitFor(handball, "Key goalkeepers");
        Ui.scrollDown(handball);
        String players = Ui.waitFor(handball, "Key scorers\nJakub Nowak", "Key assisters\nFilip Mazur");
        AppHost.screenshot(handball, "standing-7-handball");
        assertTrue(players, players.contains("Oskar Zając\nGwardia Opole HC\n58 goals\nSee all") && !players.contains("Marek Górski"));
        // Each of the three sections has its own "See all". The scorers one is reached through the
        // child fragment held in R.id.scorers, because a search from the screen's root would tap
        // whichever comes first.
        View scorers = Ui.fragment(handball, HandballTournamentTopPlayersFragment.class).getChildFragmentManager().findFragmentById(R.id.scorers).getView();
        Ui.tap(scorers, "See all");
        Activity allScorers = AppHost.followStarted();
        String scorerList = Ui.waitFor(allScorers, "Key scorers", "Marek Górski\nGórnik Zabrze HC\n41 goals");
        AppHost.screenshot(allScorers, "standing-7-handball-scorers");
        // The full list holds scorers only, so an assister shown in the preview must be absent.
        assertTrue(scorerList, scorerList.contains("Jakub Nowak\nWisła Handball Płock\n71 goals") && !scorerList.contains("Filip Mazur"));
    }
}
