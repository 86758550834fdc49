/*
 * Holds exactly one of a value or a Throwable, so callers tell success from failure by which
 * getter returns non-null. Each constructor rejects null with a NullPointerException.
 */
package dk.soldaro.android.sportplatform.news.loaders.results;

import com.google.common.base.Preconditions;

public class AsyncResult<T, V extends Throwable> {

    private final T mData;
    private final V mThrowable;

    public AsyncResult(T data) {
        Preconditions.checkNotNull(data);
        mData = data;
        mThrowable = null;
    }

    public AsyncResult(V throwable) {
        Preconditions.checkNotNull(throwable);
        mThrowable = throwable;
        mData = null;
    }

    public T getData() {
        return mData;
    }

    public V getThrowable() {
        return mThrowable;
    }
}
