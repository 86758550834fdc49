/*
 * Loads the key players of one tournament and keeps the latest non-null result in a field. The
 * tournament id arrives through the argument bundle built by newInstance or withArgs. onCreate
 * checks that bundle and stores the id. onActivityCreated then restarts the loader, which reads
 * that id when it is created.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.handball.TournamentKeyPlayers;
import dk.tallazo.android.sportplatform.live.loaders.TournamentKeyPlayersLoader;

public class HandballKeyPlayersFragment extends Fragment {
    public static final String TAG = HandballKeyPlayersFragment.class.getSimpleName();

    private static final String EXTRA_TOURNAMENT_ID = TAG + ".EXTRA_TOURNAMENT_ID";

    public static HandballKeyPlayersFragment newInstance(int tournamentId) {
        HandballKeyPlayersFragment fragment = new HandballKeyPlayersFragment();
        fragment.setArguments(withArgs(tournamentId));
        return fragment;
    }

    /**
     * Public so callers can build the argument bundle for a fragment they create themselves. The
     * key is prefixed with the class name.
     */
    public static Bundle withArgs(int tournamentId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
        return bundle;
    }

    private class Callbacks extends SimpleLoaderCallbacks<TournamentKeyPlayers> {
        @Override
        public Loader<TournamentKeyPlayers> onCreateLoader(int id, Bundle args) {
            return new TournamentKeyPlayersLoader(getActivity(), mTournamentId);
        }

        @Override
        public void onLoadFinished(Loader<TournamentKeyPlayers> loader, TournamentKeyPlayers data) {
            Log.d("ttt", "onLoadFinished: " + data);
            // A null load result is skipped, so an earlier non-null result stays stored.
            if (data != null) {
                updateWithTournamentKeyPlayers(data);
            }
        }
    }

    private int mTournamentId;
    /**
     * One callbacks instance is created per fragment and handed to the loader manager on every
     * restart.
     */
    private Callbacks mCallbacks = new Callbacks();

    private TournamentKeyPlayers mTournamentKeyPlayers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast when the fragment was created without arguments, such as through the bare
        // constructor.
        if (getArguments() == null) {
            throw new IllegalStateException("Arguments are missing");
        }

        // The containsKey check is needed because getInt returns 0 for a missing key, which could
        // not be told apart from a real id of 0.
        if (!getArguments().containsKey(EXTRA_TOURNAMENT_ID)) {
            throw new IllegalStateException("Arguments didn't contains tournament id");
        }

        mTournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started only after onCreate has set mTournamentId, which onCreateLoader passes to the
        // loader. Restarting discards any previous result for this id.
        getLoaderManager().restartLoader(R.id.all_key_players_fragment_loader_id, null, mCallbacks);
    }

    private void updateWithTournamentKeyPlayers(TournamentKeyPlayers tournamentKeyPlayers) {
        mTournamentKeyPlayers = tournamentKeyPlayers;
    }
}
