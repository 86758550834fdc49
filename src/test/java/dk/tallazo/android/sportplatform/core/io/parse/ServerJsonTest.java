/*
 * Pins the Gson from createGsonDateParser on the date and boolean forms the server sends, by
 * parsing small JSON snippets into entity classes and reading the getters back. One instant
 * anchors every date case, and event builds each snippet so that only the startDate text varies.
 */
package dk.tallazo.android.sportplatform.core.io.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.Properties;

/** The REST services' Gson (SportServiceModule.createGsonDateParser) on the dates and booleans the server sends. */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonTest {

    /** 2015-05-01 18:00 UTC */
    private static final long KICK_OFF = 1430503200000L;
    private final Gson gson = SportServiceModule.createGsonDateParser();

    @Test
    public void isoDatesAreReadInTheirZoneAndWrittenInUtc() {
        assertEquals(KICK_OFF, event("'2015-05-01T18:00:00.000Z'").getStartDate().getTime());
        // 20:00 at +02:00 is 18:00 UTC, and 14:00 at -0400 is 18:00 UTC plus 250 ms, so offsets
        // are read with and without the colon.
        assertEquals(KICK_OFF, event("'2015-05-01T20:00:00.000+02:00'").getStartDate().getTime());
        assertEquals(KICK_OFF, event("'2015-05-01T18:00:00Z'").getStartDate().getTime());
        assertEquals(KICK_OFF + 250, event("'2015-05-01T14:00:00.250-0400'").getStartDate().getTime());
        // A JSON null and an empty string both give a null date rather than an error.
        assertNull(event("null").getStartDate());
        assertNull(event("''").getStartDate());
        Properties properties = gson.fromJson("{gameStarted:'2015-05-01T18:00:00.000Z'}", Properties.class);
        assertEquals(KICK_OFF, properties.getGameStarted().getTime());

        // Written in UTC with milliseconds and a Z suffix.
        assertEquals("\"2015-05-01T18:00:00.000Z\"", gson.toJson(new Date(KICK_OFF)));
    }

    @Test
    public void booleansComeAsBooleansNumbersOrText() {
        // Both the number 1 and the text "yes" read as true.
        Properties yes = gson.fromJson("{hasLineup:1, hasExtendedData:'yes'}", Properties.class);
        assertTrue(yes.getHasLineup() && yes.getHasExtendedData());
        // The text "0" and false read as false; "no" for hasProStats sits alongside them.
        Properties no = gson.fromJson("{hasLineup:'0', hasExtendedData:false, hasProStats:'no'}", Properties.class);
        assertFalse(no.getHasLineup() || no.getHasExtendedData());
        // hasProStats alone at "1" makes getHasExtendedData true, so that getter also answers for
        // the pro-stats field.
        assertTrue(gson.fromJson("{hasProStats:'1'}", Properties.class).getHasExtendedData());
        // A null field stays null instead of falling back to false.
        assertNull(gson.fromJson("{hasLineup:null}", Properties.class).getHasLineup());

        // The same flexible reading applies to Incident.home: "1" and "true" give true, 0 gives
        // false.
        assertTrue(gson.fromJson("{home:'1'}", Incident.class).isHome());
        assertTrue(gson.fromJson("{home:'true'}", Incident.class).isHome());
        assertFalse(gson.fromJson("{home:0}", Incident.class).isHome());
    }

    private Event event(String startDate) {
        return gson.fromJson("{eventId:1, startDate:" + startDate + "}", Event.class);
    }
}
