/*
 * Stand-in for Google Cloud Messaging (play-services-gcm is not served by any registry).
 * register() hands back a registration id as the service would: one id per app install and sender set,
 * kept until the app's data is cleared. Pushes themselves reach the app as the host's
 * com.google.android.c2dm.intent.RECEIVE broadcast.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_SEND_EVENT = "send_event";

    public static final String ERROR_MAIN_THREAD = "MAIN_THREAD";
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final String PREFS = "gcm_stand_in";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // A new object per call, where the library keeps one shared instance.
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IOException(ERROR_MAIN_THREAD);
        }
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String[] sorted = senderIds.clone();
        Arrays.sort(sorted);
        String key = "id_" + Arrays.toString(sorted);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        // No server is asked, so SERVICE_NOT_AVAILABLE never occurs; the id is made up locally.
        if (id == null) {
            id = "APA91" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }

    public void unregister() throws IOException {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public String getMessageType(Intent intent) {
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
