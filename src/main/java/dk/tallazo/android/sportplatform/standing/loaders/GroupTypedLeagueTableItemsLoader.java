/*
 * Loads the league table of one stage of a tournament from the REST API in the background,
 * returning null when the request throws RetrofitException.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;

public class GroupTypedLeagueTableItemsLoader extends TypedLeagueTableItemsLoader {

  private final int mStageId;

  public GroupTypedLeagueTableItemsLoader(Context context, int tournamentId, int stageId) {
    super(context, tournamentId);

    mStageId = stageId;
  }


  @Override
  public TypedLeagueTableItems loadInBackground() {
    TypedLeagueTableItems result = null;

    try {
      // The table type is fixed to the literal all; only the stage id varies per loader.
      result = sportApi.leagueTableByTypeAndStageId(tournamentId, mStageId, "all");
    } catch (RetrofitException e) {
      // nothing to do.
    }

    return result;
  }
}
