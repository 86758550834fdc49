/*
 * Plain data object filled through its public fields. The dates and the sound stay as strings.
 */
package dk.tallazo.android.mpxlib.gcm;

/**
 * One MPX device alert, as listed in "clientAlerts" by getDeviceAlerts.
 */
public class PushNotificationSubscription {

    public String alertId;
    public boolean enabled;
    public int alertType;
    public String startDate;
    public String endDate;
    public String sound;

    @Override
    public String toString() {
        // Quotes the string fields, so a null one shows as 'null'.
        return "PushNotificationSubscription{" +
                "alertId='" + alertId + '\'' +
                ", enabled=" + enabled +
                ", alertType=" + alertType +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", sound='" + sound + '\'' +
                '}';
    }
}
