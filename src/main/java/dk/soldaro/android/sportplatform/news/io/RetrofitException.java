/*
 * Checked exception that carries a Retrofit error, so a catcher can still inspect the failure
 * through getError.
 */
package dk.soldaro.android.sportplatform.news.io;

import retrofit.RetrofitError;

public class RetrofitException extends Exception {

    private final RetrofitError mError;

    public RetrofitException(RetrofitError error) {
        mError = error;
    }

    public RetrofitError getError() {
        return mError;
    }
}
