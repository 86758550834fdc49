/*
 * Returns a tournament from the local DataProvider and, on a miss, syncs it by id and takes the
 * first synced entry; sync failures and empty results give null.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class TournamentLoader extends TournamentSpecificLoader<Tournament> {

  /**
   * Set by the inject call in the TournamentSpecificLoader constructor, which goes through
   * TournamentLoader's own adapter because the runtime class is TournamentLoader.
   */
  @Inject DataProvider dataProvider;

  public TournamentLoader(Context context, int tournamentId) {
    super(context, tournamentId);
  }

  @Override
  public Tournament loadInBackground() {
    Tournament result = dataProvider.getTournamentById(tournamentId);

    try {
      if (result == null) {
        List<Tournament> temp = dataProvider.syncTournamentsByIds(tournamentId);

        if (temp.isEmpty()) {
          result = null;
        } else {
          result = temp.get(0);
        }
      }
    } catch (SQLException | RetrofitException e) {
      result = null;
    }

    return result;
  }
}
