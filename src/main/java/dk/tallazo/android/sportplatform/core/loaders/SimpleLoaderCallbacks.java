/*
 * Base for LoaderManager callbacks that gives onLoaderReset an empty body, so subclasses write
 * only onCreateLoader and onLoadFinished.
 */
package dk.tallazo.android.sportplatform.core.loaders;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * Loader callbacks for loaders that hold no data needing release on reset.
 */
public abstract class SimpleLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<T> {

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }
}
