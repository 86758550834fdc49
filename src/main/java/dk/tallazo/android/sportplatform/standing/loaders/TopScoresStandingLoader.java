package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;

import java.util.List;

public class TopScoresStandingLoader extends TournamentSpecificLoader<List<TopScorer>> {

  public TopScoresStandingLoader(Context context, int tournamentId) {
    super(context, tournamentId);
  }

  /**
   * Forces a new load every time the loader starts, in addition to the base's first
   * load.
   */
  @Override
  protected void onStartLoading() {
    super.onStartLoading();

    forceLoad();
  }

  @Override
  public List<TopScorer> loadInBackground() {
    // Stays null when the request throws a RetrofitException.
    List<TopScorer> result = null;
    
    try {
      result = sportApi.topScorers(tournamentId);
    } catch (RetrofitException e) {
      // Do nothing
    }

    return result;
  }
}
