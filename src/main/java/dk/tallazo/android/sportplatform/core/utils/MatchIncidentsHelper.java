/*
 * Turns a match's data into the ordered RichIncidentVO rows of its incident list, with one builder
 * each for incidents, extended actions and handball actions. The first two share a frame: an
 * opening whistle, a half-time score row when getHalftime finds one, and the final score and a
 * closing whistle for finished events.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.text.TextUtils;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.Score;
import dk.tallazo.android.sportplatform.core.model.handball.Action;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the rows of a match's incident list in time order, newest last: a whistle at kick-off,
 * the incidents, the half-time score (once the event has one) between the halves, and the final
 * score and a whistle once the match is finished. A match that has not started gets no rows.
 */
public class MatchIncidentsHelper {

    /**
     * Incidents up to and including this minute count as the first half: minute 45 does, minute 46
     * does not.
     */
    private static final int FIRST_HALF_LAST_MINUTE = 45;

    private MatchIncidentsHelper() {
    }

    /**
     * Rows from the event's own incidents.
     */
    public static List<RichIncidentVO> createRichEvents(Event event) {
        List<RichIncidentVO> result = new ArrayList<>();
        if (event.isComming()) {
            return result;
        }

        // Sorting a copy leaves the event's own list in its original order.
        List<Incident> incidents = new ArrayList<>(event.getIncidents());
        // Stable sort, so incidents of the same minute keep the order they arrived in.
        Collections.sort(incidents, new Comparator<Incident>() {
            @Override
            public int compare(Incident lhs, Incident rhs) {
                // Orders by minute only, ascending, e.g. minutes 70, 12, 45 become 12, 45, 70.
                return lhs.getMin() < rhs.getMin() ? -1 : (lhs.getMin() > rhs.getMin() ? 1 : 0);
            }
        });

        List<Incident> firstHalf = new ArrayList<>();
        List<Incident> secondHalf = new ArrayList<>();
        for (Incident incident : incidents) {
            if (incident.getMin() <= FIRST_HALF_LAST_MINUTE) {
                firstHalf.add(incident);
            } else {
                secondHalf.add(incident);
            }
        }

        // The opening whistle comes first even when there are no incidents yet.
        result.add(RichIncidentVO.createImageRI(R.drawable.ic_incident_whistle));
        result.addAll(ImageResourceHelper.convertIncidentsToRichIncidents(firstHalf));
        Score halftime = getHalftime(event);
        // With no detailed score or no half-time score, the two halves run straight on.
        if (halftime != null) {
            result.add(RichIncidentVO.createTextRI(halftime.toString()));
        }
        result.addAll(ImageResourceHelper.convertIncidentsToRichIncidents(secondHalf));
        // Only finished events get the final score and closing whistle; a live match ends at its
        // latest incident.
        if (event.isFinished()) {
            result.add(RichIncidentVO.createTextRI(event.getFormattedScore()));
            result.add(RichIncidentVO.createImageRI(R.drawable.ic_incident_whistle));
        }
        return result;
    }

    /**
     * Rows from the extended (ProStats) actions the incident list shows (EA_FOR_INCICDENTS_LIST),
     * in the order given.
     */
    public static List<RichIncidentVO> createRichEvents(Event event, List<ExtendedAction> actions) {
        List<RichIncidentVO> result = new ArrayList<>();
        if (event.isComming()) {
            return result;
        }

        // This builder places half-time by each action's half field instead of by minutes.
        Score halftime = getHalftime(event);
        boolean halftimeAdded = false;
        result.add(RichIncidentVO.createImageRI(R.drawable.ic_incident_whistle));
        for (ExtendedAction action : actions) {
            // Actions whose typeId is outside that set get no row.
            if (!ImageResourceHelper.EA_FOR_INCICDENTS_LIST.contains(action.typeId)) {
                continue;
            }
            // Half-time is added once, just before the first listed action with half above 1, e.g.
            // halves 1, 1, 2 give action, action, half-time, action.
            if (!halftimeAdded && halftime != null && action.half > 1) {
                result.add(RichIncidentVO.createTextRI(halftime.toString()));
                halftimeAdded = true;
            }
            result.add(RichIncidentVO.createFromAmisco(action));
        }
        // When no listed action is from the second half, a known half-time score closes the list
        // instead.
        if (!halftimeAdded && halftime != null) {
            result.add(RichIncidentVO.createTextRI(halftime.toString()));
        }
        if (event.isFinished()) {
            result.add(RichIncidentVO.createTextRI(event.getFormattedScore()));
            result.add(RichIncidentVO.createImageRI(R.drawable.ic_incident_whistle));
        }
        return result;
    }

    /**
     * Rows from the handball actions, in the order given. The match start becomes a whistle, the
     * period and result marks a text row with their name and score, all other actions an action
     * row.
     */
    public static List<RichIncidentVO> createRichEventsHandball(Event event, List<Action> actions) {
        List<RichIncidentVO> result = new ArrayList<>();
        // Rows come from the actions alone, whatever the event's state; an empty list gives an
        // empty result.
        for (Action action : actions) {
            String type = action.getType();
            if (Action.MATCH_START.equals(type)) {
                result.add(RichIncidentVO.createImageHandballRI(R.drawable.ic_incident_whistle));
            } else if (Action.HALF_TIME.equals(type)
                    || Action.FULL_TIME.equals(type)
                    || Action.FINAL_RESULT.equals(type)
                    || Action.EXTRATIME_1_PERIOD_1.equals(type)
                    || Action.EXTRATIME_1_PERIOD_2.equals(type)
                    || Action.EXTRATIME_2_PERIOD_1.equals(type)
                    || Action.EXTRATIME_2_PERIOD_2.equals(type)
                    || Action.PENALTY_SHOT_OUT.equals(type)) {
                result.add(RichIncidentVO.createTextHandballRI(markText(action)));
            } else {
                result.add(RichIncidentVO.createFromHandball(action));
            }
        }
        return result;
    }

    /**
     * Shortens every name part but the last to its initial, e.g. "Jan Kowalski" gives
     * "J. Kowalski"; null gives an empty text.
     */
    public static String shortenName(String name) {
        return Event.makeShort(name);
    }

    private static Score getHalftime(Event event) {
        return event.getDetailedScore() != null ? event.getDetailedScore().getHalftime() : null;
    }

    private static String markText(Action action) {
        // Falls back to the type when the name is empty and leaves out the score when it is empty,
        // e.g. name Half time with score 12-10 gives Half time 12-10.
        String name = !TextUtils.isEmpty(action.getName()) ? action.getName() : action.getType();
        return TextUtils.isEmpty(action.getScore()) ? name : name + " " + action.getScore();
    }
}
