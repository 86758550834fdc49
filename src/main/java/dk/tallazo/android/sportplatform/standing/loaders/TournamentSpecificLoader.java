package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import javax.inject.Inject;

/**
 * Base for loaders keyed by one tournament id; injects the REST API and starts loading at once.
 */
public abstract class TournamentSpecificLoader<D> extends AsyncTaskLoader<D> {

  protected @Inject SportServiceRestApi sportApi;

  public final int tournamentId;

  public TournamentSpecificLoader(Context context, int tournamentId) {
    super(context);
    
    this.tournamentId = tournamentId;

    // Injection runs before forceLoad so sportApi is set before any background load uses it.
    SportServiceModule.getObjectGraph().inject(this);

    forceLoad();
  }

  @Override
  protected void onReset() {
    super.onReset();

    forceLoad();
  }

}
