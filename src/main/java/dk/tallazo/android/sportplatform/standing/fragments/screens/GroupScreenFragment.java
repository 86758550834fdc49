/*
 * Builds a group-stage screen from the next upcoming events, followed by the group tables.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.standing.fragments.GroupsTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.UpcomingEventsFragment;

public class GroupScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        // 3 is maxEventsCount, so only three events show until the section's button opens the list
        // with no limit.
        screen.add(UpcomingEventsFragment.newInstance(getTournamentId(), getSportType(), 3));
        screen.add(GroupsTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
    }
}
