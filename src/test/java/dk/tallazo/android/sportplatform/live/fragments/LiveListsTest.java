/*
 * Drives the app's match lists end to end under Robolectric, against the sample data that AppHost
 * serves. Each test runs the launcher's sync through startApp, then opens MainActivity: either
 * plainly or, through mainWith, with a given fragment class and its arguments. It then waits for
 * expected texts, taps views and checks what follows: the screen, the intents started, or server
 * state read with AppHost.fetch. The static helpers keep no state; they walk the view tree to read
 * text (screen, page, collect), to find a visible view by its exact text (find, row) and to click
 * and settle (tap). Tests that change the live match 1502 do so by posting to its control path.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.fragments.menu.BaseMenuNavigationFragment;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment;
import dk.tallazo.android.sportplatform.live.views.events.LiveEventListItem;
import dk.tallazo.android.sportplatform.testing.AppHost;

/**
 * The match lists, from the app's start (the launcher's sync, then MainActivity as the app opens it, or with a
 * fragment class and its arguments), against the stand-in's sample data: Ekstraklasa round 15 (1501 yesterday,
 * 1502 live, 1503 tonight with odds) and round 16 over the next three days.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LiveListsTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed, so AppHost.leave is
     * always called.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    private static final String TABLET = "w1280dp-h800dp-land-mdpi";

    /** The app's start: its sync from the launcher, then MainActivity with the given intent (null: as the app opens it). */
    private static Activity startApp(Intent main) {
        // A null result from the sync fails the test here, before any activity is launched.
        Intent next = AppHost.startApp(20000);
        assertNotNull("the sync never ended", next);
        // With a null intent, a plain MainActivity intent is built, so the app opens as it would
        // from the launcher.
        return AppHost.launch(MainActivity.class, main != null ? main : new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Intent mainWith(Class<?> fragment, android.os.Bundle args) {
        // The cast is unchecked: nothing here tests that the class really is a support Fragment
        // before it goes into the intent.
        @SuppressWarnings("unchecked")
        Class<? extends android.support.v4.app.Fragment> type = (Class<? extends android.support.v4.app.Fragment>) fragment;
        return MainActivity.newIntentToStart(RuntimeEnvironment.getApplication(), type, args);
    }

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /** The texts of the day list fragment on page index of the pager on the main screen (shown or not). */
    private static String page(Activity main, int index) {
        // Pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:<pager
        // id>:<index>". A page that was never created, or has no view, yields an empty string, so
        // a waitFor on it keeps waiting rather than throwing.
        Fragment live = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        Fragment page = live.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + index);
        StringBuilder out = new StringBuilder();
        if (page != null && page.getView() != null) {
            collect(page.getView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text inside hidden or
        // gone containers never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            // Each non-blank text is trimmed, has its inner newlines turned into spaces, and ends
            // with one newline. Row texts therefore read in order, as in "FT\nKolejarz
            // Poznań\nOrzeł Warszawa\n1\n2".
            out.append(((TextView) view).getText().toString().trim().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The screen text is read once per call, and the result is true only if every text occurs in
     * it; with no texts it is true.
     */
    private static boolean shows(Activity activity, String... texts) {
        String shown = screen(activity);
        for (String text : texts) {
            if (!shown.contains(text)) {
                return false;
            }
        }
        return true;
    }

    /** The view under root whose text is exactly the given one. */
    private static View find(View view, String text) {
        // Only an exact match after trimming counts, and getGlobalVisibleRect must report part of
        // the view on screen, so scrolled-off or clipped copies are passed over. The walk is
        // depth-first and returns the first match in child order.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the given team. */
    private static LiveEventListItem row(Activity activity, String team) {
        // Climbs from the team's text view through its parents to the enclosing LiveEventListItem.
        // If the climb ends at null, the assertion fails and names the team.
        View v = find(activity.getWindow().getDecorView(), team);
        while (v != null && !(v instanceof LiveEventListItem)) {
            v = (View) v.getParent();
        }
        assertNotNull("no row of " + team, v);
        return (LiveEventListItem) v;
    }

    /** Draws a window that is not the activity's (a dialog) as it is laid out. */
    private static void shot(View root, String name) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // The dark grey fill shows through wherever the dialog's window draws nothing.
        canvas.drawColor(android.graphics.Color.DKGRAY);
        root.draw(canvas);
        AppHost.SCREENS.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(AppHost.SCREENS, name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so a failed write fails the test instead of being lost.
            throw new IllegalStateException(e);
        }
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        // Gives AppHost 300 to settle after the click, so the caller's next check sees its effect.
        AppHost.settle(300);
    }

    private static Date day(int shift) {
        // Shifts the current time by whole days with Calendar.add, which carries over month and
        // year ends: on the last day of a month, day(1) is the first day of the next.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, shift);
        return c.getTime();
    }

    @Test
    @Config(qualifiers = TABLET)
    public void roundListSwitchesRoundsAndOpensMatchesAndTeams() {
        final Activity main = startApp(null);
        // The screen's text is the failure message, so a timeout shows what was on screen instead.
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 15", "Sokół Kraków", "Stal Katowice", "Kolejarz Poznań"), 10000));
        // the club logos beside the rounds, with the season
        View logos = main.findViewById(R.id.grid);
        // Six logos are expected in the grid. The grid is kept in the variable logos and clicked
        // at the end of the test.
        assertTrue(AppHost.waitFor(() -> ((GridView) logos).getCount() == 6, 5000));
        AppHost.settle(1000);
        AppHost.screenshot(main, "lists-1-round15");

        tap(main.findViewById(R.id.next_day));
        // round 16 starts tomorrow (stubs/data: @day+1)
        final String tomorrow = new java.text.SimpleDateFormat("EEEE").format(day(1));
        // Round 16 lies ahead, so no row may show "FT" yet.
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 16", tomorrow) && !screen(main).contains("FT"), 10000));
        AppHost.screenshot(main, "lists-1-round16");
        tap(main.findViewById(R.id.prev_day));
        // Two steps back from round 16 reach round 14, where every match is finished and none is
        // live.
        tap(main.findViewById(R.id.prev_day));
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 14", "FT") && !screen(main).contains("LIVE"), 10000));

        tap(main.findViewById(R.id.next_day));
        assertTrue(AppHost.waitFor(() -> shows(main, "Round 15", "Odrzanie Wrocław"), 10000));
        tap(row(main, "Odrzanie Wrocław"));
        // Robolectric only records the intent here and does not start the activity, so the test
        // stays on the main screen.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row's intent carries the id of the live match, 1502.
        assertEquals(1502, details.getIntExtra("EventDetailsActivity.EXTRA_EVENT_ID", 0));

        View logo = find(logos, "Stal Katowice");
        int position = ((GridView) logos).getPositionForView(logo);
        ((GridView) logos).performItemClick(logo, position, ((GridView) logos).getItemIdAtPosition(position));
        final Activity team = AppHost.followStarted();
        assertTrue(AppHost.waitFor(() -> shows(team, "Stal Katowice"), 8000));
        AppHost.screenshot(team, "lists-1-team");
    }

    @Test
    public void dayListPagesThroughDaysAndKeepsToTheTopLeagues() {
        // The first flag is false here; the top-leagues list further down passes true for it.
        final Activity main = startApp(mainWith(LiveMblFragment.class, SoccerListFragment.withArgs(new Date(), false, false)));
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Ekstraklasa", "Sokół Kraków", "Stal Katowice"), 10000));
        AppHost.settle(1000);
        AppHost.screenshot(main, "lists-2-today");
        String shown = screen(main);
        // The league heading must come before its first match, and the list must be the one for
        // all leagues.
        assertTrue(shown, shown.contains("All leagues") && shown.indexOf("Ekstraklasa") < shown.indexOf("Sokół Kraków"));
        // Yesterday's match must not appear on today's page.
        assertFalse(shown, shown.contains("Kolejarz Poznań"));

        tap(find(main.getWindow().getDecorView(), "Yesterday"));
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.vp_pager);
        // Page 0 is yesterday. The wait covers both the pager's switch and that page's content.
        assertTrue(AppHost.waitFor(() -> pager.getCurrentItem() == 0 && page(main, 0).contains("Kolejarz Poznań"), 10000));
        AppHost.settle(500);
        AppHost.screenshot(main, "lists-2-yesterday");
        // Yesterday's finished row reads status, home, away, then the score; today's live match
        // must not be on that page.
        assertTrue(page(main, 0), page(main, 0).contains("FT\nKolejarz Poznań\nOrzeł Warszawa\n1\n2") && !page(main, 0).contains("Sokół"));

        // the top leagues only, as the drawer's "top" item asks for them; then the user drops Ekstraklasa from his top
        final Activity top = AppHost.launch(MainActivity.class, mainWith(LiveMblFragment.class, SoccerListFragment.withArgs(new Date(), true, false)));
        assertTrue(screen(top), AppHost.waitFor(() -> shows(top, "Top leagues", "Sokół Kraków", "Stal Katowice"), 10000));
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDataProvider().removeTournamentFromUserTop(SportType.SOCCER, 1);
        // Tournament 1 is removed while the top list is open, so the screen must react to the
        // change without a relaunch and show its empty-day text.
        assertTrue(screen(top), AppHost.waitFor(() -> shows(top, "No matches today") && !screen(top).contains("Sokół"), 5000));
        AppHost.screenshot(top, "lists-2-top-without-ekstraklasa");
        // its "other leagues" link opens the list of all leagues
        tap(find(top.getWindow().getDecorView(), "Other leagues"));
        assertTrue(screen(top), AppHost.waitFor(() -> shows(top, "All leagues", "Sokół Kraków"), 10000));
        AppHost.screenshot(top, "lists-2-other-leagues");
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletDayListFollowsTheCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens MainActivity with the default navigation fragment and its arguments, as the app
        // picks them for this Application.
        final Activity main = startApp(mainWith(BaseMenuNavigationFragment.getDefaultNavigationFragmentClass(app),
                BaseMenuNavigationFragment.getDefaultNavigationFragmentArguments()));
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Sokół Kraków", "Stal Katowice"), 10000));
        AppHost.settle(1500);
        AppHost.screenshot(main, "lists-3-tablet");

        final Date tomorrow = day(1);
        // the grid of the month the calendar shows (its middle cell is in that month)
        Fragment live = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        // The month number the calendar currently shows, read from its CaldroidFragment.
        int shown = ((CaldroidFragment) live.getChildFragmentManager().findFragmentById(R.id.live_calendar)).getMonth();
        GridView month = null;
        for (GridView g : grids(main.findViewById(R.id.live_calendar), new java.util.ArrayList<>())) {
            // Caldroid keeps more than one month grid. A grid's leading cells can belong to the
            // month before, so it is judged by the cell at index 15: with at most six leading
            // cells, that cell falls between the 9th and 16th of the grid's own month. If more
            // than one grid matches, the last one wins.
            if (((CaldroidGridAdapter) g.getAdapter()).getDatetimeList().get(15).getMonth() == shown) {
                month = g;
            }
        }
        assertNotNull(month);
        int position = ((CaldroidGridAdapter) month.getAdapter()).getDatetimeList().indexOf(CalendarHelper.convertDateToDateTime(tomorrow));
        // GridView children are only the cells in view, so the adapter position is turned into a
        // child index by subtracting the first visible position.
        View cell = month.getChildAt(position - month.getFirstVisiblePosition());
        // the days with top-league matches are marked
        assertEquals(View.VISIBLE, cell.findViewById(R.id.image).getVisibility());
        month.performItemClick(cell, position, month.getItemIdAtPosition(position));
        // After the click, tomorrow's teams show and today's live match is gone.
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Orzeł Warszawa", "Bałtyk Gdańsk") && !screen(main).contains("Sokół"), 10000));
        AppHost.settle(500);
        AppHost.screenshot(main, "lists-3-tablet-tomorrow");
        // The day list's heading shows the chosen day in "dd. MMMM" form.
        assertTrue(screen(main), screen(main).contains(android.text.format.DateFormat.format("dd. MMMM", tomorrow).toString()));
    }

    private static java.util.List<GridView> grids(View view, java.util.List<GridView> out) {
        // Collects every GridView backed by a CaldroidGridAdapter, depth-first; out is returned so
        // the call can be looped over directly.
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof CaldroidGridAdapter) {
            out.add((GridView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void roundListTogglesToTheLiveMatchOnly() {
        final Activity main = startApp(null);
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 15", "Stal Katowice"), 10000));
        final View list = main.findViewById(R.id.live_list_events_list);
        tap(main.findViewById(R.id.live__list_toggle));
        // The first toggle leaves only the live match in the list, dropping both the coming and
        // the finished one.
        assertTrue(AppHost.text(list), AppHost.waitFor(() -> AppHost.text(list).contains("Sokół Kraków")
                && !AppHost.text(list).contains("Stal Katowice") && !AppHost.text(list).contains("Kolejarz Poznań"), 5000));
        AppHost.screenshot(main, "lists-6-live-only");
        tap(main.findViewById(R.id.live__list_toggle));
        // A second toggle restores the whole round.
        assertTrue(AppHost.text(list), AppHost.waitFor(() -> AppHost.text(list).contains("Stal Katowice")
                && AppHost.text(list).contains("Kolejarz Poznań"), 5000));
    }

    /** Handball's round 12, synced at the start too, shares Ekstraklasa's round number. */
    @Test
    public void roundListHoldsOnlyItsTournamentsMatches() {
        final Activity main = startApp(null);
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 15", "Stal Katowice"), 10000));
        for (int i = 0; i < 3; i++) {
            // Three steps back from round 15 reach round 12, which handball also has in the synced
            // data.
            tap(main.findViewById(R.id.prev_day));
        }
        final View list = main.findViewById(R.id.live_list_events_list);
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 12") && AppHost.text(list).contains("Orzeł Warszawa"), 10000));
        AppHost.screenshot(main, "lists-6-round12");
        // Handball team names here end in " HC", so none of them may appear in the soccer list.
        assertFalse(AppHost.text(list), AppHost.text(list).contains(" HC"));
    }

    @Test
    public void calendarDialogOpensTheChosenDay() {
        final Activity main = startApp(mainWith(LiveMblFragment.class, SoccerListFragment.withArgs(new Date(), false, false)));
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Sokół Kraków"), 10000));
        // Clicks the options menu item; the dialog it opens is then taken as the latest dialog
        // Robolectric has seen.
        shadowOf(main).clickMenuItem(R.id.action_calendar);
        AppHost.settle(300);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        final ListView days = (ListView) dialog.findViewById(android.R.id.list);
        assertTrue(AppHost.waitFor(() -> days.getCount() > 0, 8000));
        AppHost.settle(500);
        shot(dialog.getWindow().getDecorView(), "lists-4-dialog");
        final Date tomorrow = day(1);
        // The label is formatted with the app's own calendar_date_format string, so it matches the
        // dialog's row text exactly.
        final String label = new java.text.SimpleDateFormat(main.getString(R.string.calendar_date_format)).format(tomorrow);
        View item = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(AppHost.text(dialog.getWindow().getDecorView()), item);
        // Climbs to the ListView's direct child, which performItemClick is given as the clicked
        // row.
        while (item.getParent() != days) {
            item = (View) item.getParent();
        }
        int position = days.getPositionForView(item);
        days.performItemClick(item, position, days.getItemIdAtPosition(position));
        AppHost.settle(300);
        // Choosing a day must close the dialog before the day opens.
        assertFalse(dialog.isShowing());

        final Activity day = AppHost.followStarted();
        // The chosen day opens in a separate DetailsActivity rather than in the main screen.
        assertTrue(String.valueOf(day), day instanceof DetailsActivity);
        assertTrue(screen(day), AppHost.waitFor(() -> shows(day, "Orzeł Warszawa", "Bałtyk Gdańsk"), 10000));
        AppHost.settle(500);
        AppHost.screenshot(day, "lists-4-day");
        assertTrue(screen(day), screen(day).contains(label));
    }

    @Test
    public void rowAlertToggleSubscribesAndOddsOpenTheBet() {
        Application app = RuntimeEnvironment.getApplication();
        // the device is in Warsaw, and the user lets the app know: the start asks the server for that
        // region's odds provider
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location warsaw = new Location(LocationManager.NETWORK_PROVIDER);
        warsaw.setLatitude(52.23);
        warsaw.setLongitude(21.01);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(warsaw);
        Intent next = AppHost.startApp(20000);
        assertNotNull("the sync never ended", next);
        ApplicationPreferences preferences = ((BaseApplication) app).getApplicationPreferences();
        final Activity main = AppHost.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // The services the app started are run before the notification token is read and asserted.
        AppHost.runStartedServices();
        final String token = preferences.getNotificationToken();
        assertNotNull(token);
        // "2.80" is the odds shown on tonight's row, match 1503.
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 15", "Stal Katowice", "2.80"), 10000));
        AppHost.settle(500);

        LiveEventListItem tonight = row(main, "Stal Katowice");
        tap(tonight.findViewById(R.id.btn_alert));
        // Reads what the server holds for this device's token. Spaces are stripped so the JSON's
        // formatting doesn't matter; after subscribing, the event list must be exactly [1503].
        assertTrue(AppHost.fetch("/alerts/endpoints/" + token),
                AppHost.waitFor(() -> AppHost.fetch("/alerts/endpoints/" + token).replace(" ", "").contains("\"event\":[1503]"), 5000));
        AppHost.screenshot(main, "lists-5-subscribed");
        tap(tonight.findViewById(R.id.btn_alert));
        // A second tap on the alert button must empty the list again.
        assertTrue(AppHost.fetch("/alerts/endpoints/" + token),
                AppHost.waitFor(() -> AppHost.fetch("/alerts/endpoints/" + token).replace(" ", "").contains("\"event\":[]"), 5000));

        tap(tonight.findViewById(R.id.betx));
        // Waits until some activity start is recorded, then takes it off the queue.
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent bet = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bet.getAction());
        // The odds button opens the bet slip for match 1503 and pick x, with a stake of 10, as a
        // plain view intent.
        assertEquals("http://bets.example/pl/slip?event=1503&pick=x&stake=10", bet.getDataString());
    }

    @Test
    public void liveRowFollowsTheMatchThroughExtraTimeAndPenalties() {
        final Activity main = startApp(null);
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 15", "Sokół Kraków"), 10000));
        // The status TextView is taken once and read after each change, so the checks pass only if
        // that same view's text is updated.
        final TextView status = (TextView) row(main, "Sokół Kraków").findViewById(R.id.live__list_item__status);
        play("Extra Time - 2nd half");
        // A status of "Extra Time - 2nd half" must be shown as ET2, and "Penalty" as PEN.
        assertTrue(status.getText().toString(), AppHost.waitFor(() -> "ET2".contentEquals(status.getText()), 8000));
        play("Penalty");
        assertTrue(status.getText().toString(), AppHost.waitFor(() -> "PEN".contentEquals(status.getText()), 8000));
        AppHost.screenshot(main, "lists-5-penalties");
        // back as it was, before the app goes down
        play("1st half");
        // After "1st half" the status shows a minute ending in an apostrophe.
        assertTrue(status.getText().toString(), AppHost.waitFor(() -> status.getText().toString().endsWith("'"), 8000));
    }

    /** A goal shown in the round list stays there after the user opens a match, picks a favourite team and comes back. */
    @Test
    public void aLiveScoreStaysAfterAFavouriteTeamIsPickedElsewhere() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull("the sync never ended", AppHost.startApp(20000));
        // Uses an ActivityController rather than AppHost.launch, so the test can drive
        // MainActivity's lifecycle by hand below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        final Activity main = controller.get();
        assertTrue(screen(main), AppHost.waitFor(() -> shows(main, "Round 15", "Sokół Kraków", "Stal Katowice"), 10000));
        JsonObject score = JsonParser.parseString(AppHost.fetch("/control/events/1502")).getAsJsonObject().getAsJsonObject("score");
        // The expected row text is the current home score, then the away score plus one, each
        // followed by a newline: from 1-0 the goal string is "1\n1\n".
        final String goal = score.get("home").getAsInt() + "\n" + (score.get("away").getAsInt() + 1) + "\n";
        AppHost.post("/control/events/1502", "{\"score\":{\"home\":" + score.get("home") + ",\"away\":" + (score.get("away").getAsInt() + 1) + "}}");
        assertTrue(AppHost.waitFor(() -> AppHost.text(row(main, "Sokół Kraków")).contains(goal), 8000));

        tap(row(main, "Stal Katowice"));
        Intent details = shadowOf(app).getNextStartedActivity();
        // The order follows Android's own when one activity opens over another: main pauses, the
        // details activity is set up, then main stops.
        controller.pause();
        ActivityController<EventDetailsActivity> match = Robolectric.buildActivity(EventDetailsActivity.class, details).setup();
        controller.stop();
        ((BaseApplication) app).getDataProvider().addFavoritesTeam(SportType.SOCCER, 9826);
        AppHost.settle(700);
        match.pause();
        // Coming back, main restarts and resumes before the details activity stops, as on a back
        // press.
        controller.restart().resume();
        match.stop();
        AppHost.settle(1500);
        // The posted goal must still show, not an older score.
        assertTrue(AppHost.text(row(main, "Sokół Kraków")), AppHost.text(row(main, "Sokół Kraków")).contains(goal));
    }

    /** Plays a status change of the live match 1502 on the stand-in. */
    private static void play(String statusFull) {
        // statusFull is pasted into the JSON unescaped, so it must not contain a double quote or a
        // backslash.
        AppHost.post("/control/events/1502", "{\"status\":{\"statusType\":\"inprogress\",\"statusFull\":\"" + statusFull + "\"}}");
    }
}
