/*
 * Stand-in for the Flurry analytics SDK (not served by any registry): events go to logcat only.
 */
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }
}
