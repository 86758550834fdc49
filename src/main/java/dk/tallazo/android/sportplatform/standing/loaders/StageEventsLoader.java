/*
 * Loads the events of one stage of a tournament from the REST API in the background; the stage id
 * is fixed at construction, and a RetrofitException yields null.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.stage.StageEvents;

public class StageEventsLoader extends TournamentSpecificLoader<StageEvents> {

  private final int mStageId;

  public StageEventsLoader(Context context, int tournamentId, int stageId) {
    super(context, tournamentId);

    mStageId = stageId;
  }

  @Override
  public StageEvents loadInBackground() {
    StageEvents result = null;

    try {
      result = sportApi.stageEvents(tournamentId, mStageId);
    } catch (RetrofitException e) {
      // Do nothing
    }

    return result;
  }
}
