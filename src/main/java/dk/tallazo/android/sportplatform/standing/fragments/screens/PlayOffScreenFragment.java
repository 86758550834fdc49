/*
 * Builds a play-off screen from three sections in order: round table, group tables and top
 * scorers. The first two get Integer.MAX_VALUE as their third argument and the scorer list gets 3.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.standing.fragments.GroupsTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.RoundTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerFragment;

public class PlayOffScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(RoundTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(GroupsTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(TopScorerFragment.newInstance(getTournamentId(), getSportType(), 3));
    }
}
