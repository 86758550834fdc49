/*
 * Exercises the soccer event details screen in a phone configuration, using events chosen by the
 * id constants. The tests cover header updates, each tab, the bench popup and player profile,
 * predictions and voting, the commentary screen, and alert subscription. Each test opens the
 * activity through its intent factory, waits for text loaded from the local servers, saves
 * screenshots, and asserts on the visible text. The static helpers at the end walk the view tree
 * and are shared with the tablet test. Tests that change server data read it first, so they hold
 * whatever earlier tests in the same JVM left behind.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.LineUpPlayerOnDrawView;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Soccer match details on a phone, opened as the app opens them, against the stand-in's sample data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SoccerDetailsTest {

    /** Live now: Sokół - the 9828 team, 1:0, with line-ups, ProStats and commentary. */
    private static final int LIVE = 1502;
    /** Finished last round without ProStats: Orzeł - the 9828 team, 3:1, with a card and a substitution. */
    private static final int PLAYED = 1401;
    /** Finished yesterday with ProStats, confirmed line-ups and a substitution: the 9829 team - Orzeł, 1:2. */
    private static final int FINISHED = 1501;
    /** Next round: the 9829 team - Sokół, who met in round 14. */
    private static final int NEXT_ROUND = 1603;
    /** Tonight: Stal - Bałtyk. */
    private static final int TONIGHT = 1503;

    @Before
    public void setUp() {
        // The servers must be up before a launch, since the screen fetches the event on start.
        AppHost.startServers();
    }

    @After
    public void tearDown() {
        AppHost.leave();
    }

    private static Activity open(int eventId) {
        // The intent comes from the activity's own factory, so the extras match those the app
        // passes.
        Intent intent = EventDetailsActivity.newIntentToStart(RuntimeEnvironment.getApplication(), SportType.SOCCER, eventId);
        return AppHost.launch(EventDetailsActivity.class, intent);
    }

    private static String screen(Activity activity) {
        // Reads the whole window through `AppHost.text`, whereas `all` below reads any view.
        // Expected strings containing newlines are written for whichever of the two a check uses.
        return AppHost.text(activity.getWindow().getDecorView());
    }

    @Test
    public void headerShowsTheMatchAndFollowsALiveUpdate() throws Exception {
        // Other tests in this JVM may have played changes on the live match: start from what the server holds.
        JSONObject score = new JSONObject(AppHost.fetch("/control/events/" + LIVE)).getJSONObject("score");
        // Both strings are derived from the server's current score. For example, a server holding
        // home 1 and away 0 gives "1 - 0" before and "2 - 0" after the posted goal.
        final String before = score.getInt("home") + " - " + score.getInt("away");
        final String after = (score.getInt("home") + 1) + " - " + score.getInt("away");

        final Activity details = open(LIVE);
        // Waiting for the score the server holds proves the header is bound to this event before
        // any change is posted.
        assertTrue(AppHost.waitFor(() -> screen(details).contains(before), 8000));
        AppHost.settle(1000);
        shot(details, "soccer-6-header");
        String shown = screen(details);
        // Checks the two short team codes and the live label.
        assertTrue(shown, shown.contains("SOK") && shown.contains("ODR") && shown.contains("Live "));
        assertTrue(shown, shown.contains("23' Jakub Wójcik goal"));

        // A goal, then a substitution (32 in and 20 out of one team in one minute) and half time.
        AppHost.post("/control/events/" + LIVE, "[{\"newIncident\":{\"type\":\"Goal\",\"typeId\":10,\"subtype\":\"goal\",\"min\":44,"
                + "\"home\":true,\"participantId\":982610,\"participantName\":\"Oskar Zając\",\"teamId\":9826}},"
                + "{\"score\":{\"home\":" + (score.getInt("home") + 1) + ",\"away\":" + score.getInt("away") + "}},"
                + "{\"newIncident\":{\"type\":\"Substitution in\",\"typeId\":32,\"subtype\":\"subst_in\",\"min\":45,"
                + "\"home\":true,\"participantId\":982614,\"participantName\":\"Damian Zieliński\",\"teamId\":9826}},"
                + "{\"newIncident\":{\"type\":\"Substitution out\",\"typeId\":20,\"subtype\":\"subst\",\"min\":45,"
                + "\"home\":true,\"participantId\":982606,\"participantName\":\"Marcin Woźniak\",\"teamId\":9826}},"
                + "{\"status\":{\"statusType\":\"inprogress\",\"statusFull\":\"Halftime\"}}]");
        // The posted list holds a goal, the raised score, a substitution pair and a half-time
        // status. The wait needs the new score, the half-time label and the outgoing player's
        // name, so every part must have reached the screen.
        assertTrue(AppHost.waitFor(() -> screen(details).contains(after) && screen(details).contains("Live HT")
                && screen(details).contains("Marcin Woźniak"), 8000));
        shot(details, "soccer-6-header-update");
        shown = screen(details);
        // The scorer joins the goal list; the match tip shows the newest incident, the substitution.
        assertTrue(shown, shown.contains("44' Oskar Zając goal"));
        // The tip's text is matched exactly, including the newlines and the two spaces between the
        // names, so any layout change in the tip breaks this check.
        assertTrue(shown, shown.contains("Substitution in\nDamian Zieliński in  Marcin Woźniak out\n45'"));
    }

    @Test
    public void matchTabShowsTheSectionsTheEventHas() throws Exception {
        // With ProStats data: momentum, extended live stats and pitch views, predictions and the vote.
        final Activity live = open(LIVE);
        assertTrue(AppHost.waitFor(() -> screen(live).contains("SOK"), 8000));
        // `tab` clicks the tab by its title and then pauses.
        tab(live, "The match");
        // Text is read from the fragment container only, so header text cannot satisfy the checks
        // below.
        final View content = live.findViewById(R.id.detail_fragments_container);
        // Waits for the prediction and vote sections, which appear only for an event with extended
        // data.
        assertTrue(AppHost.waitFor(() -> all(content).contains("Who will win?") && all(content).contains("chance to win"), 8000));
        AppHost.settle(1000);
        // The shot covers the container, not the window, so the image holds the tab content alone.
        shot(content, "soccer-7-match-extended");
        String shown = all(content);
        assertTrue(shown, shown.contains("32' Shot on target by Dawid Zieliński (ODR)"));
        // Checks a percentage with one decimal place and two labels from the pitch views.
        assertTrue(shown, shown.contains("54.0%") && shown.contains("Recovery line") && shown.contains("Play direction"));
        // Finishing the live activity keeps it from remaining open while the played event is
        // checked.
        live.finish();

        // Without: the incidents timeline and the live stats.
        final Activity played = open(PLAYED);
        assertTrue(AppHost.waitFor(() -> screen(played).contains("3 - 1"), 8000));
        tab(played, "The match");
        final View playedContent = played.findViewById(R.id.detail_fragments_container);
        // A whole-number percentage comes from the plain live stats, which this event shows
        // instead of the extended views.
        assertTrue(AppHost.waitFor(() -> all(playedContent).contains("58%"), 8000));
        AppHost.settle(1000);
        shot(playedContent, "soccer-7-match-incidents");
        shown = all(playedContent);
        // Checks that the incident list row of a substitution and the corners statistic are shown.
        assertTrue(shown, shown.contains("75' Rafał Wróbel Substitution in") && shown.contains("Corners"));
    }

    @Test
    public void lineUpsShowThePitchTheBenchAndOpenAPlayer() throws Exception {
        final Activity details = open(FINISHED);
        assertTrue(AppHost.waitFor(() -> screen(details).contains("Teams"), 8000));
        tab(details, "Teams");
        final View content = details.findViewById(R.id.detail_fragments_container);
        // Waits for 22 players drawn on the pitch. `players` keys them by name, so two players
        // sharing a name would count once and this wait would time out.
        assertTrue(AppHost.waitFor(() -> players(content).size() == 22, 8000));
        AppHost.settle(1000);
        shot(details, "soccer-8-lineup");
        String shown = all(content);
        // The formation string shows that the line-up header was filled in.
        assertTrue(shown, shown.contains("Łukasz Krawczyk") && shown.contains("4-4-2"));
        // The player taken off is marked from the incidents.
        assertEquals(LineUpItem.SubsType.SUB_OUT, players(content).get("Wojciech Wiśniewski").getSubsType());

        // The home bench: substitutes, the one who came on marked from the incidents.
        details.findViewById(R.id.ed_lineup__home_bench_button).performClick();
        // Gives the bench popup time to show before it is looked up.
        AppHost.settle(500);
        // Robolectric's application shadow returns the most recent `PopupWindow`, and a null
        // result means the bench never opened.
        PopupWindow bench = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bench != null && bench.isShowing());
        View benchView = bench.getContentView();
        shot(benchView, "soccer-8-lineup-bench");
        shown = all(benchView);
        // `find` returns the name's `TextView`. Its parent row holds the substitution marker
        // checked next.
        View cameOn = find(benchView, "Kacper Woźniak");
        assertTrue(shown, cameOn != null);
        // The sub-in marker is looked up in the name's row, not in the whole popup.
        assertEquals(View.VISIBLE, ((View) cameOn.getParent()).findViewById(R.id.ivSubIn).getVisibility());

        // A player opens the player profile.
        GridView grid = (GridView) benchView.findViewById(R.id.grid);
        // `GridView` keeps views only for visible cells, so the child index is the adapter
        // position minus the first visible position. For example, position 5 with first visible 2
        // gives child 3.
        int position = grid.getPositionForView(cameOn);
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        // The click starts a new activity, which `followStarted` returns; null means nothing was
        // started.
        final Activity profile = AppHost.followStarted();
        assertTrue(profile != null);
        // The profile must show the player's name and playing position.
        assertTrue(AppHost.waitFor(() -> screen(profile).contains("Kacper Woźniak") && screen(profile).contains("Midfielder"), 8000));
        shot(profile, "soccer-8-player");

        // Expected line-ups: each team on its own pitch.
        final Activity expected = open(TONIGHT);
        // This event's line-ups are expected ones, shown as each team on its own pitch.
        assertTrue(AppHost.waitFor(() -> screen(expected).contains("Teams"), 8000));
        tab(expected, "Teams");
        final View expectedContent = expected.findViewById(R.id.detail_fragments_container);
        assertTrue(AppHost.waitFor(() -> all(expectedContent).contains("Kacper Adamczyk"), 8000));
        shot(expectedContent, "soccer-8-lineup-expected");
        shown = all(expectedContent);
        // Both team names and a player name must appear in the tab's text.
        assertTrue(shown, shown.contains("Stal Katowice") && shown.contains("Rafał Jankowski") && shown.contains("Bałtyk Gdańsk"));
    }

    @Test
    public void formTabShowsItsSectionsAndOpensTheFullLists() throws Exception {
        final Activity details = open(NEXT_ROUND);
        assertTrue(AppHost.waitFor(() -> screen(details).contains("Form"), 8000));
        tab(details, "Form");
        final View content = details.findViewById(R.id.detail_fragments_container);
        // Waits for a top scorer's name and the head-to-head heading, which load separately.
        assertTrue(AppHost.waitFor(() -> all(content).contains("Oskar Zając") && all(content).contains("Head to head"), 8000));
        AppHost.settle(1000);
        shot(content, "soccer-9-form");
        String shown = all(content);
        // The two teams' rows of the table and their top scorers; the meeting of round 14.
        assertTrue(shown, shown.contains("Current form") && shown.contains("League table") && shown.contains("Goals for"));
        // The table preview shows only the two teams' rows, so a third team's name must be absent
        // until the full table opens.
        assertTrue(shown, shown.contains("Sokół Kraków") && shown.contains("Kolejarz Poznań") && !shown.contains("Orzeł Warszawa"));
        // Checks a scorer and the result of the earlier meeting.
        assertTrue(shown, shown.contains("Krzysztof Kwiatkowski") && shown.contains("0 - 1"));

        // "See all" of the table opens the whole table.
        View table = section(content, "League table");
        // "See all" is searched for only inside the table section, so another section's link is
        // never clicked. `find` ignores case and surrounding spaces.
        find(table, "See all").performClick();
        final Activity full = AppHost.followStarted();
        // Two teams that the preview leaves out must appear in the full table.
        assertTrue(AppHost.waitFor(() -> screen(full).contains("Orzeł Warszawa") && screen(full).contains("Odrzanie Wrocław"), 8000));
        shot(full, "soccer-9-form-table");
    }

    @Test
    public void predictionsAndAVoteComeFromTheServer() throws Exception {
        final Activity details = open(LIVE);
        assertTrue(AppHost.waitFor(() -> screen(details).contains("SOK"), 8000));
        // Predictions are on the odds tab, while the vote is on the match tab used further down.
        tab(details, "Odds");
        final View content = details.findViewById(R.id.detail_fragments_container);
        // 3-way who-will-win and 2-way will-score / next-goal views, filled from the server's predictions.
        assertTrue(AppHost.waitFor(() -> all(content).contains("Next goal"), 8000));
        AppHost.settle(1000);
        shot(content, "soccer-10-predictions");
        String shown = all(content);
        // The strings come from the three-way and two-way prediction views.
        assertTrue(shown, shown.contains("Sokół Kraków: chance to win when up by")
                && shown.contains("ODR down by") && shown.contains("chance to score next"));

        // The counts are read before voting, so the expected total holds whatever earlier tests
        // voted. For example, counts 4, 2 and 3 give an expected 10 after this vote.
        JSONObject before = new JSONObject(AppHost.fetch("/votes/vote/" + LIVE));
        final int total = before.getInt("vote1") + before.getInt("votex") + before.getInt("vote2") + 1;
        tab(details, "The match");
        // The vote button may not exist until the match tab has loaded, so the test waits for it
        // to be present and shown before clicking.
        assertTrue(AppHost.waitFor(() -> details.findViewById(R.id.vote_draw) != null
                && details.findViewById(R.id.vote_draw).isShown(), 8000));
        details.findViewById(R.id.vote_draw).performClick();
        // The counts come back from the server, with this vote.
        assertTrue(AppHost.waitFor(() -> all(content).contains(total + " votes"), 8000));
        // The label confirms which choice was recorded as the user's.
        assertTrue(all(content).contains("Your vote: Draw"));
        // The server's draw count must rise by exactly one, which shows the click posted a vote
        // rather than only changing the screen.
        assertEquals(before.getInt("votex") + 1, new JSONObject(AppHost.fetch("/votes/vote/" + LIVE)).getInt("votex"));
        shot(content, "soccer-10-votes");
    }

    @Test
    public void commentaryShowsIncidentsAndComments() throws Exception {
        final Activity details = open(FINISHED);
        assertTrue(AppHost.waitFor(() -> screen(details).contains("ORZ"), 8000));
        tab(details, "The match");
        final View content = details.findViewById(R.id.detail_fragments_container);
        // Waits for the link to exist, since `find` returns null until the incidents section is
        // built.
        assertTrue(AppHost.waitFor(() -> find(content, "Show all incidents") != null, 8000));
        find(content, "Show all incidents").performClick();
        // "Show all incidents" starts a separate commentary activity.
        final Activity commentary = AppHost.followStarted();
        assertTrue(commentary != null);
        // The ProStats actions, with the half-time score between the halves.
        assertTrue(AppHost.waitFor(() -> screen(commentary).contains("Damian Jabłoński"), 8000));
        shot(commentary, "soccer-11-incidents");
        String shown = screen(commentary);
        // Checks the final score, a minute marker and the half-time score placed between the
        // halves.
        assertTrue(shown, shown.contains("1 - 2") && shown.contains("55'") && shown.contains("0 - 1"));

        // The "Comments" tab is found by its text in the commentary window.
        find(commentary.getWindow().getDecorView(), "Comments").performClick();
        // The pager scrolls as it is drawn: the shot draws it once the scroll's time is up.
        AppHost.waitFor(() -> all(commentary.getWindow().getDecorView()).contains("Goal! Kacper Majewski scores."), 8000);
        // The wait above is not asserted; the check after the shot fails if the comment never
        // appeared.
        AppHost.settle(1000);
        shot(commentary, "soccer-11-comments");
        shown = screen(commentary);
        // The comments must be shown in English, and the text in the other language must not
        // appear.
        assertTrue(shown, shown.contains("Goal! Kacper Majewski scores.") && shown.contains("Substitution, Kacper Woźniak comes on.")
                && !shown.contains("Gol! Strzela"));
    }

    @Test
    public void alertsMenuSubscribesAndUnsubscribesTheMatch() throws Exception {
        final Activity details = open(TONIGHT);
        assertTrue(AppHost.waitFor(() -> screen(details).contains("STA"), 8000));
        AppHost.settle(500);
        shot(details, "soccer-12-tonight");
        // The `DataProvider` from the object graph is queried directly, so the test checks the
        // stored subscription and not only the icon.
        final DataProvider provider = SportServiceModule.getObjectGraph().get(DataProvider.class);
        ActionMenuItemView bell = (ActionMenuItemView) details.getWindow().getDecorView().findViewById(R.id.action_alert);
        // The match starts unsubscribed, so the first click turns alerts on.
        assertTrue(!bell.getItemData().isChecked());

        bell.performClick();
        assertTrue(AppHost.waitFor(() -> provider.isSubscribedForEvent(SportType.SOCCER, TONIGHT), 5000));
        // Robolectric's `ShadowDialog` returns the most recently shown dialog, here the tip that
        // opens with the subscription.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The exact match ends with a newline because `all` appends one after every text.
        assertEquals("Match alerts on\nTap the bell to get alerts for this match.\nOK\n", all(tip.getWindow().getDecorView()));
        assertTrue(bell.getItemData().isChecked());
        shot(tip.getWindow().getDecorView(), "soccer-12-alert-on");
        // The tip is dismissed so that the next latest dialog is the one shown for unsubscribing.
        tip.dismiss();

        bell.performClick();
        assertTrue(AppHost.waitFor(() -> !provider.isSubscribedForEvent(SportType.SOCCER, TONIGHT), 5000));
        // Only the dialog's heading is checked for the off case.
        assertTrue(all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Match alerts off"));
        assertTrue(!bell.getItemData().isChecked());
    }

    /** The players drawn on the pitch, by name. */
    static Map<String, LineUpItem> players(View view) {
        // Walks the tree depth-first. A player found later under the same name replaces an earlier
        // one through `putAll`.
        Map<String, LineUpItem> out = new HashMap<>();
        // Player views without a line-up item are skipped. A player view is still searched for
        // children below, should it be a group.
        if (view instanceof LineUpPlayerOnDrawView && ((LineUpPlayerOnDrawView) view).getLineupItem() != null) {
            LineUpItem item = ((LineUpPlayerOnDrawView) view).getLineupItem();
            out.put(item.getName(), item);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.putAll(players(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The section (a SectionLayout) whose title is the given text. */
    static View section(View root, String title) {
        // Starts from the title's `TextView` and climbs parents to the nearest `SectionLayout`; if
        // no title matches, the view is null.
        View view = find(root, title);
        while (view != null && !(view instanceof SectionLayout)) {
            view = (View) view.getParent();
        }
        // Fails with the missing title in the message rather than returning null.
        assertTrue("no section " + title, view != null);
        return view;
    }

    /** Taps the details screen's tab with the given title. */
    static void tab(Activity activity, String title) {
        // Tabs are searched for under `R.id.id_tabs`, a different id from the tablet's
        // `R.id.tabs`.
        View tabs = activity.findViewById(R.id.id_tabs);
        View button = find(tabs, title);
        assertTrue("no tab " + title, button != null);
        button.performClick();
        // Pauses after the click so the new tab's fragment can start loading.
        AppHost.settle(500);
    }

    /**
     * Depth-first search returning the first `TextView` in child order whose trimmed text equals
     * the given text, ignoring case; for example "  See ALL " matches "See all". Unlike `all`, it
     * does not check visibility.
     */
    static View find(View view, String text) {
        // `String.valueOf` turns null text into "null", so a view with no text simply fails to
        // match.
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, scrolled out of sight or not. */
    static String all(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped along with their whole subtree, while scroll
        // position does not matter.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Blank texts add nothing, so empty labels leave no empty lines.
            if (t != null && t.toString().trim().length() > 0) {
                // Inner line breaks become spaces, so each `TextView` gives exactly one line; for
                // example "Line\nup" is collected as "Line up".
                out.append(t.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the whole view, also what is scrolled out of sight, into the screens folder. Robolectric's
     * hardware renderer is used when it can, as views that centre text on the canvas height draw right only there.
     */
    static void shot(View view, String name) throws Exception {
        // The width is at least 1 because a bitmap cannot be zero-sized, and the height is capped
        // at 8000 px to keep very long views bounded.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(Math.min(view.getHeight(), 8000), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try {
            // The renderer method is reached by reflection with `setAccessible`, and any failure
            // to find or run it falls through to the software drawing in the catch block.
            Method take = Class.forName("org.robolectric.shadows.HardwareRenderingScreenshot")
                    .getDeclaredMethod("takeScreenshot", View.class, Bitmap.class);
            take.setAccessible(true);
            take.invoke(null, view, bitmap);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The fallback fills white first, because a new ARGB bitmap is transparent.
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        }
        // Creates the folder if needed; a shot with the same name overwrites the earlier file.
        AppHost.SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(AppHost.SCREENS, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The whole window through Robolectric's hardware renderer. */
    static void shot(Activity activity, String name) throws Exception {
        // Passes the decor view, so the shot covers the whole window.
        shot(activity.getWindow().getDecorView(), name);
    }
}
