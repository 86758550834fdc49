/*
 * Standing section listing a tournament's top scorers, loaded by TopScoresStandingLoader into a
 * simple adapter of TopScoresListItemView rows. Without a count argument the list is limited to 3
 * items, and the section button opens a new instance of this fragment with an indefinite count.
 * Tapping a row opens that player's profile.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;
import dk.tallazo.android.sportplatform.standing.loaders.TopScoresStandingLoader;
import dk.tallazo.android.sportplatform.standing.views.TopScoresListItemView;

import java.util.List;

public class TopScorerFragment extends TournamentListSectionFragment<List<TopScorer>> {

    private InnerAdapter mAdapter;

    public static TopScorerFragment newInstance(int tournamentId, SportType sportType, int count) {
        final TopScorerFragment fragment = new TopScorerFragment();
        fragment.setArguments(packArguments(tournamentId, sportType.getId(), count));
        return fragment;
    }

    public TopScorerFragment() {
        super(R.id.standing_top_scorer_loader_id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A count of 3 is added only when arguments exist and carry no count, and it is placed
        // before super.onCreate so the value is already in the arguments when the base class's
        // onCreate runs.
        if (getArguments() != null && !getArguments().containsKey(EXTRA_COUNT)) {
            getArguments().putInt(EXTRA_COUNT, 3);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);

        layout.setTitleText(R.string.label_top_scores);
        layout.setAdapter(mAdapter = new InnerAdapter(getActivity()));

        layout.inflateAndAddHeaderView(R.layout.view__standing__top_scores_header);
        notifyEmpty();
    }

    @Override
    protected Loader<List<TopScorer>> onCreateLoader() {
        return new TopScoresStandingLoader(getActivity().getApplicationContext(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(List<TopScorer> data) {
        boolean result = false;
        // Rows are added only while the adapter is empty, so a later load neither duplicates nor
        // replaces them; any non-empty result still returns true.
        if (!data.isEmpty()) {
            if (mAdapter.isEmpty()) {
                mAdapter.addAll(data);
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onButtonClick() {
        // Opens a new instance with no item limit. Because the key is present, the default of 3 is
        // not applied.
        OpenDetailsHelper.with(getActivity()).open(TopScorerFragment.class, packArguments(getTournamentId(), getSportTypeId(), INDEFINITE));
    }

    private class InnerAdapter extends ArrayAdapter<TopScorer> implements View.OnClickListener {

        public InnerAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final TopScoresListItemView v = (TopScoresListItemView) (view == null ? new TopScoresListItemView(getContext()) : view);
            final TopScorer player = getItem(position);

            v.update(player);

            // The row's position is stored as the tag so the shared onClick can fetch the matching
            // player; it is reset on each bind, so recycled views stay correct.
            v.setTag(position);
            v.setOnClickListener(this);

            return v;
        }

        @Override
        public void onClick(View v) {
            final Integer position = (Integer) v.getTag();
            if (position != null) {
                // Opens the player profile with the player id, the player's team id and this
                // fragment's tournament id, passing false as the last argument.
                final TopScorer player = getItem(position);
                OpenDetailsHelper.with(getActivity()).open(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(player.getId(), player.getTeamId(),mTournamentId,false));
            }
        }
    }
}
