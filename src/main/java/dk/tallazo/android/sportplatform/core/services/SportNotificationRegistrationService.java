/*
 * Keeps the app's alert-service token in step with the push registration id. onHandleIntent pulls
 * the id out of the intent extras and passes it to onRegistered. When no token is stored,
 * onRegistered registers the device for the first time; otherwise it exchanges the stored token
 * for a new one, and either way it saves the result in ApplicationPreferences. onCreate must
 * inject alertService and preferences before any intent is handled. Failures surface as
 * RegistrationException and are only logged.
 */
package dk.tallazo.android.sportplatform.core.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.gcm.GCMRegistrationService;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi.AlertsRegistration;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi.AlertsSettings;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.Token;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import javax.inject.Inject;

public class SportNotificationRegistrationService extends IntentService {

    private static final String LOG_TAG = SportNotificationRegistrationService.class.getSimpleName();

    @Inject
    AlertServiceRestApi alertService;

    @Inject
    ApplicationPreferences preferences;

    public SportNotificationRegistrationService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Null intents are ignored.
        if (null != intent) {
            final String regId = GCMRegistrationService.obtainRegistrationId(intent.getExtras());
            onRegistered(regId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SportServiceModule.getObjectGraph().inject(this);
        Log.d(LOG_TAG, "onCreate");
    }

    public void onRegistered(String gcmRegId) {
        AlertsRegistration reg = AlertsRegistration.createActual(getApplicationContext(), gcmRegId);
        String currentAlertRegToken = preferences.getNotificationToken();
        // A null and an empty string both count as no token and lead to a first-time registration.
        boolean hasToken = currentAlertRegToken != null && !currentAlertRegToken.isEmpty();

        try {
            Log.i(LOG_TAG, "current alert token " + (hasToken ? "present" : "missing"));
            String newToken = "";
            if (!hasToken) {
                newToken = registerFirstTime(reg);
                preferences.setNotificationToken(newToken);
            } else {
                newToken = updateAlertRegistration(currentAlertRegToken, reg);
                preferences.setNotificationToken(newToken);
            }
            Log.i(LOG_TAG, "alert token set");
            Log.i(LOG_TAG, "gcm reg id received");
        } catch (RegistrationException e) {
            // The failure is only logged; onRegistered returns normally, so the service just
            // finishes this intent.
            Log.i(LOG_TAG, "was unable to get new token " + e.getMessage());
        }
    }

    private String updateAlertRegistration(String oldAuthId, AlertsRegistration reg) throws RegistrationException {

        Log.i(LOG_TAG, "updateAlertRegistration");

        // Catching Throwable also rewraps the RegistrationException thrown just below, so a null
        // token yields the message "register failed Token is empty".
        try {
            final Token newToken = alertService.updateToken(oldAuthId, reg);
            if (null == newToken) {
                throw new RegistrationException("Token is empty");
            } else {
                                      return newToken.notificationToken;
            }
        } catch (Throwable err) {
            throw new RegistrationException("register failed " + err.getMessage());
        }
    }

    public String registerFirstTime(AlertsRegistration reg) throws RegistrationException {
        AlertsSettings currentLocalSettings = new AlertsSettings();
        final AlertsSettings defaultSettings = AlertsSettings.getDefault();
        try {
            // Registers, stores the token at once, then uploads the default alert settings under
            // it; if the settings call throws, the token is already saved but the error still
            // propagates as RegistrationException.
            final Token token = alertService.register(reg);
            if (null == token) {
                throw new RegistrationException("Token is empty");
            } else {
                preferences.setNotificationToken(token.notificationToken);
                alertService.settings(token.notificationToken, defaultSettings);
                return token.notificationToken;
            }
        } catch (Throwable err) {
            throw new RegistrationException("register failed " + err.getMessage());
        }
    }

    /**
     * Checked exception that carries only a message string; the original cause is not attached.
     */
    public static class RegistrationException extends Exception {
        public RegistrationException(String err) {
            super(err);
        }
    }
}
