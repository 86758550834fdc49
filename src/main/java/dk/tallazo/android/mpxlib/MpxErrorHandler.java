/*
 * Wraps every Retrofit error in a RetrofitException, so callers see a single exception type.
 */
package dk.tallazo.android.mpxlib;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

class MpxErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        return new RetrofitException(cause);
    }

}
