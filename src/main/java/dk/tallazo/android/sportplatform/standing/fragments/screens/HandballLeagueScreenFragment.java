/*
 * Replaces the general league screen with a handball one: calendar, league tables and handball top
 * players, followed by the leagues analytics event.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.HandballTournamentTopPlayersFragment;
import dk.tallazo.android.sportplatform.standing.fragments.LeagueTabbedTableFragment;

public class HandballLeagueScreenFragment extends LeagueScreenFragment {
    /**
     * Doesn't call super.onScreenCreated, so none of LeagueScreenFragment's own sections or its
     * log call run in addition to these.
     */
    @Override
    protected void onScreenCreated(Screen screen) {
        // The calendar is always built for handball, whatever sport type this screen's arguments
        // carry.
        screen.add(CalendarEventsFragment.newInstance(getTournamentId(), SportType.HANDBALL));
        screen.add(LeagueTabbedTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
        screen.add(HandballTournamentTopPlayersFragment.newInstance(getTournamentId()));
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments: leagues");
    }
}
