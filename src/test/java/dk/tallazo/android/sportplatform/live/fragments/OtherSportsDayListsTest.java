package dk.tallazo.android.sportplatform.live.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    @Test
    public void todaysListsShowTheSportsMatchesAndOpenTheirDetails() {
        assertNotNull(AppHost.startApp(20000));

        dayList("tennis", TennisListFragment.withArgs(new Date(), null, Gender.BOTH), 6001,
                "Tennis", "Jan Kowalczyk\n6\n3\n-\nLars Nielsen\n4\n2\n-", "SET 2");
        dayList("handball", HandballListFragment.withArgs(new Date(), Gender.BOTH), 2002,
                "Handball", "Gwardia Opole HC\nGórnik Zabrze HC", "9 - 8");
        dayList("hockey", HockeyListFragment.withArgs(new Date()), 5002,
                "All leagues", "19:00\nGKS Tychy Hokej\nUnia Oświęcim HC", "G. T. Hokej\nvs\nU. O. HC");
        dayList("basket", BasketListFragment.withArgs(new Date()), 23002,
                "All leagues", "20:00\nTrefl Basket\nLegia Basket", "T. Basket\nvs\nL. Basket");
    }

    /** The drawer's women's handball: the stand-in has none. */
    @Test
    public void aDayWithoutMatchesSaysSo() {
        assertNotNull(AppHost.startApp(20000));
        Activity list = AppHost.launch(MainActivity.class, MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(),
                LiveMblFragment.class, HandballListFragment.withArgs(new Date(), Gender.FEMALE)));
        assertTrue(AppHost.text(list.getWindow().getDecorView()),
                AppHost.waitFor(() -> AppHost.text(list.getWindow().getDecorView()).contains("No matches today"), 15000));
        AppHost.screenshot(list, "lists-5-handball-women-empty");
    }

    private static void dayList(String name, Bundle listArgs, int todaysMatch, String title, String row, String details) {
        Activity list = AppHost.launch(MainActivity.class,
                MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(), LiveMblFragment.class, listArgs));
        // the today page's row of the match, wherever the pager stands
        assertTrue(AppHost.waitFor(() -> rowText(SportDetailsUi.findTagged(list.getWindow().getDecorView(),
                R.integer.child_id, todaysMatch)).contains(row), 15000));
        AppHost.screenshot(list, "lists-5-" + name);
        String screen = AppHost.text(list.getWindow().getDecorView());
        assertTrue(screen, screen.contains(title + "\n") && screen.contains("Today"));

        View match = SportDetailsUi.findTagged(list.getWindow().getDecorView(), R.integer.child_id, todaysMatch);
        match.performClick();
        Activity opened = AppHost.followStarted();
        assertEquals(EventDetailsActivity.class, opened.getClass());
        AppHost.waitFor(() -> SportDetailsUi.shown(opened).contains(details), 8000);
        assertTrue(SportDetailsUi.shown(opened), SportDetailsUi.shown(opened).contains(details));
        AppHost.screenshot(opened, "lists-5-" + name + "-details");
    }

    /** The texts of a list row, one per line ("" for no row). */
    private static String rowText(View view) {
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
