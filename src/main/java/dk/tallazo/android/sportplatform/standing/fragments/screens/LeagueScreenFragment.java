/*
 * Default league screen: calendar, league tables and top scorers for this screen's tournament,
 * followed by a leagues analytics event. HandballLeagueScreenFragment extends this class and
 * replaces the whole composition.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.LeagueTabbedTableFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TopScorerFragment;

public class LeagueScreenFragment extends TournamentScreenFragment {

    public static final String EXTRA_CALENDAR_ENABLED = HandballLeagueScreenFragment.class.getSimpleName() + ".EXTRA_CALENDAR_ENABLED";

    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(CalendarEventsFragment.newInstance(getTournamentId(), getSportType()));
        screen.add(LeagueTabbedTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        // The top-scorer section gets 3 as its third argument, while the tables get
        // Integer.MAX_VALUE.
        screen.add(TopScorerFragment.newInstance(getTournamentId(), getSportType(), 3));
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments: leagues");
    }
}
