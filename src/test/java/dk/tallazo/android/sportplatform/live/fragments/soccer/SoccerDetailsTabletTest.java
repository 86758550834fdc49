/*
 * Drives the soccer event details screen in a landscape tablet configuration. Each test builds the
 * app's own launch intent through open and has AppHost start the activity against the servers
 * started in setUp. It then polls the window's text with waitFor before taking screenshots and
 * asserting on it. The helpers all and shot are reused from SoccerDetailsTest: all turns a view
 * tree into the string the assertions search, and shot saves a named screenshot. The second test
 * changes event 1502 through a control endpoint and restores it in a finally block.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer;

import static dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailsTest.all;
import static dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailsTest.shot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.LineUpPlayerView;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Soccer match details on a tablet, opened as the app opens them, against the stand-in's sample data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SoccerDetailsTabletTest {

    /**
     * Runs before every test, so the servers that the launched activities read from are up before
     * open is called.
     */
    @Before
    public void setUp() {
        AppHost.startServers();
    }

    /**
     * Runs after each test, failing ones included, so every test starts from the state setUp
     * builds.
     */
    @After
    public void tearDown() {
        AppHost.leave();
    }

    /**
     * Uses the same intent factory the app uses for a soccer event and launches it through
     * AppHost, returning the started activity; the id picks which match the servers answer with.
     */
    private static Activity open(int eventId) {
        Intent intent = EventDetailsActivity.newIntentToStart(RuntimeEnvironment.getApplication(), SportType.SOCCER, eventId);
        return AppHost.launch(EventDetailsActivity.class, intent);
    }

    @Test
    public void tabletDetailsShowTheMatchTabTheStatisticsAndTheOtherTabs() throws Exception {
        // With ProStats: momentum, the teams' season stats, predictions and votes beside them.
        final Activity details = open(1501);
        final View root = details.getWindow().getDecorView();
        // Waits up to 8000 ms for the head to head section and the vote counts together, so the
        // assertions below don't race the asynchronous loads; the lambda re-reads the text each
        // time it is evaluated.
        assertTrue(AppHost.waitFor(() -> all(root).contains("Season head to head") && all(root).contains(" votes"), 8000));
        // Gives pending work a second, so the screenshot matches the text asserted afterwards.
        AppHost.settle(1000);
        shot(details, "soccer-13-tablet-match");
        String shown = all(root);
        // The whole shown text is the failure message, so a failed check prints what was on
        // screen.
        assertTrue(shown, shown.contains("Kolejarz Poznań") && shown.contains("1 - 2") && shown.contains("LINE-UP (CONFIRMED)"));
        assertTrue(shown, shown.contains("86' Shot on target by Igor Piotrowski (ORZ)") && shown.contains("Ball possession"));
        // The newline-joined form also checks order: each label must sit between its two values in
        // the text.
        assertTrue(shown, shown.contains("5.2\nShots on target\n4.1") && shown.contains("41.5%\nShots on target %\n36%"));

        // The statistics tab, there as the match has extended data.
        root.findViewById(R.id.tabs).findViewById(R.id.stat_tab_btn).performClick();
        assertTrue(AppHost.waitFor(() -> all(root).contains("Top scorers") && all(root).contains("Leading shooter"), 8000));
        AppHost.settle(1000);
        shot(details, "soccer-13-tablet-stats");
        shown = all(root);
        assertTrue(shown, shown.contains("Main action areas") && shown.contains("Speed of recovery") && shown.contains("Chances"));

        // Confirmed line-ups: both teams on one pitch, over each team's bench.
        root.findViewById(R.id.tabs).findViewById(R.id.lineup_tab_btn).performClick();
        assertTrue(AppHost.waitFor(() -> all(root).contains("Mateusz Lewandowski") && all(root).contains("Łukasz Dudek"), 8000));
        shot(details, "soccer-13-tablet-lineup");

        root.findViewById(R.id.tabs).findViewById(R.id.form_tab_btn).performClick();
        assertTrue(AppHost.waitFor(() -> all(root).contains("League performance"), 8000));
        // Finished so that the next open starts a separate details screen for another event.
        details.finish();

        // Finished without extended data: the timeline, and the commentary in the side column.
        final Activity played = open(1401);
        final View playedRoot = played.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> all(playedRoot).contains("R. Wróbel") && all(playedRoot).contains("Timeline"), 8000));
        AppHost.settle(1000);
        shot(played, "soccer-13-tablet-played");
        shown = all(playedRoot);
        // Event 1401 has no extended data, so the live stats section must be absent and the
        // line-up not ready.
        assertTrue(shown, shown.contains("LINE-UP (NOT READY)") && shown.contains("2 - 0") && !shown.contains("LIVE STATS"));
        // The timeline's icons (goals, cards, who came on): the home side's above its middle line, the away side's below.
        ViewGroup timeline = (ViewGroup) playedRoot.findViewById(R.id.timeline);
        int icons = 0;
        for (int i = 0; i < timeline.getChildCount(); i++) {
            // Only children tagged with an Incident under tag_1 are counted as incident icons; any
            // other child is skipped.
            Object incident = timeline.getChildAt(i).getTag(R.integer.tag_1);
            if (incident instanceof Incident) {
                ImageView icon = (ImageView) timeline.getChildAt(i);
                // Integer half of the height splits the sides: with a timeline 200 px tall, a home
                // icon at y=40 passes since 40 < 100, while an icon at y=120 must belong to an
                // away incident.
                assertEquals(((Incident) incident).isHome(), icon.getY() < timeline.getHeight() / 2);
                // Full alpha, so no icon is drawn faded.
                assertEquals(255, icon.getImageAlpha());
                icons++;
            }
        }
        // Exactly six tagged incidents are expected for this match; a missing or extra tag changes
        // the count.
        assertEquals(6, icons);
    }

    /** Line-ups that a live update brings are drawn then; a player's card shows on his shirt. */
    @Test
    public void lineUpTabDrawsTheLineUpsALiveUpdateBrings() throws Exception {
        // Turns off event 1502's line-up before the screen opens, so it starts in its not-ready
        // state; the finally block sets the line-up back even if an assertion fails.
        AppHost.post("/control/events/1502", "{\"properties\":{\"hasLineup\":false,\"lineupConfirmed\":\"no\"}}");
        try {
            final Activity details = open(1502);
            final View root = details.getWindow().getDecorView();
            assertTrue(AppHost.waitFor(() -> all(root).contains("Sokół Kraków"), 8000));
            root.findViewById(R.id.tabs).findViewById(R.id.lineup_tab_btn).performClick();
            assertTrue(AppHost.waitFor(() -> root.findViewById(R.id.lineup__not_ready).isShown(), 8000));

            // Only hasLineup flips here; the open screen must pick the change up without being
            // reopened.
            AppHost.post("/control/events/1502", "{\"properties\":{\"hasLineup\":true}}");
            // player returns null until the live update has drawn the line-up views.
            assertTrue(AppHost.waitFor(() -> player(root, "Krzysztof Michalski") != null, 8000));
            AppHost.settle(1000);
            shot(details, "soccer-13-tablet-lineup-update");
            // his yellow card of the 31st minute, and no substitution
            View michalski = player(root, "Krzysztof Michalski");
            ImageView card = (ImageView) michalski.findViewById(R.id.card_incidents);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertNotNull(card.getDrawable());
            assertEquals(View.GONE, michalski.findViewById(R.id.subst_incident_icon).getVisibility());
        } finally {
            // Sets event 1502 back to hasLineup true and lineupConfirmed yes, however the test
            // ended.
            AppHost.post("/control/events/1502", "{\"properties\":{\"hasLineup\":true,\"lineupConfirmed\":\"yes\"}}");
        }
    }

    /**
     * Depth-first search of the view tree for the LineUpPlayerView whose lineupItem has the given
     * name; views without a lineupItem are skipped, the first match in child order wins, and null
     * means no such player is drawn yet.
     */
    private static View player(View view, String name) {
        if (view instanceof LineUpPlayerView && ((LineUpPlayerView) view).lineupItem != null
                && name.equals(((LineUpPlayerView) view).lineupItem.getName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = player(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
