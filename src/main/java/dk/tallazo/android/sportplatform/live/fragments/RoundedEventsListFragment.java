/*
 * Shows a league's events one round at a time, with a round switcher above a child list fragment.
 * onViewCreated creates the RoundSwitcherController and starts a loader for the tournament whose
 * id is in the ekstraklasa_tournament_id resource. When the tournament arrives, the switcher gets
 * the round count and a starting round. Saved state takes priority, then the stored preference,
 * then 1. Round switches go to changeEventListFragment, which replaces the child list only when
 * the round label actually changes.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.live.RoundSwitcherController;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentLoader;

public class RoundedEventsListFragment extends Fragment {
    private static final String TAG = RoundedEventsListFragment.class.getSimpleName();
    /**
     * Key for the current round in saved state. The class-name prefix keeps it apart from other
     * keys in the bundle.
     */
    private static final String EXTRA_CURRENT_ROUND = TAG + ".EXTRA_CURRENT_ROUND";

    private RoundSwitcherController mRoundSwitcherController;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_ROUND, mRoundSwitcherController.getCurrentRound());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__rounded_events_list, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tournament id is captured as a final variable so the loader callbacks below can use
        // it.
        final int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);

        mRoundSwitcherController = new RoundSwitcherController(view.findViewById(R.id.calendar));
        mRoundSwitcherController.setOnRoundSwitchedListener(new RoundSwitcherController.OnRoundSwitchedListener() {
            @Override
            public void onRoundSwitched(int round) {
                changeEventListFragment(round);
            }
        });

        LoaderManager.LoaderCallbacks<Tournament> callback = new SimpleLoaderCallbacks<Tournament>() {
            @Override
            public Loader<Tournament> onCreateLoader(int id, Bundle args) {
                return new TournamentLoader(getActivity(), tournamentId);
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onLoadFinished(Loader<Tournament> loader, Tournament data) {
                if (data != null) {
                    mRoundSwitcherController.setMaxRounds(data.getRounds());
                    int currentRound;
                    ApplicationPreferences preferences = ((BaseApplication) getActivity().getApplication()).getApplicationPreferences();
                    try {
                        // The preference holds the round as a string. A missing or non-numeric
                        // value makes parseInt throw NumberFormatException, which falls through to
                        // round 1.
                        currentRound = Integer.parseInt(preferences.getCurrentRoundForTournament(tournamentId));
                    } catch (NumberFormatException e) {
                        // assume: 1st round
                        currentRound = 1;
                        // Round 1 is written back, so the next load parses successfully.
                        preferences.saveCurrentRoundForTournament(tournamentId, String.valueOf(currentRound));
                    }
                    // savedInstanceState is the bundle captured by onViewCreated. A round restored
                    // after recreation wins over the stored preference.
                    if (savedInstanceState != null) {
                        currentRound = savedInstanceState.getInt(EXTRA_CURRENT_ROUND, currentRound);
                    }
                    mRoundSwitcherController.setCurrentRound(currentRound);
                }
            }
        };

        // initLoader reuses an existing loader with this id, for example after a rotation, and
        // hands its cached tournament to the new callback.
        getLoaderManager().initLoader(R.id.standing_tournament_loader_id, null, callback);
    }

    private void changeEventListFragment(int round) {
        String text = getString(R.string.round_switcher_format, round);
        // The switcher's label doubles as the record of which round is shown. When the text
        // formatted for this round equals the current label, nothing is replaced.
        if (mRoundSwitcherController.getCurrentText().equals(text)) {
            return;
        }

        mRoundSwitcherController.setCurrentText(text);
        FragmentManager fm = getChildFragmentManager();
        // commitAllowingStateLoss lets the swap run even after state has been saved, for example
        // when the loader delivers late. That swap is then not restored on recreation.
        fm.beginTransaction().replace(R.id.container, EkstraklasaEventsListFragment.newInstance(String.valueOf(round)), EkstraklasaEventsListFragment.TAG)
                .commitAllowingStateLoss();
    }
}
