/*
 * Walks through one team's profile in NewDetailsActivity. It reads the header, form and
 * performance blocks, then scrolls to the squad and upcoming matches. It toggles the favourite
 * twice while watching MainActivity's drawer, then follows three links to their full pages. Each
 * link is tapped on the profile's own views, which stay available after the pages they opened are
 * built.
 */
package dk.tallazo.android.sportplatform.teamprofile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.activities.NewTeamProfileDetailsActivity;
import dk.tallazo.android.sportplatform.standing.Ui;
import dk.tallazo.android.sportplatform.teamprofile.fragments.SquadFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.UpcomingEventsFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Orzeł Warszawa's profile: header, info bar, form, performance, squad and matches to come; favourite; the "see all" pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TeamProfileTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void profileFavouriteAndSubPages() {
        Ui.startApp();
        // MainActivity is launched before the profile so that its drawer exists; the favourites
        // list is read from that drawer, not from the profile.
        MainActivity main = AppHost.launch(MainActivity.class, new Intent());
        Activity team = Ui.openDetails(TeamProfileFragment.class, TeamProfileFragment.arguments(9825));
        String top = Ui.waitFor(team, "Orzeł Warszawa\nLeague: Ekstraklasa\n1\nLeague position\n100\nStrength %", "Performance");
        AppHost.screenshot(team, "teamprofile-8-top");
        // form: the last four matches (all won), goal difference and goals per match from the stand-in's form
        assertTrue(top, top.contains("Current form\nW\nA\nW\nH\nW\nA\nW\nH\n+6\nGoal difference\n2.2\nGoals per match\nSee all matches"));
        assertTrue(top, top.contains("Home\nAway\nLeague\nWins\n86%\n57%\n40%"));
        // Scrolling is needed because the text reader skips views outside the visible area.
        Ui.scrollDown(team);
        String bottom = Ui.waitFor(team, "Squad", "Upcoming matches");
        AppHost.screenshot(team, "teamprofile-8-bottom");
        assertTrue(bottom, bottom.contains("Squad\n1\nFilip Zieliński\nKeeper\n2\nTomasz Nowakowski\nDefender\n4\nOskar Jaworski\nDefender\nSee all"));
        assertTrue(bottom, bottom.contains("Upcoming matches\n") && bottom.contains("ORZ\n18:00\nBAŁ\nSee all"));

        // the favourite toggle puts the team in the drawer's favourites, and takes it out again
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Clicks by id, then settles so that the change reaches the drawer before the drawer is
        // opened.
        team.findViewById(R.id.favorite).performClick();
        AppHost.settle(500);
        drawer.openDrawer(Gravity.LEFT, false);
        String favourites = Ui.waitFor(main, "Favourites\nOrzeł Warszawa");
        AppHost.screenshot(main, "teamprofile-8-drawer");
        assertTrue(favourites, favourites.contains("Favourites\nOrzeł Warszawa"));
        // The second click removes the team. With no favourites left, the whole section, header
        // included, must be gone.
        team.findViewById(R.id.favorite).performClick();
        AppHost.settle(1000);
        assertTrue(Ui.text(main), !Ui.text(main).contains("Favourites"));

        // Squad and upcoming matches each show "See all", so the search is confined to the squad
        // fragment's view.
        Ui.tap(Ui.fragment(team, SquadFragment.class).getView(), "See all");
        Activity squad = AppHost.followStarted();
        // The squad's full page opens in NewTeamProfileDetailsActivity, a different activity type
        // from the profile's.
        assertTrue(String.valueOf(squad), squad instanceof NewTeamProfileDetailsActivity);
        String players = Ui.waitFor(squad, "Squad", "Dawid Pawłowski");
        assertTrue(players, players.contains("9\nIgor Piotrowski\nForward\n14\n11") && players.contains("6\nKrzysztof Nowak\nMidfielder"));

        // This label is unique on the profile, so the search can start from the window root.
        Ui.tap(team.getWindow().getDecorView(), "See all matches");
        Activity form = AppHost.followStarted();
        String matches = Ui.waitFor(form, "Latest matches");
        AppHost.screenshot(form, "teamprofile-8-form");
        assertTrue(matches, matches.contains("Kolejarz Poznań\n1 - 2\nOrzeł Warszawa") && matches.contains("Orzeł Warszawa\n2 - 1\nSokół Kraków"));

        Ui.tap(Ui.fragment(team, UpcomingEventsFragment.class).getView(), "See all");
        Activity upcoming = AppHost.followStarted();
        String all = Ui.waitFor(upcoming, "Upcoming matches", "ORZ\n18:00\nBAŁ");
        // The full page shows no "See all" of its own.
        assertTrue(all, !all.contains("See all"));
    }
}
