/*
 * Shows a team's top scorers in a list section. The adapter is created with the section layout and
 * filled from the team profile once a team arrives in onTeamLoaded. Its rows open player profiles,
 * and its button opens the team profile.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;
import dk.tallazo.android.sportplatform.teamprofile.adapters.TopPlayersAdapter;

public class TopPlayersFragment extends ProfileListSectionFragment {

    private static final String LOG_TAG = TopPlayersFragment.class.getSimpleName();

    private TopPlayersAdapter mAdapter;

    /**
     * The limit is passed to withArgs, and the result is stored as the fragment's arguments.
     */
    public static TopPlayersFragment newInstance(int limit) {
        TopPlayersFragment fragment = new TopPlayersFragment();
        fragment.setArguments(withArgs(limit));
        return fragment;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout contentView, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(contentView, savedInstanceState);
        contentView.setTitleText(R.string.top_players_title);
        contentView.setOnItemClickListener(new ListSectionLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position indexes the adapter directly. The player profile opens for the
                // player's own team, together with the current team's main tournament id.
                TopScorer player = mAdapter.getItem(position);
                OpenDetailsHelper.with(getActivity())
                        .open(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(player.getId(),
                                player.getTeamId(), getTeam().getMainTournamentId(), false));
            }
        });
        contentView.setAdapter(mAdapter = new TopPlayersAdapter(getActivity()));
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // The button opens the full team profile for the team this section holds.
        OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class, getTeam());
    }

    @Override
    protected void onTeamLoaded(Team team) {
        // The team id is set on the adapter even when there are no scorers. Rows are added and
        // notifyShowed is called only when a profile exists and lists at least one scorer.
        mAdapter.setTeamId(team.getId());
        TeamProfile teamProfile = team.getTeamProfile();
        if (teamProfile != null && !teamProfile.getTopScorers().isEmpty()) {
            mAdapter.addAll(teamProfile.getTopScorers());
            notifyShowed();
        }
    }

}
