/*
 * Loads all events of a tournament from the REST API, returned in the same StageEvents type the
 * per-stage loader uses; a RetrofitException yields null.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.stage.StageEvents;

public class TournamentEventsLoader extends TournamentSpecificLoader<StageEvents> {

  public TournamentEventsLoader(Context context, int tournamentId) {
    super(context, tournamentId);
  }

  @Override
  public StageEvents loadInBackground() {
    StageEvents result = null;

    try {
      result = sportApi.tournamentEvents(tournamentId);
    } catch (RetrofitException e) {
      // Intentionally ignore this
    }
    return result;
  }
}
