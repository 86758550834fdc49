package dk.tallazo.android.sportplatform.core.io.eventsbus;

import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

/**
 * Notifies about a database update of an event.
 * Carries only the event id, not the event itself.
 */
public class DBUpdateBroadcast {


    private final int eventId;
    private final DBUpdate.TYPE type;
    /**
     * Stays null when the two-argument constructor is used, so readers of getSportType must handle
     * null.
     */
    private SportType sportType;

    public DBUpdateBroadcast(int eventId, DBUpdate.TYPE type, SportType sportType) {
        this.eventId = eventId;
        this.type = type;
        this.sportType = sportType;
    }

    /**
     * Leaves the sport type unset.
     *
     * @param eventId
     * @param type
     */
    public DBUpdateBroadcast(int eventId, DBUpdate.TYPE type) {
        // Delegates nothing; sportType is left null here rather than given a default.
        this.eventId = eventId;
        this.type = type;
    }

    public int getEventId() {
        return eventId;
    }

    public DBUpdate.TYPE getType() {
        return type;
    }

    public SportType getSportType() {
        return sportType;
    }
}
