/*
 * Loads the top and the full tournament lists for one sport from the DataProvider on a background
 * thread and returns both in one TournamentsTuple; a RetrofitError from either query makes the
 * whole result null.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Pair;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class TournamentsLoader extends AsyncTaskLoader<TournamentsLoader.TournamentsTuple> {

  public static final class TournamentsTuple {

    private final Pair<List<Tournament>, List<Tournament>> pair;

    public TournamentsTuple(List<Tournament> top, List<Tournament> all) {
      pair = new Pair<>(top, all);
    }

    /**
     * Accessors wrap the stored lists in read-only views, so callers cannot change the loaded
     * lists through them.
     */
    public List<Tournament> getTopTournaments() {
      return Collections.unmodifiableList(pair.first);
    }

    public List<Tournament> getAllTournaments() {
      return Collections.unmodifiableList(pair.second);
    }

  }

  @Inject DataProvider dataProvider;

  private final SportType mSportType;

  public TournamentsLoader(Context context, SportType sportType) {
    super(context);

    mSportType = sportType;

    // Injection in the constructor sets dataProvider before any background load reads it.
    SportServiceModule.getObjectGraph().inject(this);
  }

  @Override
  public TournamentsTuple loadInBackground() {
    TournamentsTuple result = null;

    try {
      List<Tournament> topTournaments = dataProvider.getTopTournaments(mSportType);
      List<Tournament> allTournaments = dataProvider.getTournaments(mSportType);

      result = new TournamentsTuple(topTournaments, allTournaments);
    } catch (RetrofitError e) {
      // Do nothing
    }

    return result;
  }

  @Override
  protected void onStartLoading() {
    // Every start forces a new load, so both lists are re-read each time the loader starts.
    forceLoad();
  }
}
