/*
 * Shows a cup tournament as a single round-table section for this screen's tournament and sport,
 * with Integer.MAX_VALUE as its third argument.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import dk.tallazo.android.sportplatform.standing.fragments.RoundTableFragment;

public class CupScreenFragment extends TournamentScreenFragment {
    @Override
    protected void onScreenCreated(Screen screen) {
        screen.add(RoundTableFragment.newInstance(getTournamentId(), getSportType(), Integer.MAX_VALUE));
    }
}
