/*
 * Base for background loaders that start a new load each time they are started instead of reusing
 * an earlier result.
 */
package dk.tallazo.android.sportplatform.core.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class ForceLoadAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

    public ForceLoadAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
