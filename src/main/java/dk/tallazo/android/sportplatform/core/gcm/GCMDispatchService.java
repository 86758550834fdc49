/*
 * Handles push intents on the IntentService worker thread, routing only ordinary messages that
 * carry non-empty extras. Messages from the app's own sender id go to
 * SportNotificationDispatchService. A message from any other sender is restarted as a service
 * intent whose action carries that sender id, so separate parts of the app can claim it. The wake
 * lock taken by GCMBroadcastReceiver is released after a non-null intent has been handled.
 */
package dk.tallazo.android.sportplatform.core.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.services.SportNotificationDispatchService;
import dk.tallazo.android.sportplatform.core.utils.DebugTools;

public class GCMDispatchService extends IntentService {

    private static final String LOG_TAG = GCMDispatchService.class.getSimpleName();

    public static String obtainSenderId(Intent intent) {
        return obtainSenderId(intent.getExtras());
    }

    /**
     * Returns an empty string when the bundle has no "from" entry.
     */
    public static String obtainSenderId(Bundle bundle) {
        return bundle.getString("from", "");
    }

    public GCMDispatchService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "Starting GCMNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(LOG_TAG, "GCM receive " + DebugTools.getThreadName());

        if (intent == null) {
            Log.w(LOG_TAG, "Intent is null!");
            return;
        }

        Bundle extras = intent.getExtras();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
            // send errors and deleted-message notices are ignored
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                dispatch(intent);
            }
        }
        Log.i(LOG_TAG, "onHandleIntent bundle is empty: " + extras);

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void dispatch(Intent intent) {
        // Without a "from" extra the message cannot be routed, so it is only logged and dropped.
        if (!intent.hasExtra("from")) {
            Log.e(LOG_TAG, "Intent doesn't contain extra: " + "from");
        } else if (intent.getSerializableExtra("from").equals(getString(R.string.gcm_sender_id))) {

            final Intent mainIntent = new Intent(getApplicationContext(), SportNotificationDispatchService.class)
                    .putExtras(intent.getExtras());
            startService(mainIntent);

        } else {
            // The action is the configured dispatch action, an underscore and the sender id, so
            // sender 12345 gives "<action>_12345". setPackage keeps the start inside this app.
            startService(new Intent(getString(R.string.gcm_dispatch_message_action) +
                    "_" + intent.getStringExtra("from"))
                            .setPackage(getPackageName()).putExtras(intent.getExtras()));
        }
    }
}
