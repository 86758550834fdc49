/*
 * Read-only status payload of a live update: the short status type, its full text and the extended
 * pair of both. Any field absent from the data is null.
 */
package dk.tallazo.android.sportplatform.core.model.entities.ws;

/**
 * Data of a STATUS update; the same status fields as an event.
 */
public class WebSocketStatus {

    private String statusType;
    private String statusFull;
    private String extendedStatusType;
    private String extendedStatusFull;

    public String getStatusType() {
        return statusType;
    }

    public String getStatusFull() {
        return statusFull;
    }

    public String getExtendedStatusType() {
        return extendedStatusType;
    }

    public String getExtendedStatusFull() {
        return extendedStatusFull;
    }
}
