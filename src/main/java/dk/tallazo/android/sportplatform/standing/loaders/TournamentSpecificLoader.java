package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;

import javax.inject.Inject;

/**
 * Base for loaders keyed by one tournament id; injects the REST API and loads when first started.
 */
public abstract class TournamentSpecificLoader<D> extends AsyncTaskLoader<D> {

  protected @Inject SportServiceRestApi sportApi;

  public final int tournamentId;

  public TournamentSpecificLoader(Context context, int tournamentId) {
    super(context);
    
    this.tournamentId = tournamentId;

    // Injection runs before any load so sportApi is set before a background load uses it.
    SportServiceModule.getObjectGraph().inject(this);

    // The load starts in onStartLoading, once a subclass has set its own fields such as a stage id.
    onContentChanged();
  }

  @Override
  protected void onStartLoading() {
    if (takeContentChanged()) {
      forceLoad();
    }
  }

  @Override
  protected void onReset() {
    super.onReset();

    forceLoad();
  }

}
