/*
 * Fetches handball tournament key players through an injected REST client. A RetrofitException is
 * logged and swallowed, so the loader delivers null instead.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.handball.TournamentKeyPlayers;

import javax.inject.Inject;

public class TournamentKeyPlayersLoader extends ForceLoadAsyncTaskLoader<TournamentKeyPlayers> {
    public static final String TAG = TournamentKeyPlayersLoader.class.getSimpleName();
    final private int mTournamentId;
    @Inject
    HandballServiceRestApi mApi;

    public TournamentKeyPlayersLoader(Context context, int tournamentId) {
        super(context);
        mTournamentId = tournamentId;
        // Injection runs after mTournamentId is set. The order does not matter here, because the
        // injector writes only mApi and then the supertype's members.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public TournamentKeyPlayers loadInBackground() {
        try {
            return mApi.tournamentKeyPlayers(353); //TODO setup proper value
        } catch (RetrofitException e) {
            // Logged under TAG with the stack trace, so failures stay visible even though the
            // caller only sees null.
            Log.e(TAG, "Error", e);
            return null;
        }
    }
}
