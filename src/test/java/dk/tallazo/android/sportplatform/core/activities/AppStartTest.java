/*
 * Drives the app end to end under Robolectric, against servers that are started before every test.
 * Each test launches SyncAppActivity as the launcher would and follows the activities it starts.
 * It then checks what the screens show, what the sync stored in DataProvider and preferences, and
 * what the server's control endpoints report. AppHost.leave runs after every test so that one
 * test's screens do not carry into the next. The helpers act like a user: start and next follow
 * started activities, screen and drawn read text, and click, check and clickMenuItem tap views.
 * rooms and control read socket subscriptions and push event changes.
 */
package dk.tallazo.android.sportplatform.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.EkstraklasaEventsFragment;
import dk.tallazo.android.sportplatform.settings.fragments.EditTeamsFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** The app's start as Android runs it (launcher, intro, main screen, socket, offline lock) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStartTest {

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** Ekstraklasa (template 1): its six teams and round 15 (1501 finished, 1502 live, 1503 tonight). */
    private static final String[] EKSTRAKLASA_TEAMS = {"Kolejarz Poznań", "Orzeł Warszawa", "Sokół Kraków",
            "Odrzanie Wrocław", "Stal Katowice", "Bałtyk Gdańsk"};
    /**
     * The round-15 match that the live test reads and changes.
     */
    private static final int LIVE_MATCH = 1502;

    @Before
    public void setUp() {
        // Runs before each test, so the sync inside start() has servers to answer it.
        AppHost.startServers();
    }

    @Test
    public void startSyncsTeamsTournamentsAndRoundsThenOpensTheIntro() {
        // On a first start, the sync leads to the intro.
        Activity intro = start();
        assertEquals(IntroActivity.class, intro.getClass());
        assertTrue(screen(intro).contains("Welcome to Ekstraklasa"));

        // By the time start returns, the sync has stored six teams for template 1, tournament 1,
        // three events in round 15, and round 15 as the current round.
        DataProvider data = app().getDataProvider();
        assertEquals(6, data.getTeamsByTournamentTemplateId(1).size());
        assertEquals("Ekstraklasa", data.getTournamentById(1).getName());
        assertEquals(3, data.getEventsByRound(1, "15").size());
        assertEquals("15", app().getApplicationPreferences().getCurrentRoundForTournament(1));
        // runStartedServices must report exactly one service started during the launch.
        assertEquals(1, AppHost.runStartedServices());
    }

    @Test
    public void aFailedSyncStillOpensTheIntroAndIsRetriedOnTheNextStart() throws IOException {
        // Saved so that finally can restore it; otherwise later requests would still go through
        // the failing proxy.
        ProxySelector reachable = ProxySelector.getDefault();
        // try-with-resources closes the server when the block ends; accept then fails and the
        // answering thread's loop stops.
        try (ServerSocket failing = failingServer()) {
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Every URI is routed through the failing server as an HTTP proxy, so every
                    // request the sync makes gets a 503.
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, failing.getLocalSocketAddress()));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            // Even when every request fails, the intro still opens and one service is still
            // started.
            assertEquals(IntroActivity.class, start().getClass());
            assertEquals(1, AppHost.runStartedServices());
        } finally {
            ProxySelector.setDefault(reachable);
        }
        // No teams are stored, so the six counted after the next start must come from the retried
        // sync.
        assertTrue(app().getDataProvider().getAllTeams().isEmpty());

        // With the default selector back, the second start syncs again and stores the teams.
        assertEquals(IntroActivity.class, start().getClass());
        assertEquals(6, app().getDataProvider().getTeamsByTournamentTemplateId(1).size());
    }

    @Test
    public void introStoresTheChosenTeamsAndAlertsAndASecondStartSkipsIt() {
        Activity intro = start();
        // The set-up button leads to the page of local teams.
        click(intro, R.id.intro__set_up_button);
        final ListView teams = (ListView) intro.findViewById(R.id.intro__local_teams__list);
        // drawn draws a frame on each poll, so the pager's scroll reaches the team page; the wait
        // lasts up to 5 s, until the last team is shown.
        assertTrue(AppHost.waitFor(() -> drawn(intro).contains("Bałtyk Gdańsk"), 5000));
        for (String team : EKSTRAKLASA_TEAMS) {
            assertTrue(team, screen(intro).contains(team));
        }
        // The two rows tapped here become the favourite ids asserted after Finish.
        check(teams, "Orzeł Warszawa");
        check(teams, "Stal Katowice");
        AppHost.screenshot(intro, "start-intro-teams");
        click(intro, R.id.intro__local_teams__next_button);
        assertTrue(AppHost.waitFor(() -> drawn(intro).contains(intro.getString(R.string.intro_finish)), 5000));
        AppHost.screenshot(intro, "start-intro-alerts");
        ListView alerts = (ListView) intro.findViewById(R.id.intro__alert__list);
        // The alert page lists six rows, all checked by default. The preferences already hold
        // every alert type id, in resource order, before Finish is tapped.
        assertEquals(6, alerts.getChildCount());
        for (int i = 0; i < alerts.getChildCount(); i++) {
            assertTrue(AppHost.text(alerts.getChildAt(i)), ((CheckBox) alerts.getChildAt(i).findViewById(R.id.item_checkbox)).isChecked());
        }
        assertEquals(Arrays.asList(intro.getResources().getStringArray(R.array.alert_type_ids)),
                app().getApplicationPreferences().getAlertSubscribes());
        click(intro, R.id.intro__alert__finish);

        // Finish opens the main screen and stores the picked teams as soccer favourites.
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(new HashSet<>(Arrays.asList(9825, 9830)),
                new HashSet<>(app().getDataProvider().getFavoritesTeamsIds(SportType.SOCCER)));
        // With setup stored, a fresh launch skips the intro and goes straight to the main screen.
        assertEquals(MainActivity.class, start().getClass());
    }

    @Test
    public void mainScreenShowsTheRoundListAndTheDrawerOpensWhatItLists() {
        Activity intro = start();
        // Added before skipping, so the drawer lists team 9828 as a favourite and the test can
        // open its profile.
        app().getDataProvider().addFavoritesTeam(SportType.SOCCER, 9828);
        click(intro, R.id.intro__skip_button);
        final MainActivity main = (MainActivity) next();
        // Polls for up to 8 s until the round list has loaded its events.
        assertTrue(AppHost.waitFor(() -> screen(main).contains("Sokół Kraków"), 8000));
        assertTrue(container(main) instanceof EkstraklasaEventsFragment);
        String list = screen(main);
        assertTrue(list, list.contains("Round 15") && list.contains("Kolejarz Poznań") && list.contains("Bałtyk Gdańsk"));
        assertEquals(main.getString(R.string.menu_item_top_leagues), ((AppCompatActivity) main).getSupportActionBar().getTitle());

        final DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
        // drawn never returns null; it sits in the condition so that each poll draws a frame and
        // the drawer's slide moves on before isDrawerOpen is asked.
        assertTrue(AppHost.waitFor(() -> drawn(main) != null && drawerLayout.isDrawerOpen(GravityCompat.START), 3000));
        AppHost.screenshot(main, "start-main-drawer");
        String drawer = AppHost.text(main.findViewById(R.id.left_drawer));
        for (String item : new String[]{"Settings", "Top leagues", "LIVE", "Tournaments", "Odrzanie Wrocław"}) {
            assertTrue(drawer, drawer.contains(item));
        }

        // Tapping the favourite in the drawer replaces the container's fragment with that team's
        // profile.
        clickMenuItem(main, "Odrzanie Wrocław");
        assertTrue(AppHost.waitFor(() -> drawn(main) != null && container(main) instanceof TeamProfileFragment, 3000));
        // The bundle key is read from arguments() rather than written out, and arguments(0) is
        // used only for that key. The team id stored under it is then compared.
        String teamKey = TeamProfileFragment.arguments(0).keySet().iterator().next();
        assertEquals(9828, container(main).getArguments().getInt(teamKey));

        // An intent built with a fragment class and its arguments opens MainActivity directly on
        // that fragment; team 9829 tells this screen apart from the one above.
        Intent opening = MainActivity.newIntentToStart(app(), TeamProfileFragment.class, TeamProfileFragment.arguments(9829));
        final MainActivity other = AppHost.launch(MainActivity.class, opening);
        AppHost.settle(500);
        assertTrue(container(other) instanceof TeamProfileFragment);
        assertEquals(9829, container(other).getArguments().getInt(teamKey));
    }

    @Test
    public void aLiveChangeSentByTheServerShowsInTheRoundList() throws Exception {
        // The socket clients that already exist, so only the client this app adds is counted.
        Set<String> before = rooms().keySet();
        Activity intro = start();
        click(intro, R.id.intro__skip_button);
        final Activity main = next();
        assertTrue(AppHost.waitFor(() -> screen(main).contains("Sokół Kraków"), 8000));
        // Polls the rooms for up to 8 s until a new client's subscriptions mention tournament_1.
        assertTrue("the app subscribes to its rooms", AppHost.waitFor(() -> {
            JsonObject now = rooms();
            for (String client : now.keySet()) {
                if (!before.contains(client) && now.get(client).toString().contains("tournament_1")) {
                    return true;
                }
            }
            return false;
        }, 8000));

        JsonObject stored = JsonParser.parseString(AppHost.fetch("/control/events/" + LIVE_MATCH)).getAsJsonObject();
        // Adding 5 to the stored score guarantees a change. For example, a stored home score of 2
        // is posted as 7, with away set to 7.
        int home = stored.getAsJsonObject("score").get("home").getAsInt() + 5;
        control(LIVE_MATCH, "{\"score\":{\"home\":" + home + ",\"away\":7}}");
        // The row's text puts the scores on their own lines, so home 7 and away 7 must appear as
        // "7\n7\n" in the team's row.
        assertTrue(AppHost.waitFor(() -> row(main, "Sokół Kraków").contains(home + "\n7\n"), 8000));
        // The change is stored as well as shown: the database now holds the new home score.
        assertEquals(home, app().getDataProvider().getEventByEventId(LIVE_MATCH).getScore().getHome());
        AppHost.screenshot(main, "start-live-change");
    }

    /** A translucent pop-up over the main screen (a tablet's settings picker), closed, then Home: the live socket closes. */
    @Test
    public void theLiveSocketClosesInTheBackgroundAfterAPopUp() {
        Set<String> before = rooms().keySet();
        Activity intro = start();
        click(intro, R.id.intro__skip_button);
        final Activity main = next();
        // A new client appearing in the rooms shows that the app has connected its live socket.
        assertTrue("the app connects", AppHost.waitFor(() -> !clientsSince(before).isEmpty(), 8000));

        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The pause and resume calls follow the order Android uses when a translucent activity
        // opens over another. Main is paused but not stopped, the pop-up is set up, the pop-up
        // pauses, main resumes, and the pop-up is then stopped and destroyed.
        host.callActivityOnPause(main);
        ActivityController<PopupDetailsActivity> popup = Robolectric.buildActivity(PopupDetailsActivity.class,
                PopupDetailsActivity.newIntentToStart(app(), EditTeamsFragment.class, EditTeamsFragment.arguments(SportType.SOCCER), "Teams")).setup();
        popup.pause();
        host.callActivityOnResume(main);
        popup.stop().destroy();
        // After the app is left, every client it added must be gone within 5 s; the rooms JSON is
        // the failure message.
        AppHost.leave();
        assertTrue(rooms().toString(), AppHost.waitFor(() -> clientsSince(before).isEmpty(), 5000));
    }

    /** The socket clients the stand-in has now that it did not have before. */
    private static Set<String> clientsSince(Set<String> before) {
        // The rooms' keys are copied into a new HashSet, so removeAll works on the test's own set
        // and not on the parsed object's keys.
        Set<String> now = new HashSet<>(rooms().keySet());
        now.removeAll(before);
        return now;
    }

    @Test
    public void withoutANetworkTheLockCoversTheScreenUntilTheNetworkReturns() {
        Activity intro = start();
        click(intro, R.id.intro__skip_button);
        final Activity main = next();
        // Online, no lock fragment is attached.
        assertNull(lock(main));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        assertNotNull(online);
        // The network is cleared and CONNECTIVITY_ACTION is broadcast, which is how the app learns
        // the connection is gone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle(300);
        DialogFragment lock = (DialogFragment) lock(main);
        assertNotNull(lock);
        AppHost.screenshot(lock.getDialog().getWindow().getDecorView(), 1233, "start-offline-lock");
        // The lock's dialog must show the no-internet title.
        assertTrue(AppHost.text(lock.getDialog().getWindow().getDecorView()).contains(main.getString(R.string.no_internet_title)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle(300);
        // Once the network is back, the lock's tag finds nothing, and its dialog is either gone or
        // no longer showing.
        assertNull(lock(main));
        assertFalse(lock.getDialog() != null && lock.getDialog().isShowing());
    }

    // ---------------------------------------------------------------------------------------------

    private static BaseApplication app() {
        // Under Robolectric, this is the manifest's Application, cast to BaseApplication.
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher as Android does and follows it to the screen it opens once synced. */
    private static Activity start() {
        // The same intent a home-screen launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppHost.launch(SyncAppActivity.class, launcher);
        return next();
    }

    private static Activity next() {
        // Waits up to 15 s for any activity to be started, since the sync may take time, and fails
        // the test if none is. It then follows that activity and lets it settle 300 ms.
        assertTrue("a next screen", AppHost.waitFor(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000));
        Activity next = AppHost.followStarted();
        AppHost.settle(300);
        return next;
    }

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /** The screen's text after drawing a frame: as on a device, the intro pager's page scroll moves on as it draws. */
    private static String drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) is needed because Bitmap.createBitmap rejects a zero width or height,
        // which a view that has not yet been laid out reports.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        return screen(activity);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 300 ms settle lets the work that the click posted run before the test reads the
        // screen.
        AppHost.settle(300);
    }

    private static void check(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.text(row).contains(name)) {
                // Child indexes count from the first visible row, so adding
                // getFirstVisiblePosition gives the adapter position. For example, first visible 3
                // and child 2 give position 5. Only rows on screen are searched.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void clickMenuItem(Activity activity, String name) {
        // The drawer's menu is the ExpandableListView with id android.R.id.list inside
        // left_drawer.
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.left_drawer).findViewById(android.R.id.list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (AppHost.text(row).contains(name)) {
                // Same mapping as in check: the visible child index plus the first visible
                // position gives the list position.
                int position = menu.getFirstVisiblePosition() + i;
                menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    private static Fragment container(Activity activity) {
        // The fragment in R.id.container is the main screen's current content.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static Fragment lock(Activity activity) {
        // The offline lock is found by its tag; null means it is not shown.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(BlockDialogFragment.TAG);
    }

    /** The text of the list row that shows the given team. */
    private static String row(Activity activity, String team) {
        // Starts from the TextView whose whole text is the team's name, then climbs until its
        // parent is a list; that view is the complete row.
        View view = find(activity.getWindow().getDecorView(), team);
        while (view != null && !(view.getParent() instanceof android.widget.AbsListView)
                && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            // Reaching a parent that is not a View means no list was found; the method then
            // returns an empty string.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? "" : AppHost.text(view);
    }

    private static View find(View view, String text) {
        // Depth-first search: the whole text must equal the given text, and the first match wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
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

    /** A server that answers every request with 503, as a failing backend would (all requests reach it as a proxy). */
    private static ServerSocket failingServer() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address, with a backlog of 50.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread answering = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                    // Reads the request head up to the blank line that ends it, then answers.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // the request's head
                    }
                    // A zero Content-Length and Connection: close tell the client there is no body
                    // to wait for and that the connection is not reused.
                    s.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException closed) {
                    // next request, or the server is closed
                }
            }
        });
        // A daemon thread cannot keep the JVM alive after the tests.
        answering.setDaemon(true);
        answering.start();
        return server;
    }

    private static JsonObject rooms() {
        // A JSON object keyed by socket client, each value naming the rooms that client subscribed
        // to.
        return JsonParser.parseString(AppHost.fetch("/control/rooms")).getAsJsonObject();
    }

    private static void control(int eventId, String json) throws IOException {
        // Proxy.NO_PROXY sends this request straight to the server, even while a test has replaced
        // the ProxySelector.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8090/control/events/" + eventId).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test; closing the input stream then ends the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
