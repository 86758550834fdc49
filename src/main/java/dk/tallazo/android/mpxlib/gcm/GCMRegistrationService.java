/*
 * Runs GCM registration on the IntentService worker thread. Each handled intent asks GCMHelper
 * whether a still-valid id is stored and, if not, registers with the sender id from the app
 * resources. A successful registration stores the id with the current app version, calls the
 * onRegistered hook and sends a local ACTION_DONE broadcast that carries the id. An IOException is
 * only logged, so nothing is stored and no broadcast is sent.
 */
package dk.tallazo.android.mpxlib.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import dk.tallazo.android.mpxlib.R;

import java.io.IOException;

public class GCMRegistrationService extends IntentService {

    /**
     * Action and extra names are prefixed with the class's simple name, so receivers must use
     * these constants to match.
     */
    public static final String ACTION_DONE = GCMRegistrationService.class.getSimpleName() + ".ACTION_DONE";
    public static final String EXTRA_GCM_REGISTRATION_ID = GCMRegistrationService.class.getSimpleName() + ".EXTRA_GCM_REGISTRATION_ID";
    private final String TAG = GCMRegistrationService.class.getSimpleName();

    protected GCMHelper gcmHelper;


    public GCMRegistrationService() {
        super("GCMRegistrationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    protected GoogleCloudMessaging gcm;

    @Override
    protected void onHandleIntent(Intent intent) {

        // A new helper is made for each intent, with this service as its Context.
        gcmHelper = new GCMHelper(this);

        if (!gcmHelper.hasValidGcmRegistration()) {
            Log.i(TAG, "Registering in GCM");
            registerInGcm(getString(R.string.mpx_gcm_sender_id));
        } else {
            Log.i(TAG, "Already registered. Bye");
        }
    }



    /**
     * gcm.register blocks on the network, which is why onHandleIntent calls this on the worker
     * thread. It relies on gcmHelper already being set by onHandleIntent.
     */
    public void registerInGcm(final String gcmSenderId) {
        Log.i(TAG, "GCM registerInBackground");

        try {

            // The GoogleCloudMessaging instance is fetched once and reused for later intents
            // handled by this service instance.
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(this);

            }

            Log.i(TAG, "GCM registerInBackground to " + gcmSenderId);
            String gcmRegistrationId = gcm.register(gcmSenderId);

            Log.i(TAG, "GCM registerInBackground got reg id: " + gcmRegistrationId);

            gcmHelper.storeRegistrationId(gcmRegistrationId);
            onRegistered(gcmRegistrationId);
            // Sent through LocalBroadcastManager, so only receivers inside this app get it, after
            // onRegistered has run.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_DONE).putExtra(EXTRA_GCM_REGISTRATION_ID, gcmRegistrationId));

        } catch (IOException ex) {
            Log.e(TAG, "GCM registerInBackground failed", ex);
        }
    }

    /**
     * Hook that only logs here. Subclasses can override it to act on the new id.
     */
    public void onRegistered(String gcmRegistrationId) {
        Log.i(TAG, "register pls: " + gcmRegistrationId);

    }

}
