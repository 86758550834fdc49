/*
 * Opens the basketball details of a finished match through SportDetailsUi.openFromAlert on a phone
 * and a tablet configuration. The phone test reads the header, taps tab 0 for the prediction and
 * tab 1 for form, top scorers and table. It then follows the first "see all" link to the league's
 * full scorer list. Each step waits or settles before reading the screen with
 * SportDetailsUi.shown.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket;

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
import dk.tallazo.android.sportplatform.live.fragments.SportDetailsUi;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Basketball match details, opened as an alert's "open match" opens them, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class BasketDetailsTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** Yesterday: Śląsk Basket - Anwil Basket 88:81. */
    private static final int FINISHED = 23001;

    /**
     * Tabs are tapped in order on the same details activity; the full scorer list opened at the
     * end is a separate activity.
     */
    @Test
    public void phoneShowsHeaderVotesAndFormWithTopScorersAndTable() {
        Activity details = SportDetailsUi.openFromAlert(SportType.BASKET, FINISHED);
        // Waiting for the score means the event's data has arrived before anything else is read.
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("88-81"), 8000));
        AppHost.screenshot(details, "basket-4-header");
        // The phone header lays out the short home name, the score and the short away name as
        // three consecutive lines.
        assertTrue(SportDetailsUi.shown(details).contains("Ś. Basket\n88-81\nA. Basket"));

        SportDetailsUi.phoneTab(details, 0);
        AppHost.screenshot(details, "basket-4-match");
        String match = SportDetailsUi.shown(details);
        // Tab 0 carries the vote question with a share and the total vote count from the match
        // data.
        assertTrue(match, match.contains("Who will win?") && match.contains("61.6%") && match.contains("495 votes"));

        SportDetailsUi.phoneTab(details, 1);
        AppHost.screenshot(details, "basket-4-form");
        String form = SportDetailsUi.shown(details);
        assertTrue(form, form.contains("Current form") && form.contains("ŚLĄ") && form.contains("ANW"));
        assertTrue(form, form.contains("Anwil Basket\n79 - 84\nŚląsk Basket"));
        // The short list on the form tab leaves out a scorer; that same name is what the full list
        // is awaited for below, proving the full list holds more.
        assertTrue(form, form.contains("Marcin Zieliński") && form.contains("96\n412\n508") && !form.contains("Adrian Sowa"));
        assertTrue(form, form.contains("League table") && form.contains("12/4"));

        // "see all" of the top scorers opens the whole list of the match's league
        SportDetailsUi.withId(details.getWindow().getDecorView(), R.id.showAll).get(0).performClick();
        // The details activity stays open underneath; followStarted returns the scorer list the
        // tap started.
        Activity scorers = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(scorers).contains("Adrian Sowa"), 8000));
        AppHost.screenshot(scorers, "basket-4-top-scorers");
        assertTrue(SportDetailsUi.shown(scorers).contains("Basket Liga"));
    }

    /**
     * The method's qualifiers replace the class's phone configuration, so the details use the
     * tablet layout, where every section sits on one page and no tab is tapped.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsHeaderVotesFormAndTable() {
        Activity details = SportDetailsUi.openFromAlert(SportType.BASKET, FINISHED);
        assertTrue(AppHost.waitFor(() -> SportDetailsUi.shown(details).contains("495 votes"), 8000));
        // The wait only proves the votes arrived; the extra settle lets the other sections lay out
        // before the screenshot and the read.
        AppHost.settle(1000);
        AppHost.screenshot(details, "basket-4-tablet");
        String page = SportDetailsUi.shown(details);
        // On the tablet page the score reads "88 - 81" with spaces, unlike the phone header's
        // "88-81".
        assertTrue(page, page.contains("Basket Liga") && page.contains("Śląsk Basket") && page.contains("88 - 81"));
        assertTrue(page, page.contains("Current form") && page.contains("Head to head") && page.contains("League table"));
    }
}
