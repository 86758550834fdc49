/*
 * Checked wrapper that makes callers handle request failures; getError returns the original
 * RetrofitError with its kind, URL and response.
 */
package dk.tallazo.android.sportplatform.core.io;

import retrofit.RetrofitError;

/**
 * Checked exception around a RetrofitError; the message and cause are the error's own.
 */
public class RetrofitException extends Exception {

    private final RetrofitError mError;

    public RetrofitException(RetrofitError error) {
        super(error.getMessage(), error);
        mError = error;
    }

    public RetrofitError getError() {
        return mError;
    }
}
