/*
 * Builds a hockey league screen from the event calendar, the league tables and the hockey
 * top-scorer list, then records the leagues analytics event.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.LeagueTabbedTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerHockeyFragment;

public class HockeyLeagueScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(CalendarEventsFragment.newInstance(getTournamentId(), getSportType()));
        screen.add(LeagueTabbedTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(TopScorerHockeyFragment.newInstance(getTournamentId(), getSportType(), 3));
        // onScreenCreated runs from ScreenFragment.onCreate, so this event is logged again on
        // every creation of the fragment, including recreations.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments: leagues");
    }
}
