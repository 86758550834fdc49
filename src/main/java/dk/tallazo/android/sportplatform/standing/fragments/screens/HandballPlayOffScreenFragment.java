/*
 * Builds a handball play-off screen from three sections in order: round table, group tables and
 * handball top players. The first two take the screen's sport type and Integer.MAX_VALUE; the last
 * takes only the tournament id.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.standing.fragments.GroupsTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.HandballTournamentTopPlayersFragment;
import dk.tallazo.android.sportplatform.standing.fragments.RoundTableFragment;

public class HandballPlayOffScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(RoundTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(GroupsTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(HandballTournamentTopPlayersFragment.newInstance(getTournamentId()));
    }
}
