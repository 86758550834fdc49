/*
 * Gson target for a push payload envelope. data maps to a SportNotification, and the snake-case
 * keys time_to_live and collapse_key map to the camel-case fields.
 */
package dk.tallazo.android.sportplatform.core.gcm.notifications;

import com.google.gson.annotations.SerializedName;

public class SportNotificationEventDataContainer {
    private SportNotification data;
    @SerializedName("time_to_live")
    private int timeToLive;
    @SerializedName("collapse_key")
    private String collapseKey;


    public SportNotification getData() {
        return data;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public String getCollapseKey() {
        return collapseKey;
    }
}
