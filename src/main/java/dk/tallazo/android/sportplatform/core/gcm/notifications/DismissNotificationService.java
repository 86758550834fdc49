/*
 * Cancels one shown notification whose id arrives as an int extra. newIntent builds the matching
 * request.
 */
package dk.tallazo.android.sportplatform.core.gcm.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DismissNotificationService extends IntentService {

    public static final String KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID";

    /**
     * MuteNotificationsService reuses KEY_NOTIFICATION_ID, so both intents carry the id under the
     * same key.
     */
    public static Intent newIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, DismissNotificationService.class);
        intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
        return intent;
    }

    public DismissNotificationService() {
        super("DismissNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or null extras are ignored silently.
        if (intent != null) {
            //Extract the data from the intent
            Bundle data = intent.getExtras();
            if (data != null) {
                int notificationId = data.getInt(KEY_NOTIFICATION_ID, -1);
                // -1 is the missing-id sentinel, so a notification whose id really is -1 cannot be
                // cancelled through this service.
                if (notificationId == -1) return; //We don't have the id so no point trying to cancell it
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(notificationId);
            }
        }
    }
}
