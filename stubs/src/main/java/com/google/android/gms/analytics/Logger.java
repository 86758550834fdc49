/*
 * Stand-in for Google Analytics' logger (play-services-analytics is not served by any registry).
 */
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);

    int getLogLevel();

    class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;
    }
}
