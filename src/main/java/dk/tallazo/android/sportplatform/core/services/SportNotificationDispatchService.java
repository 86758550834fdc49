/*
 * Turns an incoming push message into one system notification about a sports event. onHandleIntent
 * filters messages by sender id, and onSportNotification syncs the event through DataProvider,
 * fetches its alerts and renders up to seven text lines with NotificationTemplater.
 * sendNotification then posts those lines. onCreate must run before any intent: it injects
 * alertService and dataProvider from the object graph and builds the templater and sender id the
 * handlers rely on. All handling runs on the IntentService worker thread, so the blocking network
 * and database calls stay off the UI thread.
 */
package dk.tallazo.android.sportplatform.core.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.menu.AppNavigationFragment;
import dk.tallazo.android.sportplatform.core.gcm.GCMDispatchService;
import dk.tallazo.android.sportplatform.core.gcm.notifications.MuteNotificationsService;
import dk.tallazo.android.sportplatform.core.gcm.notifications.NotificationTemplater;
import dk.tallazo.android.sportplatform.core.gcm.notifications.SportNotification;
import dk.tallazo.android.sportplatform.core.gcm.notifications.SportNotificationEventDataContainer;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;

import java.util.List;

import javax.inject.Inject;

public class SportNotificationDispatchService extends IntentService {

    private static final String LOG_TAG = SportNotificationDispatchService.class.getSimpleName();

    /**
     * Vibration timings in milliseconds, alternating off and on and starting with a zero delay.
     */
    private static final long[] pattern = {0, 100, 1000, 300, 200, 100, 500, 200, 100};

    private static final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Inject
    AlertServiceRestApi alertService;

    @Inject
    DataProvider dataProvider;

    NotificationTemplater notificationTemplater;

    /**
     * Fixed id, so each new notification replaces the previous one instead of stacking; the same
     * id is passed to the details screen and the mute service.
     */
    private final int NOTIFICATION_ID = 100;
    private String mSenderId;
    private NotificationManager mNotificationManager;

    public SportNotificationDispatchService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SportServiceModule.getObjectGraph().inject(this);

        Log.d(LOG_TAG, "Starting GCMNotificationService");

        notificationTemplater = new NotificationTemplater(getApplicationContext());

        mSenderId = getString(R.string.gcm_sender_id);
    }

    @Override
    public void onHandleIntent(Intent message) {

        // Messages from any other sender are dropped without a notification.
        if (GCMDispatchService.obtainSenderId(message).equals(mSenderId)) {
            final SportNotification sn = SportNotification.fromBundle(message.getExtras());
            onSportNotification(sn);
        }
    }

    private void onSportNotification(SportNotification sn) {
        try {

            Event event = dataProvider.syncEvent(sn.getEventId());
            // An event that cannot be synced produces no notification.
            if (event != null) {

                final SportType sportType = SportType.fromInt(event.getSportId());
                try {
                    List<SportNotificationEventDataContainer> data = alertService.getAlertsForEvent(event.getEventId());
                    // Caps the lines at seven: with 10 alerts only data.get(0) to data.get(6) are
                    // rendered, and with no alerts an empty array goes on to sendNotification.
                    String[] msg = new String[Math.min(data.size(),7)];
                    for (int i = 0; i < msg.length; i++) {
                        msg[i] = notificationTemplater.createNotificationMessage(sportType, event, data.get(i).getData());
                    }
                    sendNotification(msg, event);
                } catch (RetrofitException e) {
                    // When the alerts call fails, falls back to a single line built from the push
                    // payload itself.
                    String[] msg = new String[] { notificationTemplater.createNotificationMessage(sportType, event, sn)} ;
                    sendNotification(msg, event);
                }
            }
        } catch (NotificationTemplater.NotFoundNotificationException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (NotificationTemplater.ComposeNotificationException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }


    private void sendNotification(String[] msg, final Event event) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds a back stack of main screen then event details, so Back from the details returns
        // to the main screen; FLAG_CANCEL_CURRENT replaces any earlier pending intent with request
        // code 0, so the newest event is the one opened.
        PendingIntent contentIntent = TaskStackBuilder.create(this)
                .addNextIntent(MainActivity.newIntentForGCM(this,
                        AppNavigationFragment.getDefaultNavigationFragmentClass(this),
                        AppNavigationFragment.getDefaultNavigationFragmentArguments()))
                .addNextIntent(EventDetailsActivity.newIntentToStartForGCM(this, SportType.fromInt(event.getSportId()), event.getEventId(), NOTIFICATION_ID))
                .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        PendingIntent muteIntent = PendingIntent.getService(this, 0,
                MuteNotificationsService.newIntent(this, NOTIFICATION_ID),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The first message becomes the collapsed text; an empty array gives empty text.
        String title = msg != null && msg.length > 0 ? msg[0] : "";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setVibrate(pattern)
                        .setSound(uri)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(title)
                        .setAutoCancel(true);

        if ((msg != null) && (msg.length > 1)) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            // Adds lines in reverse order, so for three messages the expanded view lists msg[2],
            // msg[1], msg[0].
            for (int i = msg.length - 1; i >= 0; i--) {
                style.addLine(msg[i]);
            }
            mBuilder.setStyle(style);

            // The open and mute buttons appear only in the multi-line case; a single message gets
            // only the tap action set below.
            mBuilder.addAction(R.drawable.ic_notifications_open_match, getString(R.string.label_notifications_open_match), contentIntent);
            mBuilder.addAction(R.drawable.ic_notifications_mute, getString(R.string.label_notifications_mute), muteIntent);
        }

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
