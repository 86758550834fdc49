/*
 * Wraps a list of push notification subscriptions in the clientAlerts field.
 */
package dk.tallazo.android.mpxlib.gcm;

import java.util.List;

public class MPXAlerts {

    public List<PushNotificationSubscription> clientAlerts;
}
