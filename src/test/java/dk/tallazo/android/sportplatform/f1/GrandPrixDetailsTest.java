/*
 * Opens GrandPrixDetailsActivity directly by grand prix id after the startup sync and checks what
 * its info header and four tabs show. The first test reads the header, drags the content up with
 * synthesized touch events so the tabs come into reach, then clicks each tab and waits for a text
 * that belongs to it. The second test opens a grand prix whose race is running. Each of its
 * refreshes calls the activity's refreshEvents twice, and the test asserts that row counts and the
 * fastest lap line stay as they were. The helpers keep no state and read the given activity's live
 * view tree each time.
 */
package dk.tallazo.android.sportplatform.f1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.support.v7.widget.RecyclerView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixDetailsActivity;
import dk.tallazo.android.sportplatform.testing.AppHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class GrandPrixDetailsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /**
     * These are the child indices of the tab strip, in order, as tab() clicks them.
     */
    private static final int EVENTS = 0, PRACTICE = 1, QUALIFICATION = 2, RACE = 3;

    @Test
    public void eachTabShowsTheGrandPrixFromTheServer() {
        assertNotNull(AppHost.startApp(20000));
        // setup() drives the activity through create, start and resume. Id 1 leads to the Belgium
        // grand prix that the assertions below expect.
        ActivityController<GrandPrixDetailsActivity> controller = open(1);
        GrandPrixDetailsActivity a = controller.get();
        assertTrue(AppHost.waitFor(() -> screen(a).contains("Max Keller, Falcon Racing"), 5000));
        String info = screen(a);
        assertTrue(info, info.contains("Grand Prix of Belgium") && info.contains("Forest Ring") && info.contains("Winner"));
        AppHost.screenshot(a, "f1-details-info");

        // The tabs stay below the info until this drag, so it must come before any tab is clicked.
        slideUp(a);
        // The text passed to tab() is only the marker awaited before the screenshot. The asserts
        // that follow check the rest of the tab.
        String events = tab(a, EVENTS, "Constructors' championship", "f1-details-events");
        // the five best drivers of the season only
        assertTrue(events, events.contains("Practice 1") && events.contains("Max Keller (1:44:13.311)")
                && events.contains("Piotr Zawada (ZAW)") && !events.contains("Diego Serra (SER)"));
        String practice = tab(a, PRACTICE, "1:14.822", "f1-details-practice");
        assertTrue(practice, practice.contains("P3") && practice.contains("1:12.137"));
        String qualification = tab(a, QUALIFICATION, "Q3", "f1-details-qualification");
        assertTrue(qualification, qualification.contains("Q2") && qualification.contains("1:13.548"));
        String race = tab(a, RACE, "Out of the race", "f1-details-race");
        assertTrue(race, race.contains("Race finished") && race.contains("Oliver Grant - 1:14.512")
                && race.contains("+8.146s") && race.contains("Engine"));
        // The activity built here is brought down through its lifecycle before AppHost.leave runs
        // in @After.
        controller.pause().stop().destroy();
    }

    /** A grand prix on today: its refreshes (the activity's 10 s timer) keep one copy of each section. */
    @Test
    public void refreshesOfALiveGrandPrixReplaceTheResults() {
        assertNotNull(AppHost.startApp(20000));
        // Id 2 is a grand prix held today, which the refresh checks need.
        ActivityController<GrandPrixDetailsActivity> controller = open(2);
        GrandPrixDetailsActivity a = controller.get();
        slideUp(a);
        // the race runs now, so its tab is the one chosen
        assertTrue(AppHost.waitFor(() -> screen(a).contains("Race in progress") && screen(a).contains("+8.146s"), 5000));
        // The same adapter object is kept across the refresh, so a second copy of each section
        // would show up as a higher getCount.
        ListAdapter race = ((ListView) a.findViewById(R.id.list_Race)).getAdapter();
        int raceRows = race.getCount();
        refresh(a);
        assertEquals(raceRows, race.getCount());
        String text = screen(a);
        // indexOf and lastIndexOf are equal only if the text occurs at most once. Two copies, for
        // example at 120 and 480, fail the check.
        assertEquals(text, text.indexOf("Fastest lap"), text.lastIndexOf("Fastest lap"));

        tab(a, QUALIFICATION, "Q3", "f1-live-qualification");
        // The qualification tab is a RecyclerView inside the fragment container, unlike the race
        // tab's ListView, so its count comes from getItemCount.
        RecyclerView.Adapter<?> qualification = ((RecyclerView) a.findViewById(R.id.detail_fragments_container)
                .findViewById(android.R.id.list)).getAdapter();
        int qualificationRows = qualification.getItemCount();
        refresh(a);
        assertEquals(qualificationRows, qualification.getItemCount());
        AppHost.screenshot(a, "f1-live-race-refreshed");
        controller.pause().stop().destroy();
    }

    private static ActivityController<GrandPrixDetailsActivity> open(int grandPrixId) {
        return Robolectric.buildActivity(GrandPrixDetailsActivity.class,
                GrandPrixDetailsActivity.newIntentToStart(RuntimeEnvironment.getApplication(), grandPrixId)).setup();
    }

    /** Two timer ticks, as GrandPrixDetailsActivity's timer runs them. */
    private static void refresh(GrandPrixDetailsActivity a) {
        // The argument 2 is passed as the activity's timer passes it. The settle after each call
        // lets one tick's load finish before the next begins.
        a.refreshEvents(2);
        AppHost.settle(1500);
        a.refreshEvents(2);
        AppHost.settle(1500);
    }

    private static String screen(GrandPrixDetailsActivity a) {
        return AppHost.text(a.getWindow().getDecorView());
    }

    private static String tab(GrandPrixDetailsActivity a, int index, String shown, String screenshot) {
        // The first child of the id_tabs view holds one view per tab, in the order given by the
        // constants above.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_tabs)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        // The screen text goes into the failure message, so a timeout shows what was on screen
        // instead.
        assertTrue(screenshot + ": " + screen(a), AppHost.waitFor(() -> screen(a).contains(shown), 5000));
        AppHost.screenshot(a, screenshot);
        return screen(a);
    }

    /** The user's drag up over the info, which brings the tabs' content up. */
    private static void slideUp(GrandPrixDetailsActivity a) {
        View v = (View) a.findViewById(R.id.detailed_container).getParent();
        // The drag runs down the middle from 80% to 20% of the parent's height. For a height of
        // 2000 px, it goes from y 1600 to y 400.
        float x = v.getWidth() / 2f, from = v.getHeight() * 0.8f, to = v.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves come 30 ms apart, each a tenth of the way. For example, move 5 sits at
            // 1600 + (400 - 1600) * 5 / 10 = 1000.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The release comes 100 ms after the last move at t + 300, at the end point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, to, 0));
        AppHost.settle(800);
        // The drag counts as done once the container's top lies in the upper half of its parent.
        assertFalse("the tabs did not come up", a.findViewById(R.id.detailed_container).getY() > v.getHeight() / 2f);
    }
}
