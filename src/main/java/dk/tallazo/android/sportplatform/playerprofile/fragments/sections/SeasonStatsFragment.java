/*
 * Shows two SeasonStatView blocks for the season: matches played and starting lineups. Each block
 * gets a title, an "x/y" label, and a points value with a maximum. Both profile callbacks call
 * updatedInfo, which fills the played block, then the lineup block, then reports shown. Both
 * blocks read the same LineupStats and use team matches as the maximum, so they share the same
 * scale.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments.sections;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.playerprofile.fragments.BasePlayerProfileFragment;
import dk.tallazo.android.sportplatform.playerprofile.views.SeasonStatView;

public class SeasonStatsFragment extends BasePlayerProfileFragment {
    private SeasonStatView mMatchesPlayedView;
    private SeasonStatView mStartingLineupView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__player_profile__season_stats, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMatchesPlayedView = (SeasonStatView)view.findViewById(R.id.player_profile__season_stats__played);
        mStartingLineupView = (SeasonStatView)view.findViewById(R.id.player_profile__season_stats__starting_lineup);
    }

    @Override protected void onProfileUpdated(PlayerProfile profile) {
        updatedInfo(profile);
    }

    @Override protected void onProfileLoaded(PlayerProfile profile) {
        updatedInfo(profile);
    }

    /**
     * The two blocks write to separate views. notifyShowed comes last, so the section reports only
     * after both blocks are filled.
     */
    private void updatedInfo(PlayerProfile profile) {
        updateMatchPlayedBlock(profile);
        updateStartingLineupBlock(profile);
        notifyShowed();
    }

    /**
     * With 20 team matches and 14 starts, this passes the title, "14/20", 14 and 20. The label and
     * the point values come from the same two counters, so they always agree.
     */
    private void updateStartingLineupBlock(PlayerProfile profile) {
        final String title = getString(R.string.player_profile__season_stats__starting_lineup_title);
        final String titleVal =
                profile.getLineupStats().getLineupMatches() + "/" + profile.getLineupStats().getTeamMatches();
        // Team matches is the maximum. A team with no matches yet gives 0 here, and SeasonStatView
        // decides how that is drawn.
        final int maxPoints = profile.getLineupStats().getTeamMatches();
        final int points = profile.getLineupStats().getLineupMatches();

        mStartingLineupView.update(title, titleVal, points, maxPoints);
    }

    /**
     * Same shape as the lineup block, but using the player's total matches. For example, 17 of 20
     * gives "17/20" with points 17 and maximum 20.
     */
    private void updateMatchPlayedBlock(PlayerProfile profile) {
        final String title = getString(R.string.player_profile__season_stats__match_played_title);
        final String titleVal =
                profile.getLineupStats().getPlayerMatches() + "/" + profile.getLineupStats().getTeamMatches();
        final int maxPoints = profile.getLineupStats().getTeamMatches();
        final int points = profile.getLineupStats().getPlayerMatches();

        mMatchesPlayedView.update(title, titleVal, points, maxPoints);
    }
}
