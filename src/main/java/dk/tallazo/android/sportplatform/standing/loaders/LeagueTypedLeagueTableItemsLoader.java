/*
 * Loads the whole tournament's league table rather than one stage's, from the REST API in the
 * background; the table type is fixed to all, and a RetrofitException yields null.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;

public class LeagueTypedLeagueTableItemsLoader extends TypedLeagueTableItemsLoader {

  public LeagueTypedLeagueTableItemsLoader(Context context, int tournamentId) {
    super(context, tournamentId);
  }


  @Override
  public TypedLeagueTableItems loadInBackground() {
    TypedLeagueTableItems result = null;

    try {
      result = sportApi.leagueTableByType(tournamentId, "all");
    } catch (RetrofitException e) {
      // nothing to do.
    }

    return result;
  }
}
