package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import dk.tallazo.android.sportplatform.core.fragments.AbsSectionFragment;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

/**
 * Counterpart of TournamentListSectionFragment built on AbsSectionFragment. It has the same
 * argument keys and loader flow.
 */
public abstract class TournamentSectionFragment<T> extends AbsSectionFragment implements
        LoaderManager.LoaderCallbacks<T> {

    /**
     * Sentinel that turns off the automatic loader start in onActivityCreated.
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
    public TournamentSectionFragment(int loaderId) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments are set, the tournament and sport ids stay at 0.
        if (getArguments() != null) {
            mTournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
            mSportTypeId = getArguments().getInt(EXTRA_TOURNAMENT_SPORT_TYPE);
        }
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        // The loader id and args are ignored, and the no-argument factory creates the loader.
        return onCreateLoader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader always runs under id 0. The id given to the constructor only turns the start
        // on or off.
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
        // A null result is treated as a failure. The empty state is set before onLoadFailed runs.
        if (data == null) {
            notifyEmpty();
            onLoadFailed();
        } else {
            // onUpdate returns true to show the list and false to show the empty state.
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
     * Final and empty, so a loader reset never clears what is on screen.
     */
    @Override
    public final void onLoaderReset(Loader<T> loader) {
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected int getTournamentId() {
        return mTournamentId;
    }

    protected int getSportTypeId() {
        return mSportTypeId;
    }
}
