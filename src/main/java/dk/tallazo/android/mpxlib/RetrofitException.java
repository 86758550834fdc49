/*
 * Wraps a RetrofitError in a checked exception.
 */
package dk.tallazo.android.mpxlib;

import retrofit.RetrofitError;

/**
 * Checked exception thrown by the blocking calls; it carries the original RetrofitError.
 */
public class RetrofitException extends Exception {

    private final RetrofitError error;

    public RetrofitException(RetrofitError error) {
        // The error must not be null, because its message is read here and it becomes the cause.
        super(error.getMessage(), error);
        this.error = error;
    }

    public RetrofitError getError() {
        return error;
    }
}
