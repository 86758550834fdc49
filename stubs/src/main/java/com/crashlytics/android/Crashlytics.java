/*
 * Stand-in for the Crashlytics SDK (not served by any registry): a Fabric kit whose log lines go to logcat.
 * Nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        // The SDK's one-argument log skips logcat; this one writes there.
        Log.i(TAG, msg);
    }
}
