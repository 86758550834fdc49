/*
 * Checks the tennis, handball, ice hockey and basketball day lists as they open inside
 * MainActivity with LiveMblFragment and each sport's withArgs bundle. The shared dayList helper
 * launches the list and waits until the row tagged with today's event id shows the expected texts.
 * It then checks the title and "Today", taps the row and checks the EventDetailsActivity the tap
 * starts. One test posts a live score change through SportDetailsUi.control and restores the old
 * score in a finally block. Every test first needs AppHost.startApp to return non-null, and @After
 * hands the app back after each one.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketListFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyListFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisListFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * The day lists of tennis, handball, ice hockey and basketball, opened as the menu opens them (the sport's list
 * arguments in LiveMblFragment), show today's matches of the stand-in and open their details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class OtherSportsDayListsTest {

    /**
     * Runs after every test, passing or failing, so each test starts from its own startApp call.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void todaysListsShowTheSportsMatchesAndOpenTheirDetails() {
        // SportDetailsUi.openFromAlert treats a null here as an unfinished start, so the lists
        // below are only opened once the start has completed.
        assertNotNull(AppHost.startApp(20000));

        // The int is the event id that today's row carries under R.integer.child_id. The row
        // string is that row's visible texts joined by line breaks: for tennis, each player's
        // name, the games of the sets played and a "-". The last string must appear in the details
        // screen.
        dayList("tennis", TennisListFragment.withArgs(new Date(), null, Gender.BOTH), 6001,
                "Tennis", "Jan Kowalczyk\n6\n3\n-\nLars Nielsen\n4\n2\n-", "SET 2");
        dayList("handball", HandballListFragment.withArgs(new Date(), Gender.BOTH), 2002,
                "Handball", "Gwardia Opole HC\nGórnik Zabrze HC", "9 - 8");
        // Hockey and basketball take only a date, so their list titles read "All leagues". Their
        // details show each short team name on a line, with "vs" between them.
        dayList("hockey", HockeyListFragment.withArgs(new Date()), 5002,
                "All leagues", "19:00\nGKS Tychy Hokej\nUnia Oświęcim HC", "G. T. Hokej\nvs\nU. O. HC");
        dayList("basket", BasketListFragment.withArgs(new Date()), 23002,
                "All leagues", "20:00\nTrefl Basket\nLegia Basket", "T. Basket\nvs\nL. Basket");
    }

    /** A live change of the tennis match shows in its row at once, and stays when its group is opened again. */
    @Test
    public void aLiveTennisScoreShowsInItsRow() throws Exception {
        assertNotNull(AppHost.startApp(20000));
        // Opens the tennis list exactly as dayList does, but keeps the activity so the row can be
        // watched while its score changes.
        Activity list = AppHost.launch(MainActivity.class, MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(),
                LiveMblFragment.class, TennisListFragment.withArgs(new Date(), null, Gender.BOTH)));
        View screen = list.getWindow().getDecorView();
        // Until the row is laid out, findTagged returns null and rowText(null) returns "", so the
        // wait keeps polling instead of failing. The expected first player's games are 6 and 3
        // before the change.
        assertTrue(AppHost.waitFor(() -> rowText(SportDetailsUi.findTagged(screen, R.integer.child_id, 6001)).contains("Jan Kowalczyk\n6\n3\n-"), 15000));
        try {
            // Raises the home games of set 2 from 3 to 4. Set 1 is sent unchanged, so the row
            // should move from "6\n3" to "6\n4".
            SportDetailsUi.control(6001, "{\"detailedScore\":{\"set1\":{\"home\":6,\"away\":4},\"set2\":{\"home\":4,\"away\":2}}}");
            assertTrue(AppHost.waitFor(() -> rowText(SportDetailsUi.findTagged(screen, R.integer.child_id, 6001)).contains("Jan Kowalczyk\n6\n4\n-"), 8000));
            // Looks the row up again, since the view from the wait is not kept, and climbs its
            // parents to the ExpandableListView whose adapter holds the groups.
            View parent = SportDetailsUi.findTagged(screen, R.integer.child_id, 6001);
            while (!(parent instanceof ExpandableListView)) {
                parent = (View) parent.getParent();
            }
            ExpandableListView events = (ExpandableListView) parent;
            // Collapsing and re-expanding every group makes the list bind its child rows again
            // from the adapter. The check after it therefore shows the new score survived in the
            // data behind the row.
            for (int group = 0; group < events.getExpandableListAdapter().getGroupCount(); group++) {
                events.collapseGroup(group);
                events.expandGroup(group);
            }
            // The check below is a single read, not a poll, so the re-expanded rows get time to
            // lay out first.
            AppHost.settle(300);
            assertTrue(rowText(SportDetailsUi.findTagged(screen, R.integer.child_id, 6001)).contains("Jan Kowalczyk\n6\n4\n-"));
        } finally {
            // Puts set 2 back to 3:2 even when an assertion above fails, so later tests again find
            // the "6\n3" row that dayList expects.
            SportDetailsUi.control(6001, "{\"detailedScore\":{\"set1\":{\"home\":6,\"away\":4},\"set2\":{\"home\":3,\"away\":2}}}");
        }
    }

    /** The drawer's women's handball: the stand-in has none. */
    @Test
    public void aDayWithoutMatchesSaysSo() {
        assertNotNull(AppHost.startApp(20000));
        Activity list = AppHost.launch(MainActivity.class, MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(),
                LiveMblFragment.class, HandballListFragment.withArgs(new Date(), Gender.FEMALE)));
        // The failure message is the whole screen text, so a failing run shows what appeared
        // instead of the empty-day message.
        assertTrue(AppHost.text(list.getWindow().getDecorView()),
                AppHost.waitFor(() -> AppHost.text(list.getWindow().getDecorView()).contains("No matches today"), 15000));
        AppHost.screenshot(list, "lists-5-handball-women-empty");
    }

    /**
     * The name only builds the screenshot file names. The row is expected as a substring of
     * rowText, so extra lines after it in the row still pass.
     */
    private static void dayList(String name, Bundle listArgs, int todaysMatch, String title, String row, String details) {
        Activity list = AppHost.launch(MainActivity.class,
                MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(), LiveMblFragment.class, listArgs));
        // the today page's row of the match, wherever the pager stands
        assertTrue(AppHost.waitFor(() -> rowText(SportDetailsUi.findTagged(list.getWindow().getDecorView(),
                R.integer.child_id, todaysMatch)).contains(row), 15000));
        AppHost.screenshot(list, "lists-5-" + name);
        String screen = AppHost.text(list.getWindow().getDecorView());
        // The title must end a line of the screen text, and "Today" may appear anywhere, as the
        // pager's day label is not located by position.
        assertTrue(screen, screen.contains(title + "\n") && screen.contains("Today"));

        // The wait only yields a boolean, so the tagged row is looked up again to be tapped.
        View match = SportDetailsUi.findTagged(list.getWindow().getDecorView(), R.integer.child_id, todaysMatch);
        match.performClick();
        // followStarted gives the activity the tap started; it must be the details screen, not
        // another list.
        Activity opened = AppHost.followStarted();
        assertEquals(EventDetailsActivity.class, opened.getClass());
        // The wait's result is ignored; the assertion after it repeats the check with the shown
        // text as its message, so a timeout prints what the details showed.
        AppHost.waitFor(() -> SportDetailsUi.shown(opened).contains(details), 8000);
        assertTrue(SportDetailsUi.shown(opened), SportDetailsUi.shown(opened).contains(details));
        AppHost.screenshot(opened, "lists-5-" + name + "-details");
    }

    /** The texts of a list row, one per line ("" for no row). */
    private static String rowText(View view) {
        // Walks the row depth first. Each VISIBLE TextView adds its raw text plus a line break,
        // and a non-VISIBLE view drops its whole subtree. Unlike SportDetailsUi.shown, empty texts
        // still add a line and inner line breaks are kept. A row of a name view and score views 6
        // and 3 gives "name\n6\n3\n".
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
