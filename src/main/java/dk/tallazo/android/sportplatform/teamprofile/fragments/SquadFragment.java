/*
 * Shows a team's players in a list section driven by ProfileListSectionFragment. The item limit
 * picks the row type: INDEFINITE means full rows, and any other count means short ones. The
 * section starts hidden and shows once a team with at least one player arrives. Tapping a player
 * opens that player's profile, and the button opens another SquadFragment with no limit for the
 * same team.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Player;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;
import dk.tallazo.android.sportplatform.teamprofile.adapters.SquadAdapter;
import dk.tallazo.android.sportplatform.teamprofile.adapters.SquadLayoutType;

/**
 * List section of a team's squad. A limited list uses the short rows and a See All button that
 * opens the whole squad with the full rows (goals and appearances).
 */
public class SquadFragment extends ProfileListSectionFragment {

    private SquadAdapter mAdapter;

    public static SquadFragment newInstance(int count) {
        SquadFragment fragment = new SquadFragment();
        // The count goes in through withArgs, the same way onButtonClick passes INDEFINITE.
        fragment.setArguments(withArgs(count));
        return fragment;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.title_squad);
        final SquadLayoutType layoutType = getMaxItemCount() == INDEFINITE ? SquadLayoutType.FULL : SquadLayoutType.SHORT;
        // Kept in a field because onTeamLoaded and onItemClick both use it, so it must exist
        // before a team arrives.
        layout.setAdapter(mAdapter = new SquadAdapter(getActivity(), layoutType));
        // The section stays hidden until a team with players arrives.
        notifyEmpty();
    }

    @Override
    protected void onTeamLoaded(Team team) {
        // The team id is set even when there are no players. In that case the rows and the
        // section's visibility stay as they were.
        mAdapter.setTeamId(team.getId());
        TeamProfile teamProfile = team.getTeamProfile();
        // Every link of the chain may be null or empty. All must hold before the list is replaced,
        // so a team without players never clears rows already shown.
        if (teamProfile != null && teamProfile.getMembers() != null
                && teamProfile.getMembers().getPlayers() != null
                && !teamProfile.getMembers().getPlayers().isEmpty()) {
            // Cleared first so the adapter holds only this team's players.
            mAdapter.clear();
            mAdapter.addAll(teamProfile.getMembers().getPlayers());
            notifyShowed();
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        Player player = mAdapter.getItem(position);
        Team team = getTeam();
        // A null player, a missing team or a player id of 0 opens nothing. The profile gets the
        // player, the team, the team's main tournament and false.
        if (player != null && team != null && player.getId() != 0) {
            OpenDetailsHelper.with(getActivity()).open(PlayerProfileMainFragment.class,
                    PlayerProfileMainFragment.createArguments(player.getId(), team.getId(),
                            team.getMainTournamentId(), false));
        }
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // Opens the whole squad of the current team, with no item limit.
        OpenDetailsHelper.with(getActivity()).open(SquadFragment.class, withArgs(INDEFINITE), getTeam());
    }
}
