/*
 * Carries one match incident as read-only data: what happened (type text, type id and its subtype
 * group), the minute, the side, the player and the team. isGoalScored is the only logic, and it
 * looks only at the subtype.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * One match incident (goal, card, substitution ...); stored inside events as a serialized blob, so
 * the serialVersionUID must not change.
 */
public class Incident implements Serializable {
    private static final long serialVersionUID = -1967358307736219634L;

    public static final String SUBTYPE_GOAL = "goal";

    private int incidentId;
    /**
     * Text type, e.g. "Goal", "Substitution in", "2 min".
     */
    private String type;
    private int typeId;
    /**
     * Group of the type, e.g. "goal", "card", "subst", "subst_in", "assist".
     */
    private String subtype;
    private int min;
    private boolean home;
    private int participantId;
    private String participantName;
    private int teamId;

    public int getIncidentId() {
        return incidentId;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getSubtype() {
        return subtype;
    }

    public int getMin() {
        return min;
    }

    public boolean isHome() {
        return home;
    }

    public int getParticipantId() {
        return participantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public int getTeamId() {
        return teamId;
    }

    /**
     * True for incidents of the "goal" subtype.
     */
    public boolean isGoalScored() {
        // The constant sits on the left, so a null subtype gives false instead of throwing. The
        // check is case-sensitive and reads the subtype, not the type: type "Goal" with subtype
        // "assist" gives false.
        return SUBTYPE_GOAL.equals(subtype);
    }
}
