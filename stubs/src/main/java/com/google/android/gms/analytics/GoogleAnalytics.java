/*
 * Stand-in for Google Analytics v4 (play-services-analytics is not served by any registry).
 * Trackers keep their hits in memory and write them to logcat; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger() {
        private int level = LogLevel.WARNING;

        @Override
        public void setLogLevel(int level) {
            this.level = level;
        }

        @Override
        public int getLogLevel() {
            return level;
        }
    };

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The configuration resource names the tracker, as the library reads it from res/xml. */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }

    static void log(String trackerName, java.util.Map<String, String> hit) {
        if (instance != null && instance.logger.getLogLevel() <= Logger.LogLevel.INFO) {
            Log.i("GAv4", trackerName + ": " + hit);
        }
    }
}
