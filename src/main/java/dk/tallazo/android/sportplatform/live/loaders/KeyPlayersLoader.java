/*
 * Fetches the key players of one handball event, identified by its numeric id, on a background
 * thread. The service field is filled by injection in the constructor. A service failure is logged
 * under TAG and produces a null result instead of an exception.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.handball.KeyPlayers;

import javax.inject.Inject;

public class KeyPlayersLoader extends ForceLoadAsyncTaskLoader<KeyPlayers> {

    public static final String TAG = KeyPlayersLoader.class.getSimpleName();

    @Inject
    HandballServiceRestApi mApi;

    private final int mEventId;


    public KeyPlayersLoader(Context context, int eventId) {
        super(context);
        mEventId = eventId;

        // Must complete before any load, since loadInBackground calls mApi without checking it.
        SportServiceModule.getObjectGraph().inject(this);
    }


    @Override public KeyPlayers loadInBackground() {
        KeyPlayers keyPlayers = null;
        try {
            keyPlayers = mApi.keyPlayers(mEventId);
        } catch (RetrofitException e) {
            Log.e(TAG, "Error", e);
        }

        return keyPlayers;
    }
}
