/*
 * Builds the basketball conference screen from a single section: the event calendar for this
 * screen's tournament and sport.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;

public class BasketballConferencesScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(CalendarEventsFragment.newInstance(getTournamentId(), getSportType()));
    }
}
