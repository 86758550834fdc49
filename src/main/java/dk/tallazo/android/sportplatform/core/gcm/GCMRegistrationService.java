/*
 * Obtains a push registration id and announces it to the rest of the app. Each handled intent
 * reuses the stored id when the app version and OS build match the saved snapshot and the snapshot
 * is under a day old. Otherwise it registers with every sender id and stores the new id with a
 * fresh snapshot. Either way, onRegistered starts SportNotificationRegistrationService and one
 * package-scoped service per additional sender id. Injection in onCreate must finish before the
 * first intent, since onHandleIntent reads preferences.
 */
package dk.tallazo.android.sportplatform.core.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.services.SportNotificationRegistrationService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class GCMRegistrationService extends IntentService {

    public static final String EXTRA_REGISTRATION_ID = "EXTRA_REGISTRATION_ID";
    /**
     * Returns an empty string when no registration id extra is present.
     */
    public static String obtainRegistrationId(Bundle bundle) {
        return bundle.getString(EXTRA_REGISTRATION_ID, "");
    }

    public static String obtainRegistrationId(Intent intent) {
        return obtainRegistrationId(intent.getExtras());
    }

    private final String LOG_TAG = GCMRegistrationService.class.getSimpleName();
    private GoogleCloudMessaging gcm;
    private String[] senderIds;

    @Inject ApplicationPreferences preferences;

    public GCMRegistrationService() {
        super("GCMRegistrationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SportServiceModule.getObjectGraph().inject(this);

        String mainSenderId = getString(R.string.gcm_sender_id);
        // Arrays.asList gives a fixed-size list, so it is copied before the main id is appended.
        // For example, additional [A, B] plus main M gives [A, B, M].
        List<String> additionalSenderIds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.additional_sender_ids)));
        additionalSenderIds.add(mainSenderId);
        senderIds = additionalSenderIds.toArray(new String[additionalSenderIds.size()]);
        Log.d(LOG_TAG, "onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GCMRegistrationInfo savedInfo = preferences.getGCMRegInfo();
        GCMRegistrationInfo currentInfo = new GCMRegistrationInfo(this);
        if( currentInfo.appVersion == savedInfo.appVersion &&
                currentInfo.osVersion.equalsIgnoreCase(savedInfo.osVersion) &&
                (System.currentTimeMillis()-savedInfo.time)<GCM_ID_TTL ) {
            String regId = preferences.getGCMRegistrationId();
            onRegistered(regId);
        } else {
            registerInGcm(senderIds);
        }
    }

    /**
     * This is 24 hours in milliseconds, 86,400,000, which still fits in an int before widening to
     * long.
     */
    private static final long GCM_ID_TTL = 1000*60*60*24;

    /**
     * An IOException is only logged, so nothing is saved and onRegistered is not called. A later
     * intent then takes this same path again.
     */
    public synchronized void registerInGcm(String[] senderIds) {
        try {
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(GCMRegistrationService.this);
            }
            Log.i(LOG_TAG, "GCM registerInBackground to " + Arrays.toString(senderIds));
            String gcmRegistrationId = gcm.register(senderIds);
            Log.i(LOG_TAG, "GCM registerInBackground got reg id: " + gcmRegistrationId);
            // Saving stamps the snapshot with the current time, which restarts the one-day reuse
            // window.
            saveGCMId(gcmRegistrationId);
            onRegistered(gcmRegistrationId);
        } catch (IOException ex) {
            Log.e(LOG_TAG, "GCM registerInBackground failed", ex);
        }
    }

    private void saveGCMId(String registrationId) {
        preferences.setGCMRegistrationId(registrationId);
        preferences.setGCMRegInfo(new GCMRegistrationInfo(this));
    }

    public void onRegistered(String registrationId) {
        final Intent mainIntent = new Intent(getApplicationContext(), SportNotificationRegistrationService.class)
                .putExtra(EXTRA_REGISTRATION_ID, registrationId);
        startService(mainIntent);

        // Loops over the additional ids only, not senderIds, so the main sender is served solely
        // by the explicit service start above.
        for (String senderId : getResources().getStringArray(R.array.additional_sender_ids)) {
            Intent intent = new Intent().setPackage(getPackageName()).putExtra(EXTRA_REGISTRATION_ID, registrationId);
            // action is suffixed with the sender id
            intent.setAction(getString(R.string.gcm_registration_proceed_action) + "_" + senderId);

            Log.i(LOG_TAG, "START ACTION " + getString(R.string.gcm_registration_proceed_action) + "_" + senderId);
            startService(intent);
        }
    }
}
