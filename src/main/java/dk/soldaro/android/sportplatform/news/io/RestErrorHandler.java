/*
 * Turns every Retrofit error into a checked RetrofitException that wraps the original error
 * unchanged.
 */
package dk.soldaro.android.sportplatform.news.io;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RestErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        return new RetrofitException(cause);
    }
}
