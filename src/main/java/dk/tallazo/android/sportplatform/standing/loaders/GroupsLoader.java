/*
 * Loads a tournament's groups from the REST API on a background thread, using the sportApi and
 * tournamentId set up by TournamentSpecificLoader; a RetrofitException yields a null list instead
 * of an error.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.stage.Group;

import java.util.List;

public class GroupsLoader extends TournamentSpecificLoader<List<Group>> {

  public GroupsLoader(Context context, int tournamentId) {
    super(context, tournamentId);
  }

  @Override
  public List<Group> loadInBackground() {
    List<Group> result = null;

    try {
      result = sportApi.tournamentGroups(tournamentId);
    } catch (RetrofitException e) {
      // Do nothing
    }

    return result;
  }
}
