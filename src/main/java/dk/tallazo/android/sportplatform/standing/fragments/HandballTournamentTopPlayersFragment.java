/*
 * Shows a tournament's handball top goalkeepers, scorers and assisters as three child sections in
 * one layout. A TransformedTopPlayersLoader fetches all three lists. When every list is present,
 * onUpdate hands each one to a TopPlayersFragment through its arguments, with a row count of 3.
 * That child runs no loader and builds its adapter straight from the parcelled list. Each child's
 * button opens HandballTournamentPlayersFragment for the same tournament and category.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.views.adapters.SimplePlayersAdapter;
import dk.tallazo.android.sportplatform.standing.loaders.TransformedTopPlayersLoader;

import java.util.ArrayList;
import java.util.List;

public class HandballTournamentTopPlayersFragment extends TournamentListSectionFragment<TransformedTopPlayersLoader.Data> {
    public HandballTournamentTopPlayersFragment() {
        super(0);
    }

    public static HandballTournamentTopPlayersFragment newInstance(int tournamentId) {
        HandballTournamentTopPlayersFragment fragment = new HandballTournamentTopPlayersFragment();
        // Only the tournament id and the handball sport id are packed; no count is given at this
        // level.
        fragment.setArguments(packArguments(tournamentId, SportType.HANDBALL.getId()));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the layout of the match key-players screen, which holds the goalKeepers, scorers
        // and assisters containers filled in onUpdate.
        return inflater.inflate(R.layout.fragment_handball_top_players, container, false);
    }

    @Override
    protected Loader<TransformedTopPlayersLoader.Data> onCreateLoader() {
        return new TransformedTopPlayersLoader(getActivity(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(TransformedTopPlayersLoader.Data data) {
        boolean loaded = false;

        // If any of the three lists is null, no child is created and false is returned.
        if (data.getTopGoalKeepers() != null && data.getTopAssisters() != null && data.getTopScorers() != null) {
            loaded = true;
            // replace swaps out an existing child in the container, so a new delivery refreshes
            // the section instead of adding another. Unlike on the match screen, these
            // transactions carry no tag.
            getChildFragmentManager()
                .beginTransaction()
                .replace(
                    R.id.goalKeepers,
                    TopPlayersFragment.newInstance(getTournamentId(), data.getTopGoalKeepers(), 3, HandballTournamentPlayersFragment.Show.GOALKEEPERS)
                )
                .commit();

            getChildFragmentManager()
                .beginTransaction()
                .replace(
                    R.id.scorers,
                    TopPlayersFragment.newInstance(getTournamentId(), data.getTopScorers(), 3, HandballTournamentPlayersFragment.Show.SCORERS)
                )
                .commit();

            getChildFragmentManager()
                .beginTransaction()
                .replace(
                    R.id.assisters,
                    TopPlayersFragment.newInstance(getTournamentId(), data.getTopAssisters(), 3, HandballTournamentPlayersFragment.Show.ASSISTERS)
                )
                .commit();
        }

        return loaded;
    }

    @Override
    protected void onLoadFailed() {
    }

    /**
     * Extends the base class without a type argument and passes LOADER_ID_NONE, because its data
     * arrives through the arguments rather than from a loader.
     */
    public static class TopPlayersFragment extends TournamentListSectionFragment {
        public static final String TAG = TopPlayersFragment.class.getSimpleName();

        private static final String EXTRA_PLAYERS = TAG + ".EXTRA_PLAYERS";
        private static final String EXTRA_SHOW = TAG + ".EXTRA_SHOW";

        public TopPlayersFragment() {
            super(LOADER_ID_NONE);
        }

        public static TopPlayersFragment newInstance(int tournamentId, List<SimplePlayersAdapter.Player> players, int showCount, HandballTournamentPlayersFragment.Show what) {
            TopPlayersFragment fragment = new TopPlayersFragment();
            fragment.setArguments(arguments(tournamentId, players, showCount, what));
            return fragment;
        }

        public static Bundle arguments(int tournamentId, List<SimplePlayersAdapter.Player> players, int showCount, HandballTournamentPlayersFragment.Show what) {
            Bundle bundle = packArguments(tournamentId, SportType.HANDBALL.getId(), showCount);
            // putParcelableArrayList takes an ArrayList, so the players are copied into one
            // whatever List type the caller passed.
            bundle.putParcelableArrayList(EXTRA_PLAYERS, new ArrayList<>(players));
            bundle.putInt(EXTRA_SHOW, what.getId());
            return bundle;
        }

        @Override
        protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
            super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
            // This line expects EXTRA_SHOW to hold a valid id, because byId returns null for any
            // other value.
            listSectionLayout.setTitleText(HandballTournamentPlayersFragment.Show.byId(getArguments().getInt(EXTRA_SHOW)).getTitleResId());

            ArrayList<SimplePlayersAdapter.Player> items = getArguments().getParcelableArrayList(EXTRA_PLAYERS);

            listSectionLayout.setAdapter(new SimplePlayersAdapter(getActivity(), items));
        }

        @Override
        protected void onButtonClick() {
            // Unlike the match screen's buttons, this passes no event: only the tournament id and
            // the category go to the details screen.
            OpenDetailsHelper.with(getActivity()).open(
                HandballTournamentPlayersFragment.class,
                HandballTournamentPlayersFragment.arguments(getTournamentId(), HandballTournamentPlayersFragment.Show.byId(getArguments().getInt(EXTRA_SHOW)))
            );
        }
    }
}
