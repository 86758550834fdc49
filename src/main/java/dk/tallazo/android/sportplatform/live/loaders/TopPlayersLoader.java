/*
 * Fetches handball top players for one tournament on a background thread, using a REST client that
 * the object graph injects at construction. A failed call yields null instead of an exception.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.handball.TopPlayers;

import javax.inject.Inject;

public class TopPlayersLoader extends ForceLoadAsyncTaskLoader<TopPlayers> {

    private final int mTournamentId;

    @Inject
    HandballServiceRestApi handballServiceRestApi;

    public TopPlayersLoader(Context context, int tournamentId) {
        super(context);
        // Fills the @Inject field, so loadInBackground can rely on handballServiceRestApi being
        // set once the constructor returns.
        SportServiceModule.getObjectGraph().inject(this);

        mTournamentId = tournamentId;
    }

    @Override
    public TopPlayers loadInBackground() {
        try {
            return handballServiceRestApi.topPlayers(mTournamentId);
        } catch (RetrofitException e) {
            return null;
        }
    }
}
