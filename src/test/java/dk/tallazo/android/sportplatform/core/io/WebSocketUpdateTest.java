/*
 * Checks how a parsed socket message changes the stored event. Each test seeds the event table
 * with a Gson-parsed Event, feeds messages through receive, and reads the row back from the event
 * DAO. The test object itself is registered on the app's Otto bus, so onUpdate collects the update
 * types posted for the watched event. That lets a test assert both the stored result and the order
 * of broadcasts. Versions choose the path: a next or repeated version is applied in place, a gap
 * reloads the event from the server, and an unknown kind or event changes nothing.
 */
package dk.tallazo.android.sportplatform.core.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DBHelperFactory;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.testing.AppHost;

/** Socket messages as SportWebSocket2 parses and hands them on: applied to the stored event by WebSocketUpdateRunnable. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketUpdateTest {

    @After
    public void leaveTheApp() {
        AppHost.leave();
    }

    /** Finished yesterday on the stand-in. */
    private static final int EVENT = 1501;
    /**
     * The date-aware Gson the REST services use, for seeding events and handed to the runnable.
     */
    private final Gson gson = SportServiceModule.createGsonDateParser();
    /**
     * Filled on the main thread by onUpdate; tests compare the whole list, so order matters.
     */
    private final List<DBUpdate.TYPE> posted = new ArrayList<>();
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Registration is what routes DBUpdateBroadcast posts to onUpdate.
        app.getEventBus().register(this);
    }

    @Subscribe
    public void onUpdate(DBUpdateBroadcast broadcast) {
        // Broadcasts for other event ids are skipped, so only the watched event's types are
        // compared.
        if (broadcast.getEventId() == EVENT) {
            posted.add(broadcast.getType());
        }
    }

    @Test
    public void scoreStatusAndIncidentUpdatesAreStoredInVersionOrder() throws Exception {
        // Version 4 is the base; each message below carries the next version or repeats the last
        // one.
        store("{eventId:" + EVENT + ", sportId:1, statusType:'inprogress', statusFull:'2nd half', version:4, score:{home:0, away:0}}");

        receive("{what:'score', eventId:" + EVENT + ", eventVersion:5, data:{home:1, away:0}}");
        assertEquals(1, stored().getScore().getHome());
        // This repeats version 5 and carries only an extended score, yet it is applied, and the
        // formatted score then uses the extended strings.
        receive("{what:'score', eventId:" + EVENT + ", eventVersion:5, data:{extendedScore:{home:'1 (4)', away:'1 (3)'}}}");
        assertEquals("1 (4) - 1 (3)", stored().getFormattedScore());
        receive("{what:'status', eventId:" + EVENT + ", eventVersion:6, data:{statusType:'finished', statusFull:'Finished'}}");
        assertEquals("Finished", stored().getStatusFull());
        // An extended status leaves statusType at "finished" but makes isLive true, so liveness
        // follows the extended type.
        receive("{what:'status', eventId:" + EVENT + ", eventVersion:7, data:{extendedStatusType:'inprogress', extendedStatusFull:'Penalties'}}");
        assertEquals("finished", stored().getStatusType());
        assertEquals("Penalties", stored().getExtendedStatusFull());
        assertTrue(stored().isLive());
        receive("{what:'newIncident', eventId:" + EVENT + ", eventVersion:8, data:{incidentId:77, type:'Goal', typeId:10, "
                + "subtype:'goal', min:88, home:true, participantName:'Igor Piotrowski', teamId:9826}}");
        // An unknown kind: the version stays at 8 and nothing is posted, as the final assertions
        // show.
        receive("{what:'somethingNew', eventId:" + EVENT + ", eventVersion:9, data:{}}");

        Event event = stored();
        assertEquals(8, event.getVersion());
        assertEquals(1, event.getIncidents().size());
        assertEquals("Igor Piotrowski", event.getIncidents().get(0).getParticipantName());
        // Five posts for the five applied messages, in arrival order.
        assertEquals(Arrays.asList(DBUpdate.TYPE.SCORE, DBUpdate.TYPE.SCORE, DBUpdate.TYPE.STATUS, DBUpdate.TYPE.STATUS,
                DBUpdate.TYPE.NEW_INCIDENT), posted);
    }

    @Test
    public void aStartDateUpdateIsReadAsUtcWhereverTheDeviceIs() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Moving the default zone off UTC makes a parser that used the device zone shift the
        // instant. The finally block restores the zone so later tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Warsaw"));
        try {
            store("{eventId:" + EVENT + ", sportId:1, statusType:'notstarted', version:1}");
            receive("{what:'startDate', eventId:" + EVENT + ", eventVersion:2, data:{startDate:'2030-06-01T18:00:00.000Z'}}");
            assertEquals(Instant.parse("2030-06-01T18:00:00Z").toEpochMilli(), stored().getStartDate().getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anUpdateThatSkipsAVersionReloadsTheEventFromTheServer() throws Exception {
        // Only this test needs the servers, because the reload fetches the event from them.
        AppHost.startServers();
        store("{eventId:" + EVENT + ", sportId:1, statusType:'inprogress', version:1, score:{home:5, away:5}}");

        // Stored version 1 followed by version 3 skips 2, so the score is not applied; the event
        // is reloaded instead. That is why the values are compared with the server's own record
        // rather than with 6.
        receive("{what:'score', eventId:" + EVENT + ", eventVersion:3, data:{home:6, away:5}}");

        JsonObject server = JsonParser.parseString(AppHost.fetch("/control/events/" + EVENT)).getAsJsonObject();
        Event event = stored();
        assertEquals(server.get("version").getAsInt(), event.getVersion());
        assertEquals(server.getAsJsonObject("score").get("home").getAsInt(), event.getScore().getHome());
        assertEquals(server.get("statusType").getAsString(), event.getStatusType());
        // The reload posts only RE_SYNC, with no SCORE.
        assertEquals(Arrays.asList(DBUpdate.TYPE.RE_SYNC), posted);

        // an update of a match the app does not hold is dropped
        receive("{what:'score', eventId:424242, eventVersion:1, data:{home:1, away:0}}");
        assertNull(DBHelperFactory.getHelper().getEventDAO().getEventByEventId(424242));
    }

    // ---------------------------------------------------------------------------------------------

    private void store(String json) throws Exception {
        // createOrUpdate inserts the row or overwrites the existing one for the same event.
        DBHelperFactory.getHelper().getEventDAO().createOrUpdate(gson.fromJson(json, Event.class));
    }

    private Event stored() {
        return DBHelperFactory.getHelper().getEventDAO().getEventByEventId(EVENT);
    }

    /** As SportWebSocket2's "event" listener: parse the message, run the update, let the main thread post it. */
    private void receive(String message) {
        DataProvider data = app.getDataProvider();
        // A plain Gson parses the envelope, while the runnable is given the date-aware one for its
        // own parsing.
        DBUpdate update = new Gson().fromJson(message, DBUpdate.class);
        // run() is called on the test thread, so the update is stored before receive returns.
        new WebSocketUpdateRunnable(data, app.getEventBus(), update, gson).run();
        // Idling the main looper delivers the post the runnable queued there, which fills posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
