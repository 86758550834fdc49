/*
 * Opens the ice hockey details of a finished match through SportDetailsUi.openFromAlert. It checks
 * the header's scorer lines, then the timeline and votes on tab 0. A new goal posted through
 * SportDetailsUi.control must appear on the timeline as exactly one mark, and earlier marks must
 * not be duplicated. Tab 1 holds form, top scorers and a table, and both of its "see all" links
 * open full lists. A second test taps a timeline mark and checks that its popup's time and
 * position match the mark. A tablet test reads the single match page.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.SportDetailsUi;
import dk.tallazo.android.sportplatform.live.fragments.hockey.views.HockeyTimeLineView;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Ice hockey match details, opened as an alert's "open match" opens them, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class HockeyDetailsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** Yesterday: Podhale Nowy Targ HC - Cracovia Hokej 3:2, with goals and penalties (times in seconds). */
    private static final int FINISHED = 5001;

    @Test
    public void phoneShowsHeaderTimelineVotesAndFormWithTheFullLists() throws Exception {
        Activity details = SportDetailsUi.openFromAlert(SportType.HOCKEY, FINISHED);
        // Header scorer lines read short name, time within the period and period, e.g. a
        // third-period goal at 15:20 shows as "... 15:20 3P".
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("Jan M. 15:20 3P"), 8000));
        String header = SportDetailsUi.shown(details);
        assertTrue(header, header.contains("3-2") && header.contains("2P 03:05 Olle B."));

        SportDetailsUi.phoneTab(details, 0);
        AppHost.screenshot(details, "hockey-2-match");
        String match = SportDetailsUi.shown(details);
        // the timeline's minute labels: home above the line, away below; the votes of votes.json
        assertTrue(match, match.contains("05:12") && match.contains("14:40") && match.contains("08:45"));
        assertTrue(match, match.contains("322 votes") && match.contains("49.7%"));

        // a change played live reaches the timeline once, and the earlier away marks stay single
        SportDetailsUi.control(FINISHED, "{\"newIncident\":{\"incidentId\":500108,\"type\":\"Goal\",\"typeId\":10,"
                + "\"subtype\":\"goal\",\"min\":3500,\"home\":false,\"participantName\":\"Olle Berg\",\"teamId\":50002}}");
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("18:20"), 8000));
        // The first HockeyTimeLineView in the tree is the tab 0 timeline the live goal was drawn
        // on.
        HockeyTimeLineView timeline = SportDetailsUi.find(details.getWindow().getDecorView(), HockeyTimeLineView.class);
        // Incident 500103 is an earlier away mark. It and the new goal must each appear once, so a
        // live update must neither redraw old marks twice nor add the new one twice.
        assertEquals(1, count(timeline, 500103));
        assertEquals(1, count(timeline, 500108));

        SportDetailsUi.phoneTab(details, 1);
        AppHost.screenshot(details, "hockey-2-form");
        String form = SportDetailsUi.shown(details);
        assertTrue(form, form.contains("Current form") && form.contains("POD") && form.contains("CRA"));
        assertTrue(form, form.contains("Cracovia Hokej\n1 - 2\nPodhale Nowy Targ HC"));
        assertTrue(form, form.contains("Top scores") && form.contains("Jan Malicki") && !form.contains("Pavel Novak"));
        assertTrue(form, form.contains("League table") && form.contains("15/5/0/0"));

        // "see all" of the top scorers and of the table open their whole lists
        SportDetailsUi.withId(details.getWindow().getDecorView(), R.id.showAll).get(0).performClick();
        Activity scorers = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(scorers).contains("Pavel Novak"), 8000));
        AppHost.screenshot(scorers, "hockey-2-top-scorers");
        // The links are searched again in the details activity's tree, which stays alive under the
        // scorer list that was just opened.
        SportDetailsUi.withId(details.getWindow().getDecorView(), R.id.showAll).get(1).performClick();
        Activity table = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(table).contains("Unia Oświęcim HC"), 8000));
        AppHost.screenshot(table, "hockey-2-table");
    }

    /** A tap on a mark shows its time as the mark's label does, at the mark. */
    @Test
    public void timelineMarkShowsItsTimeAtTheMark() {
        Activity details = SportDetailsUi.openFromAlert(SportType.HOCKEY, FINISHED);
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("Jan M. 15:20 3P"), 8000));
        SportDetailsUi.phoneTab(details, 0);
        HockeyTimeLineView timeline = SportDetailsUi.find(details.getWindow().getDecorView(), HockeyTimeLineView.class);
        // Tomasz Kral's 5 min penalty at 2530 s: 02:10 into the third period
        View mark = timeline.findViewWithTag(500105);
        mark.performClick();
        AppHost.settle(1000);
        AppHost.screenshot(details, "hockey-2-mark");
        TextView popup = null;
        // The popup is a direct child of the timeline whose text names the penalised player; if
        // several match, the last one in child order is kept.
        for (int i = 0; i < timeline.getChildCount(); i++) {
            View child = timeline.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains("Tomasz Kral")) {
                popup = (TextView) child;
            }
        }
        // The message is the popup's toString, or "null" when no popup was found.
        assertTrue(String.valueOf(popup), popup != null && popup.getText().toString().trim().startsWith("02:10"));
        // The popup must start at the mark's x, allowing 1 pixel for rounding.
        assertEquals(mark.getX(), popup.getX(), 1f);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsHeaderAndTheMatchPageWithTimelineFormAndTables() {
        // The tablet page shows the whole match section at once, so waiting for the vote question
        // precedes a longer settle for the timeline, form and tables.
        Activity details = SportDetailsUi.openFromAlert(SportType.HOCKEY, FINISHED);
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("Who will win?"), 8000));
        AppHost.settle(1500);
        AppHost.screenshot(details, "hockey-2-tablet");
        String page = SportDetailsUi.shown(details);
        assertTrue(page, page.contains("Hokej Liga") && page.contains("Podhale Nowy Targ HC") && page.contains("3 - 2"));
        assertTrue(page, page.contains("Jan Malicki goal"));
        assertTrue(page, page.contains("05:12") && page.contains("322 votes"));
        assertTrue(page, page.contains("Current form") && page.contains("Top scores") && page.contains("League table"));
    }

    /**
     * Counts only the timeline's direct children whose plain tag equals the boxed id. Keyed tags
     * and nested views are not looked at, and 0 means no mark.
     */
    private static int count(View timeline, int incidentId) {
        int n = 0;
        for (int i = 0; i < ((android.view.ViewGroup) timeline).getChildCount(); i++) {
            Object tag = ((android.view.ViewGroup) timeline).getChildAt(i).getTag();
            if (Integer.valueOf(incidentId).equals(tag)) {
                n++;
            }
        }
        return n;
    }
}
