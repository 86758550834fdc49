/*
 * Base fragment that starts one loader when its activity is created and turns the result into a
 * shown, empty or failed state. Subclasses supply the loader and apply the data in onUpdate, whose
 * return value picks notifyShowed or notifyEmpty. A null result marks the view empty and shows a
 * failure toast.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

public abstract class DataLoadingFragment<T> extends TournamentSpecificFragment
        implements LoaderManager.LoaderCallbacks<T> {

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return onCreateLoader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 with no arguments; onCreateLoader(int, Bundle) ignores both and calls the
        // no-argument version.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        if (data == null) {
            notifyEmpty();
            onLoadFailed();
        } else {
            show(onUpdate(data));
        }
    }

    protected void onLoadFailed() {
        showToast("Cannot obtain data from server");
    }

    private void show(final boolean isUpdated) {
        if (isUpdated) {
            notifyShowed();
        } else {
            notifyEmpty();
        }
    }

    @Override
    public final void onLoaderReset(final Loader<T> loader) {

    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected abstract Loader<T> onCreateLoader();

    protected abstract boolean onUpdate(T data);
}
