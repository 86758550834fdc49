/*
 * Mutes alert notifications. It dismisses the originating notification and removes every available
 * alert type, plus the all-categories id, from the saved subscriptions. It then sends the
 * resulting list to the alert server. onCreate injects preferences and the REST client before any
 * intent is handled, and newIntent supplies the notification id under DismissNotificationService's
 * key.
 */
package dk.tallazo.android.sportplatform.core.gcm.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.intro.NotificationItem;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.AlertPreferences;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MuteNotificationsService extends IntentService {
    private final String LOG_TAG = getClass().getSimpleName();

    @Inject ApplicationPreferences preferences;
    @Inject AlertServiceRestApi alertServiceRestApi;

    public MuteNotificationsService() {
        super("MuteNotificationsService");
    }

    public static Intent newIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, MuteNotificationsService.class);
        intent.putExtra(DismissNotificationService.KEY_NOTIFICATION_ID, notificationId);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Dismissal is handed to DismissNotificationService. With no id extra, the default -1
        // skips it and only the muting runs.
        int notificationId = intent.getIntExtra(DismissNotificationService.KEY_NOTIFICATION_ID, -1);
        if (notificationId != -1) {
            startService(DismissNotificationService.newIntent(this, notificationId));
        }
        String[] availableAlerts = getResources().getStringArray(R.array.alert_type_ids);
        List<String> subscribes;
        // With no saved list, the user is treated as subscribed to every alert type, so the full
        // list is stored before muting.
        if (preferences.hasAlertSubscribes()) {
            subscribes = preferences.getAlertSubscribes();
        } else {
            subscribes = new ArrayList<>();
            for (String type : availableAlerts) {
                subscribes.add(type);
                preferences.saveAlertSubscribes(subscribes);
            }
        }
        // Items are built from all available types and their subscribed state. selectAll(false)
        // then unsubscribes each one, so types [a, b] with [a] saved end with neither.
        List<NotificationItem> list = NotificationItem.createFromStrings(availableAlerts, subscribes);
        selectAll(list, false);


        try {
            // The list is re-read after the removals. A RetrofitException is only logged, so the
            // local mute stays even when the server was not updated.
            Object resp = alertServiceRestApi.settings(preferences.getNotificationToken(),
                    new AlertServiceRestApi.AlertsSettings(preferences.getAlertSubscribes()));
            Log.d(LOG_TAG, "response: " + new Gson().toJson(resp));
        } catch (RetrofitException e) {
            Log.d(LOG_TAG, "Exception!", e);
        }

    }


    private void selectAll(List<NotificationItem> list, boolean isChecked) {
        for (NotificationItem item : list) {
            updatePrefs(item.getId(), isChecked);
            item.setEnabled(isChecked);
        }
    }

    /**
     * Unchecking any single type also drops the all-categories id, since the set no longer covers
     * every category.
     */
    private void updatePrefs(String id, boolean isChecked) {
        if (isChecked) {
            preferences.addAlertSubscribes(id);
        } else {
            preferences.removeAlertSubscribes(id);
            preferences.removeAlertSubscribes(AlertPreferences.Type.ALL_CATEGORIES.getId());
        }
    }
}
