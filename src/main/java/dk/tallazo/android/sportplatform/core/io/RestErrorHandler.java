/*
 * Retrofit calls handleError for each failed request. It logs the URL and message at warning level
 * and returns a RetrofitException, which Retrofit then throws from the interface method.
 */
package dk.tallazo.android.sportplatform.core.io;

import android.content.Context;
import android.util.Log;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Retrofit error handler that wraps every RetrofitError in a checked RetrofitException.
 */
public class RestErrorHandler implements ErrorHandler {
    private static final String LOG_TAG = "REQUEST_DEBUG";

    private final Context context;

    public RestErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Log.w(LOG_TAG, "request failed: " + cause.getUrl() + " " + cause.getMessage());
        // Retrofit throws the returned Throwable; a checked one reaches callers as itself only
        // when the interface method declares it.
        return new RetrofitException(cause);
    }
}
