/*
 * Carries a tournament id and a sport type id as fragment arguments: create packs both, and
 * onCreate reads them back into fields before subclasses use the getters.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.core.model.vo.SportType;

public class TournamentSpecificFragment extends SectionFragment {

    protected static final String EXTRA_TOURNAMENT_ID = "EXTRA_TOURNAMENT_ID";

    public static final String EXTRA_TOURNAMENT_SPORT_TYPE = "EXTRA_TOURNAMENT_SPORT_TYPE";

    protected int mTournamentId;
    protected int mSportTypeId;

    public static Bundle packArguments(int tournamentId) {
        // Without an explicit sport type, the arguments default to soccer.
        return packArguments(tournamentId, SportType.SOCCER.getId());
    }

    public static Bundle packArguments(int tournamentId, int sportType) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
        arguments.putInt(EXTRA_TOURNAMENT_SPORT_TYPE, sportType);
        return arguments;
    }

    public static Fragment create(int tournamentId, int sportType) {
        TournamentSpecificFragment fragment = new TournamentSpecificFragment();
        fragment.setArguments(packArguments(tournamentId, sportType));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both fields stay 0, and a missing key also reads back as 0 from
        // getInt.
        if (getArguments() != null) {
            mTournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
            mSportTypeId = getArguments().getInt(EXTRA_TOURNAMENT_SPORT_TYPE);
        }
    }

    protected int getTournamentId() {
        return mTournamentId;
    }

    /**
     * Returns the raw sport type id as an int, not a SportType.
     */
    protected int getSportType() {
        return mSportTypeId;
    }
}
