/*
 * Wraps one update pushed over the socket: the text kind in what, the target event id and the
 * version after the change, and a raw JSON payload that is kept unparsed. resolveDataType turns
 * the text kind into a TYPE. The caller then reads data in the shape that kind needs, such as
 * WebSocketScore for SCORE or WebSocketStatus for STATUS.
 */
package dk.tallazo.android.sportplatform.core.model.entities.ws;

import com.google.gson.JsonElement;

/**
 * One socket "event" message: which part of an event changed ("what"), the event it belongs to,
 * the event version after the change and the changed data.
 */
public class DBUpdate {

    /**
     * Kinds of update; "type" is the text sent as "what", and for START_DATE and CURRENT_TIME it
     * is also the key of the value inside the data object. FORCE_SYNC and RE_SYNC are only posted
     * inside the app.
     */
    public enum TYPE {
        SCORE("score"),
        DETAIL_SCORE("detailedScore"),
        STATUS("status"),
        NEW_INCIDENT("newIncident"),
        UPDATE_INCIDENT("updateIncident"),
        BET_OFFERS("betOffers"),
        PROPERTIES("properties"),
        START_DATE("startDate"),
        CURRENT_TIME("currentTime"),
        FORCE_SYNC("forceSync"),
        RE_SYNC("reSync");

        public final String type;

        TYPE(String type) {
            this.type = type;
        }
    }

    public String what;
    public int eventId;
    private int eventVersion;
    private JsonElement data;

    /**
     * Returns null for an unknown or missing "what".
     */
    public static TYPE resolveDataType(String what) {
        if (what == null) {
            return null;
        }
        // Scans all kinds in turn and ignores case, so "SCORE" and "score" both give SCORE. A text
        // that matches no kind, such as "goal", falls through to null, which callers must handle.
        for (TYPE t : TYPE.values()) {
            if (t.type.equalsIgnoreCase(what)) {
                return t;
            }
        }
        return null;
    }

    public JsonElement getData() {
        return data;
    }

    public int getEventVersion() {
        return eventVersion;
    }

    public int getEventId() {
        return eventId;
    }
}
