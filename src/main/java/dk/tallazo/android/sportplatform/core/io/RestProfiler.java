/*
 * Logs the status code, elapsed time and relative path of each REST call under the REQUEST_DEBUG
 * tag. beforeCall returns null, so afterCall gets no data from it.
 */
package dk.tallazo.android.sportplatform.core.io;

import android.util.Log;

import retrofit.Profiler;

public class RestProfiler implements Profiler<Object> {
    private static String LOG_TAG = "REQUEST_DEBUG";

    @Override public Object beforeCall() {
        return null;
    }

    @Override
    public void afterCall(RequestInformation requestInfo, long elapsedTime, int statusCode, Object beforeCallData) {
        // The log line reads status, then elapsed time, then path, for example "200 153 /events".
        Log.d(LOG_TAG, statusCode + " " + elapsedTime + " " + requestInfo.getRelativePath());
    }
}
