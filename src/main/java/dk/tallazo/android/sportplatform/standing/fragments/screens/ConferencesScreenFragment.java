/*
 * Fills a conference screen with three sections: the event calendar, the conference tables and the
 * hockey top-scorer list, all for this screen's tournament and sport. The order of the add calls
 * is the order in which ScreenFragment places them in its vertical container.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.ConferenceTabbedTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerHockeyFragment;

public class ConferencesScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(CalendarEventsFragment.newInstance(getTournamentId(), getSportType()));
        screen.add(ConferenceTabbedTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(TopScorerHockeyFragment.newInstance(getTournamentId(), getSportType(), 3));
    }
}
