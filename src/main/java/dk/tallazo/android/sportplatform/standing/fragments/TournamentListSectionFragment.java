package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

/**
 * Fragment with tournament id parameter, and default {@link #onLoadFailed()}
 */
public abstract class TournamentListSectionFragment<T> extends AbsListSectionFragment implements
        LoaderManager.LoaderCallbacks<T> {

    /**
     * Sentinel that tells onActivityCreated not to start the loader.
     */
    public static final int LOADER_ID_NONE = -1;  // TODO move to more common place

    protected static final String EXTRA_TOURNAMENT_ID = "EXTRA_TOURNAMENT_ID";

    public static final String EXTRA_TOURNAMENT_SPORT_TYPE = "EXTRA_TOURNAMENT_SPORT_TYPE";

    private final int mLoaderId;

    protected int mTournamentId;
    protected int mSportTypeId;

    /**
     * @param loaderId if loaderId equals {@link #LOADER_ID_NONE}, loader is not started automatically in {@link
     *                 #onActivityCreated(android.os.Bundle)}. In other cases, loader is initialized each time the
     *                 activity is created
     */
    public TournamentListSectionFragment(int loaderId) {
        mLoaderId = loaderId;
    }


    /**
     * With no sport type given, the sport defaults to soccer.
     */
    public static Bundle packArguments(int tournamentId) {
        return packArguments(tournamentId, SportType.SOCCER.getId());
    }

    public static Bundle packArguments(int tournamentId, int sportType) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
        arguments.putInt(EXTRA_TOURNAMENT_SPORT_TYPE, sportType);
        return arguments;
    }

    public static Bundle packArguments(int tournamentId, int sportType, int maxItemCount) {
        // maxItemCount is packed by withArgs, and the tournament id and sport type are then added
        // to the same bundle.
        Bundle arguments = withArgs(maxItemCount);
        arguments.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
        arguments.putInt(EXTRA_TOURNAMENT_SPORT_TYPE, sportType);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay at 0.
        if (getArguments() != null) {
            mTournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
            mSportTypeId = getArguments().getInt(EXTRA_TOURNAMENT_SPORT_TYPE);
        }
    }

    protected int getTournamentId() {
        return mTournamentId;
    }

    protected int getSportTypeId() {
        return mSportTypeId;
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        // The loader id and args are ignored, and every request goes to the no-argument factory.
        return onCreateLoader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any id other than LOADER_ID_NONE starts the loader under the fixed id 0. The
        // constructor's value is only checked against the sentinel and is not used as the id.
        if (mLoaderId != LOADER_ID_NONE) getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Returns a new instance of loader, to be used to obtain data. If this method returns null, {@link
     * #onLoadFinished(android.support.v4.content.Loader, Object)} will not be called too and data will not be loaded
     *
     * @return loader
     */
    protected Loader<T> onCreateLoader() {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data) {
        // A null result counts as a failed load. The empty state is shown first, then onLoadFailed
        // runs.
        if (data == null) {
            notifyEmpty();
            onLoadFailed();
        } else {
            // A non-null result is passed to onUpdate, whose return value picks the list view or
            // the empty view.
            show(onUpdate(data));
        }
    }

    /**
     * Called when server request was not successful<br/> Use {@link #showToast(String)} method to show error to user
     */
    protected void onLoadFailed() {
        showToast("Cannot obtain data from server");
    }

    /**
     * Switches to empty state layout on {@code false} and to updated list on {@code true} <br/> {@code false} - data is
     * empty <br/> {@code true} - data is not empty, list has been updated
     *
     * @param isUpdated whether data in list has been updated, {@see {@link #onUpdate(Object)}}
     */
    private void show(boolean isUpdated) {
        if (isUpdated) notifyShowed();
        else notifyEmpty();
    }

    /**
     * Called when data is required to be represented by fragment
     *
     * @param data to be represented by fragment
     *
     * @return {@code false} in case data is empty in fragment layout, {@code true} - data is not empty, list has been
     * updated
     */
    protected boolean onUpdate(T data) {
        return false;
    }

    /**
     * This is final and empty, so subclasses cannot react to a reset and keep showing their last
     * data.
     */
    @Override
    public final void onLoaderReset(Loader<T> loader) {
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
