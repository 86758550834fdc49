/*
 * Drives the app under Robolectric through push handling: the main screen's registration, a push
 * broadcast from the app's own sender, and the two actions on the resulting notification. Each
 * test starts the local servers in setUp and launches screens through AppHost. It then runs the
 * services those screens started and reads the outcome from the application preferences, the
 * shadowed NotificationManager, or the alerts server's endpoint record fetched by token.
 * receiveGoalPush is shared by the display and mute tests, and it fails the test itself when no
 * notification appears.
 */
package dk.tallazo.android.sportplatform.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dk.tallazo.android.sportplatform.BuildConfig;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Push registration, a push arriving from the app's sender, and muting from the notification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PushTest {

    /**
     * Runs after every test, whether it passed or failed, so each test begins from a fresh launch.
     */
    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /**
     * The one id every test reads from the shadowed NotificationManager, both to get the goal
     * notification and to prove it was dismissed.
     */
    private static final int NOTIFICATION_ID = 100;

    private Application app;
    private ApplicationPreferences prefs;

    @Before
    public void setUp() {
        // Servers come up before any screen launches, since registration and the alerts shown for
        // a push are fetched from them.
        AppHost.startServers();
        app = RuntimeEnvironment.getApplication();
        // The registration id and notification token land in these preferences, and the tests read
        // them only after started services have run.
        prefs = ((BaseApplication) app).getApplicationPreferences();
    }

    /** The main screen registers at GCM for every sender, then at the alerts server, and keeps its token. */
    @Test
    public void mainScreenRegistersForPushes() {
        AppHost.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Launching alone is not enough: the registration work is expected in services the
        // activity starts, and those only execute when this call drives them.
        AppHost.runStartedServices();

        String gcmId = prefs.getGCMRegistrationId();
        // Builds the key the sender list is stored under: main sender id first, then the first
        // additional id, as in "id_[A, B]". Changing the sender order or the list formatting makes
        // this lookup miss.
        String senders = "id_[" + app.getString(R.string.gcm_sender_id) + ", "
                + app.getResources().getStringArray(R.array.additional_sender_ids)[0] + "]";
        assertEquals(gcmId, app.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE).getString(senders, null));
        String token = prefs.getNotificationToken();
        // An empty token would mean the step at the alerts server never stored its answer.
        assertFalse(token.isEmpty());
        JsonObject endpoint = endpoint(token);
        // The server's endpoint must carry the same GCM id the app kept, which shows the
        // alerts-server registration used it.
        assertEquals(gcmId, endpoint.getAsJsonObject("registration").get("token").getAsString());
        // Lineup is on right after registration; the mute test later expects it off.
        assertTrue(endpoint.getAsJsonObject("settings").get("lineup").getAsBoolean());
    }

    /** A goal push for match 1501 shows the match's alerts from the server; "open match" opens it and dismisses the notification. */
    @Test
    public void pushShowsTheMatchAlertsAndOpensTheMatch() throws Exception {
        Notification notification = receiveGoalPush();

        // Inbox-style lines: three rows, the first built from the push's team side, player and
        // minute.
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(3, lines.length);
        assertEquals("GOAL Orzeł Warszawa! Kacper Majewski (78')", lines[0].toString());
        assertEquals("Open match", notification.actions[0].title.toString());
        assertEquals("Mute", notification.actions[1].title.toString());
        // recoverBuilder rebuilds the expanded view from the posted notification, so it can be
        // inflated into a plain FrameLayout and captured 1080 px wide.
        AppHost.screenshot(Notification.Builder.recoverBuilder(app, notification).createBigContentView()
                .apply(app, new FrameLayout(app)), 1080, "push-notification");

        // The action's PendingIntent holds an activity stack, and the last intent is the screen
        // shown on top, so only that one is launched, by its component class.
        Intent[] stack = shadowOf(notification.actions[0].actionIntent).getSavedIntents();
        Activity details = AppHost.launch(Class.forName(stack[stack.length - 1].getComponent().getClassName())
                .asSubclass(Activity.class), stack[stack.length - 1]);
        // Gives the details screen time to load the match before its text is read.
        AppHost.settle(3000);
        AppHost.screenshot(details, "push-open-match");
        assertTrue(AppHost.text(details.getWindow().getDecorView()).contains("Orzeł Warszawa won"));
        // Started services are run before the check, since the dismissal is expected to happen
        // through them.
        AppHost.runStartedServices();
        assertNull(shadowOf(notificationManager()).getNotification(NOTIFICATION_ID));
    }

    /** "Mute" clears every alert category at the server and dismisses the notification. */
    @Test
    public void muteClearsTheAlertCategories() throws Exception {
        AppHost.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Launching the main screen and running its services first gives the app a notification
        // token for the mute request to use.
        AppHost.runStartedServices();
        Notification notification = receiveGoalPush();

        // send() fires the Mute PendingIntent as a tap would.
        notification.actions[1].actionIntent.send();
        AppHost.runStartedServices();

        assertNull(shadowOf(notificationManager()).getNotification(NOTIFICATION_ID));
        JsonObject settings = endpoint(prefs.getNotificationToken()).getAsJsonObject("settings");
        for (String category : new String[]{"lineup", "events", "transfers", "injuries", "suspensions"}) {
            // The category is the failure message, so a failing run names the category left on.
            assertFalse(category, settings.get(category).getAsBoolean());
        }
    }

    /** A push from another of the app's senders is handed on by action (no handler here) and shows nothing. */
    @Test
    public void pushFromAnotherSenderShowsNothing() {
        // Same broadcast shape as receiveGoalPush, but from the first additional sender and
        // without the player and minute fields.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(BuildConfig.APPLICATION_ID)
                .putExtra("from", app.getResources().getStringArray(R.array.additional_sender_ids)[0])
                .putExtra("type", "push_goal")
                .putExtra("eventId", "1501"), null);
        // Both steps run before the check, so a notification the receiver or a service might post
        // would already be visible.
        AppHost.settle(100);
        AppHost.runStartedServices();
        assertNull(shadowOf(notificationManager()).getNotification(NOTIFICATION_ID));
    }

    private Notification receiveGoalPush() {
        // Sends the GCM receive broadcast as ordered, with the package as category and every value
        // as a string. The from extra is the main sender id, which separates this case from
        // pushFromAnotherSenderShowsNothing.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(BuildConfig.APPLICATION_ID)
                .putExtra("from", app.getString(R.string.gcm_sender_id))
                .putExtra("type", "push_goal")
                .putExtra("sportId", "1")
                .putExtra("eventId", "1501")
                .putExtra("isHome", "false")
                .putExtra("minute", "78")
                .putExtra("player", "Kacper Majewski"), null);
        // Settles the main looper so the receiver runs, then runs any service it started, before
        // the notification is read.
        AppHost.settle(100);
        AppHost.runStartedServices();
        Notification notification = shadowOf(notificationManager()).getNotification(NOTIFICATION_ID);
        assertNotNull("no notification shown", notification);
        return notification;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static JsonObject endpoint(String token) {
        // Fetches the alerts server's JSON record for a token; it holds the "registration" and
        // "settings" objects the tests read.
        return JsonParser.parseString(AppHost.fetch("/alerts/endpoints/" + token)).getAsJsonObject();
    }
}
