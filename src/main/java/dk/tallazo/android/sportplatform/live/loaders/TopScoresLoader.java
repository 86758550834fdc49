/*
 * Loads the top scorers for the tournament template that an event belongs to, calling the injected
 * sport REST service each time the loader starts.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;

import java.util.List;

import javax.inject.Inject;

public class TopScoresLoader extends AsyncTaskLoader<List<TopScorer>> {

    private final Event mEvent;

    @Inject
    SportServiceRestApi sportService;

    public TopScoresLoader(final Context pContext, Event pEvent) {
        super(pContext);
        mEvent = pEvent;

        SportServiceModule.getObjectGraph().inject(this);

    }

    @Override
    protected void onStartLoading() {
        // No result is cached, so every start, including a return to the screen, triggers a fresh
        // network request.
        forceLoad();
    }

    @Override
    public List<TopScorer> loadInBackground() {
        try {
            return sportService.topScorers(mEvent.getTournamentTemplateId());
        } catch (RetrofitException e) {
            // A RetrofitException becomes a null result, which the loader callbacks must handle.
            return null;
        }
    }
}
