/*
 * Base for tournament screens: the static arguments overloads write the tournament id and numeric
 * sport type id into a Bundle, and onCreate reads them back for subclasses through getTournamentId
 * and getSportType.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import android.os.Bundle;

import dk.tallazo.android.sportplatform.core.model.vo.SportType;

public abstract class TournamentScreenFragment extends ScreenFragment {

  public static final String TAG = TournamentScreenFragment.class.getSimpleName();

  /**
   * Keys carry the simple class name as a prefix, e.g.
   * TournamentScreenFragment.EXTRA_TOURNAMENT_ID, which keeps them apart from subclass keys.
   */
  private static final String EXTRA_TOURNAMENT_ID = TAG + ".EXTRA_TOURNAMENT_ID";

  private static final String EXTRA_SPORT_TYPE_ID = TAG + ".EXTRA_SPORT_TYPE_ID";

  public static Bundle arguments(int tournamentId, SportType sportType) {
    return arguments(tournamentId, sportType.getId());
  }

  public static Bundle arguments(int tournamentId, int sportType) {
    Bundle args = new Bundle();

    args.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
    args.putInt(EXTRA_SPORT_TYPE_ID, sportType);

    return args;
  }

  /**
   * The one-argument form defaults to SOCCER.
   */
  public static Bundle arguments(int tournamentId) {
    return arguments(tournamentId, SportType.SOCCER);
  }

  private int mTournamentId;

  private SportType mSportType;
  
  protected int getTournamentId() {
    return mTournamentId;
  }

  protected SportType getSportType() {
	return mSportType;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Without arguments the id stays 0 and the sport type stays null.
    if (getArguments() != null) {
      mTournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
      mSportType = SportType.fromInt(getArguments().getInt(EXTRA_SPORT_TYPE_ID));
    }

    super.onCreate(savedInstanceState);
  }
}
