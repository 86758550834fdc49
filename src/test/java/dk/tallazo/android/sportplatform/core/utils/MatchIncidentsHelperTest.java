/*
 * Checks the rows MatchIncidentsHelper.createRichEvents builds for a match's incident list, from
 * events parsed with the app's Gson and, in one case, a list of extended actions. describe
 * flattens the rows into one pipe-joined string with a token per row. Each test can therefore
 * compare the whole ordering in a single assertion. The shared incidents are given out of minute
 * order, so the expected strings also show the sorting.
 */
package dk.tallazo.android.sportplatform.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;

/** The rows of a match's incident list, built from an event as the server sends it. */
@RunWith(RobolectricTestRunner.class)
public class MatchIncidentsHelperTest {

    private final Gson gson = SportServiceModule.createGsonDateParser();

    /**
     * Ids 4 and 5 share minute 60 and team and come out as one double row. Id 6, alone at minute
     * 70, does not appear in any expected string.
     */
    private static final String INCIDENTS = "incidents:["
            + "{incidentId:4, typeId:32, min:60, teamId:9829, participantName:'In'},"
            + "{incidentId:1, typeId:10, min:12, teamId:9829, participantName:'Scorer'},"
            + "{incidentId:5, typeId:20, min:60, teamId:9829, participantName:'Out'},"
            + "{incidentId:2, typeId:14, min:45, teamId:9825, participantName:'Booked'},"
            + "{incidentId:6, typeId:20, min:70, teamId:9825, participantName:'Alone'},"
            + "{incidentId:3, typeId:10, min:46, teamId:9825, participantName:'Equaliser'}]";

    @Test
    public void aFinishedMatchRunsFromWhistleToWhistleWithTheHalfTimeBetweenTheHalves() {
        Event event = event("{statusType:'finished', score:{home:1, away:1}, detailedScore:{halftime:{home:1, away:0}}, " + INCIDENTS + "}");

        List<RichIncidentVO> rows = MatchIncidentsHelper.createRichEvents(event);

        // Trace: a whistle, then minutes 12 and 45, then the half-time 1 - 0 from detailedScore
        // before minute 46. After the 46th-minute row come the paired minute-60 row, the final 1 -
        // 1 from score and a closing whistle for the finished status.
        assertEquals("whistle|Scorer|Booked|1 - 0|Equaliser|In+Out|1 - 1|whistle", describe(rows));
        // Index 5 is the In+Out row.
        assertEquals(RichIncidentVO.Type.ENET_DOUBLE_INCIDENT, rows.get(5).getType());
    }

    @Test
    public void aLiveMatchHasNoFinalRowsAndAComingOneNoRowsAtAll() {
        // With an empty detailedScore there is no half-time row, and a live match has no final
        // score or closing whistle, only the opening one.
        Event live = event("{statusType:'inprogress', score:{home:1, away:0}, detailedScore:{}, " + INCIDENTS + "}");
        assertEquals("whistle|Scorer|Booked|Equaliser|In+Out", describe(MatchIncidentsHelper.createRichEvents(live)));

        Event coming = event("{statusType:'notstarted', " + INCIDENTS + "}");
        // A match not yet started gives an empty list even with incidents present.
        assertTrue(MatchIncidentsHelper.createRichEvents(coming).isEmpty());

        // the extended status wins over the plain one
        Event extended = event("{statusType:'notstarted', extendedStatusType:'inprogress', incidents:[]}");
        // No incidents at all, yet the extended "inprogress" still yields the opening whistle.
        assertEquals("whistle", describe(MatchIncidentsHelper.createRichEvents(extended)));
    }

    @Test
    public void extendedActionsGetTheHalfTimeBeforeTheFirstActionOfTheSecondHalf() {
        Event event = event("{statusType:'finished', score:{home:2, away:0}, detailedScore:{halftime:{home:1, away:0}}}");
        List<ExtendedAction> actions = gson.fromJson("[{half:1, typeId:5, min:10, participantName:'A'},"
                + "{half:2, typeId:6, min:50, participantName:'B'}, {half:2, typeId:5, min:80, participantName:'C'}]",
                new TypeToken<List<ExtendedAction>>() { }.getType());

        // The half-time 1 - 0 goes before B, the first action with half 2, so the split follows
        // half and not minute.
        assertEquals("whistle|A|1 - 0|B|C|2 - 0|whistle", describe(MatchIncidentsHelper.createRichEvents(event, actions)));
    }

    // ---------------------------------------------------------------------------------------------

    private Event event(String json) {
        return gson.fromJson(json, Event.class);
    }

    /**
     * One token per row: "whistle" for the whistle drawable and "image" for any other picture, and
     * the text of a text row. A double incident gives both names joined by +, an extended action
     * its participant, and any other row its incident's participant.
     */
    private static String describe(List<RichIncidentVO> rows) {
        List<String> out = new ArrayList<>();
        for (RichIncidentVO row : rows) {
            switch (row.getType()) {
                case PLAIN_IMAGE:
                    out.add(row.getImageRes() == R.drawable.ic_incident_whistle ? "whistle" : "image");
                    break;
                case PLAIN_TEXT:
                    out.add(row.getText());
                    break;
                case ENET_DOUBLE_INCIDENT:
                    out.add(row.getOriginalIncident().getParticipantName() + "+" + row.getAdditionalIncident().getParticipantName());
                    break;
                case AMISCO_INCIDENT:
                    out.add(row.getExtendedAction().participantName);
                    break;
                default:
                    out.add(row.getOriginalIncident().getParticipantName());
                    break;
            }
        }
        return String.join("|", out);
    }
}
