/*
 * Runs the real app through launcher, sync and intro to the main screen, then checks the settings
 * screen against servers started by AppHost. Alert categories switched in a list are read back
 * from the alerts endpoint keyed by the device's notification token. Favourite teams are reordered
 * by dragging a handle and removed by a horizontal swipe, and teams picked later show up as server
 * subscriptions and in the drawer. All tests share the static helpers at the bottom: startToMain
 * for start-up, openSettings, and the tree walkers row, click, texts and views, which find list
 * rows by visible text rather than by position.
 */
package dk.tallazo.android.sportplatform.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.activities.SyncAppActivity;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.list.DragSortListView;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** The settings screen, the alert categories it sends, and favourites at the alerts server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SettingsTest {

    /**
     * JUnit runs this after every test, even one that failed, so AppHost.leave is always called.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** The settings' alert list sends the chosen categories to the alerts server. */
    @Test
    public void alertSettingsSendTheChosenCategories() {
        MainActivity main = startToMain();
        openSettings(main);

        // The row is found by its exact label; one click turns Line-ups off, and the unchecked box
        // is confirmed before the server is asked.
        View lineup = row(main.findViewById(R.id.settings_alerts_fragment), "Line-ups");
        lineup.performClick();
        assertFalse(((CheckBox) lineup.findViewById(R.id.item_checkbox)).isChecked());
        // The token is the key of this device's record at the alerts server, so settings() reads
        // back exactly what this app posted.
        String token = app(main).getApplicationPreferences().getNotificationToken();
        // lineup must turn false at the server within the 4000 limit. events staying true
        // afterwards shows that only the clicked category changed.
        assertTrue(AppHost.waitFor(() -> !settings(token).get("lineup").getAsBoolean(), 4000));
        assertTrue(settings(token).get("events").getAsBoolean());
        AppHost.screenshot(main, "settings-alerts");
    }

    /** Before push registration there is no token: the intro's alert page posts nothing. */
    @Test
    public void introAlertPageWithoutTokenPostsNothing() {
        AppHost.startServers();
        // The flow stops on the intro's alert page and never reaches AppHost.runStartedServices,
        // which startToMain calls only after the main screen is up.
        Activity sync = AppHost.launch(SyncAppActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue("sync did not finish", AppHost.waitFor(sync::isFinishing, 20000));
        Activity intro = AppHost.followStarted();
        intro.findViewById(R.id.intro__set_up_button).performClick();
        AppHost.settle(1500);
        // Next is pressed without choosing any local team, which leads on to the alert page.
        intro.findViewById(R.id.intro__local_teams__next_button).performClick();
        AppHost.settle(1500);

        View lineup = row(intro.findViewById(R.id.intro__alert__list), "Line-ups");
        lineup.performClick();
        AppHost.settle(1500);
        AppHost.screenshot(intro, "intro-alerts");
        assertFalse(((CheckBox) lineup.findViewById(R.id.item_checkbox)).isChecked());
        // Unchecking still removes lineup from the locally kept subscriptions, so local state
        // follows the checkbox even though nothing is posted.
        assertFalse(app(intro).getApplicationPreferences().getAlertSubscribes().contains("lineup"));
        // No logged message may contain /endpoints//, the path a request would have with nothing
        // between those slashes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("/endpoints//"));
        }
    }

    /**
     * The settings screen holds alerts, Ekstraklasa teams, favourite teams and tournaments; the
     * favourites (chosen in the intro) reorder by drag and go by a swipe; "Add team" opens the team picker.
     */
    @Test
    public void settingsScreenHoldsItsSubScreens() {
        // Two favourites are picked in the intro, in this order; the asserts below show them as
        // 9825 (Orzeł Warszawa) and 9826 (Sokół Kraków).
        MainActivity main = startToMain("Orzeł Warszawa", "Sokół Kraków");
        openSettings(main);
        AppHost.screenshot(main, "settings");

        assertNotNull(row(main.findViewById(R.id.settings_alerts_fragment), "Match events"));
        assertNotNull(row(main.findViewById(R.id.settings_ekstraklasa_teams_fragment), "Stal Katowice"));
        assertNotNull(row(main.findViewById(R.id.settings_tournaments_fragment), "Ekstraklasa"));
        View teams = main.findViewById(R.id.settings_teams_fragment);
        DragSortListView list = (DragSortListView) teams.findViewById(R.id.listView);
        // Exactly two rows, one per favourite picked in the intro.
        assertEquals(2, list.getChildCount());
        assertNotNull(row(list, "Orzeł Warszawa"));

        // drag the first row's handle below the second
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.drag_handler);
        android.graphics.Rect r = new android.graphics.Rect();
        handle.getDrawingRect(r);
        // touch() sends events to the list, so the handle's drawing rect is moved into the list's
        // own coordinates first.
        list.offsetDescendantRectToMyCoords(handle, r);
        touch(list, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        // Down on the handle centre, a move of half a row, then move and release two pixels above
        // the second row's bottom, so the dragged row is dropped after the second row.
        touch(list, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY() + first.getHeight() / 2);
        touch(list, MotionEvent.ACTION_MOVE, r.centerX(), list.getChildAt(1).getBottom() - 2);
        touch(list, MotionEvent.ACTION_UP, r.centerX(), list.getChildAt(1).getBottom() - 2);
        AppHost.settle(300);
        // The drop reaches the data provider. 9826 now comes before 9825, and the first visible
        // title agrees.
        List<Integer> order = app(main).getDataProvider().getFavoritesTeamsIds(SportType.SOCCER);
        assertEquals("[9826, 9825]", order.toString());
        assertEquals("Sokół Kraków", ((TextView) list.getChildAt(0).findViewById(android.R.id.title)).getText().toString());

        // swipe the first row away
        View row = list.getChildAt(0);
        // The gesture runs along the middle of the row that is now first (Sokół Kraków), from a
        // quarter of its width to its right edge.
        int y = row.getTop() + row.getHeight() / 2;
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 4, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getWidth() / 2, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getWidth(), y);
        touch(list, MotionEvent.ACTION_UP, row.getWidth(), y);
        AppHost.settle(800);
        // Only 9825 is left, so the swipe removed Sokół Kraków from both the favourites and the
        // adapter.
        assertEquals("[9825]", app(main).getDataProvider().getFavoritesTeamsIds(SportType.SOCCER).toString());
        assertEquals(1, list.getAdapter().getCount());
        ((View) teams.getParent().getParent()).scrollTo(0, main.findViewById(R.id.settings_ekstraklasa_teams_fragment).getBottom() - 300);
        AppHost.settle(300);
        AppHost.screenshot(main, "settings-after-edit");

        // The teams section's button starts the team picker, which is taken as the next started
        // activity.
        teams.findViewById(R.id.button).performClick();
        Activity picker = AppHost.followStarted();
        AppHost.settle(1500);
        AppHost.screenshot(picker, "settings-edit-teams");
        assertNotNull(row(picker.findViewById(R.id.settings_details_listview), "Bałtyk Gdańsk"));
        // The picker is closed before the tournament button on the main screen is pressed.
        picker.finish();

        main.findViewById(R.id.fav_add_tournament_button).performClick();
        Activity leagues = AppHost.followStarted();
        AppHost.settle(1500);
        AppHost.screenshot(leagues, "settings-edit-tournaments");
        assertNotNull(row(leagues.findViewById(R.id.settings_details_listview), "Poland - Ekstraklasa"));
    }

    /** The favourite teams keep the order they were picked in: Sokół Kraków in the intro, then Orzeł Warszawa. */
    @Test
    public void favouritesKeepThePickedOrder() {
        // Only Sokół Kraków is picked in the intro; Orzeł Warszawa is added later from the
        // settings picker.
        MainActivity main = startToMain("Sokół Kraków");
        openSettings(main);
        main.findViewById(R.id.settings_teams_fragment).findViewById(R.id.button).performClick();
        Activity picker = AppHost.followStarted();
        AppHost.settle(1500);
        // click() copes with rows that have their own listener and rows that rely on the list's
        // item click.
        click(row(picker.findViewById(R.id.settings_details_listview), "Orzeł Warszawa"));
        picker.finish();
        // 9826 (Sokół Kraków) stays first and 9825 is appended, so a new pick goes to the end of
        // the favourites.
        assertEquals("[9826, 9825]", app(main).getDataProvider().getFavoritesTeamsIds(SportType.SOCCER).toString());

        ((android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.LEFT);
        View drawer = main.findViewById(R.id.left_drawer);
        // The drawer's text serves both as the polled condition and as the failure message; the
        // new team may appear only after a delay.
        assertTrue(texts(drawer), AppHost.waitFor(() -> texts(drawer).contains("Orzeł Warszawa"), 5000));
        AppHost.screenshot(main, "drawer-favourites-order");
        String names = texts(drawer);
        // Comparing the indexOf results checks that the drawer lists the favourites in the order
        // they were picked.
        assertTrue(names, names.contains("Sokół Kraków") && names.indexOf("Sokół Kraków") < names.indexOf("Orzeł Warszawa"));
    }

    /**
     * Favouring a match (its alert toggle on the main screen) or a team (the settings' team picker)
     * subscribes it at the alerts server, and the drawer's favourites list the team.
     */
    @Test
    public void favouritesSubscribeAtTheAlertsServer() {
        MainActivity main = startToMain();
        String token = app(main).getApplicationPreferences().getNotificationToken();

        // This is the main screen's row for the Stal Katowice match. Its alert button favours the
        // match, which the server then lists under event as 1503.
        View match = row(main.findViewById(R.id.container), "Stal Katowice");
        match.findViewById(R.id.btn_alert).performClick();
        assertTrue("match not subscribed", AppHost.waitFor(() -> subscriptions(token, "event").contains("1503"), 4000));

        openSettings(main);
        main.findViewById(R.id.settings_teams_fragment).findViewById(R.id.button).performClick();
        Activity picker = AppHost.followStarted();
        AppHost.settle(1500);
        // Sokół Kraków is 9826 at the server, the same id seen in the drag test.
        click(row(picker.findViewById(R.id.settings_details_listview), "Sokół Kraków"));
        assertTrue("team not subscribed", AppHost.waitFor(() -> subscriptions(token, "team").contains("9826"), 4000));
        picker.finish();

        ((android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.LEFT);
        AppHost.settle(1000);
        AppHost.screenshot(main, "drawer-favourites");
        assertTrue(AppHost.text(main.findViewById(R.id.left_drawer)).contains("Sokół Kraków"));
    }

    /**
     * Fetches the token's endpoint record and returns one list under subscriptions as raw JSON
     * text. Callers test membership with a substring such as 1503.
     */
    private static String subscriptions(String token, String type) {
        return JsonParser.parseString(AppHost.fetch("/alerts/endpoints/" + token)).getAsJsonObject()
                .getAsJsonObject("subscriptions").get(type).toString();
    }

    /**
     * Builds one MotionEvent with equal down and event times at the given coordinates and
     * dispatches it straight to the view. It then recycles the event and settles for 60 before the
     * caller sends the next one.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(ev);
        // Once recycled, the event goes back to the pool and must not be touched again.
        ev.recycle();
        AppHost.settle(60);
    }

    /**
     * The settings object of the same endpoint record; keys such as lineup and events hold
     * booleans.
     */
    private static JsonObject settings(String token) {
        return JsonParser.parseString(AppHost.fetch("/alerts/endpoints/" + token)).getAsJsonObject().getAsJsonObject("settings");
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Launcher, sync, the intro (skipped, or set up with the given Ekstraklasa teams as favourites),
     * the main screen; then the services it started (push registration).
     */
    static MainActivity startToMain(String... favourites) {
        AppHost.startServers();
        Activity sync = AppHost.launch(SyncAppActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Sync must finish, within a limit of 20000, before the intro it started can be followed.
        assertTrue("sync did not finish", AppHost.waitFor(sync::isFinishing, 20000));
        Activity intro = AppHost.followStarted();
        // With no favourites the intro is skipped. Otherwise each named team is tapped on the
        // local teams list, then Next and Finish are pressed.
        if (favourites.length == 0) {
            intro.findViewById(R.id.intro__skip_button).performClick();
        } else {
            intro.findViewById(R.id.intro__set_up_button).performClick();
            AppHost.settle(1500);
            for (String team : favourites) {
                click(row(intro.findViewById(R.id.intro__local_teams__list), team));
            }
            intro.findViewById(R.id.intro__local_teams__next_button).performClick();
            AppHost.settle(1500);
            intro.findViewById(R.id.intro__alert__finish).performClick();
        }
        MainActivity main = (MainActivity) AppHost.followStarted();
        // Tests that read the notification token depend on this call; the intro test, which never
        // makes it, expects that nothing is posted.
        AppHost.runStartedServices();
        AppHost.settle(1000);
        return main;
    }

    static void openSettings(MainActivity main) {
        // Callers look up the settings fragments right after this, so the 1500 settle has to come
        // first.
        main.findViewById(R.id.settings).performClick();
        AppHost.settle(1500);
    }

    static BaseApplication app(Activity activity) {
        // The cast is unchecked, so the running application must be a BaseApplication.
        return (BaseApplication) activity.getApplication();
    }

    /** The row (a direct child of a list) showing the given text. */
    static View row(View root, String text) {
        // Walks the whole tree depth-first and returns the first view whose parent is a ListView
        // and which holds a TextView with exactly this text, so text outside list rows never
        // matches. With no match, the AssertionError lists all the text under root.
        for (View v : views(root)) {
            if (v.getParent() instanceof ListView) {
                for (View t : views(v)) {
                    if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                        return v;
                    }
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" in:\n" + AppHost.text(root));
    }

    /** A tap on a list row: the row's own click listener, else the list's item click. */
    static void click(View row) {
        // A row with its own listener gets performClick. Otherwise the row's position and item id
        // are looked up in the parent ListView, and the list's item click fires with them.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            ListView list = (ListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        AppHost.settle(100);
    }

    /** The texts of the TextViews under root, one per line, laid out or not. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                // Each text ends with a newline, and callers run contains and indexOf over the
                // joined result.
                out.append(((TextView) v).getText()).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * Pre-order, depth-first: root first, then each child's subtree in child order, so earlier
     * siblings' text comes first in texts().
     */
    static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
