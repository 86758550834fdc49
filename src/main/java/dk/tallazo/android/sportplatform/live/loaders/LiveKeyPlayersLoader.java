/*
 * Fetches live key players for one handball event id on a background thread. The service field is
 * injected in the constructor. A service error is logged under TAG and delivered as a null result.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.handball.LiveKeyPlayers;

import javax.inject.Inject;

public class LiveKeyPlayersLoader extends ForceLoadAsyncTaskLoader<LiveKeyPlayers> {

    public static final String TAG = LiveKeyPlayersLoader.class.getSimpleName();

    @Inject
    HandballServiceRestApi mApi;

    private final int mEventId;



    public LiveKeyPlayersLoader(Context context, int eventId) {
        super(context);
        mEventId = eventId;

        // Must finish before a load starts, because loadInBackground calls mApi directly.
        SportServiceModule.getObjectGraph().inject(this);
    }


    @Override public LiveKeyPlayers loadInBackground() {
        LiveKeyPlayers liveKeyPlayers = null;
        try {
            liveKeyPlayers = mApi.liveKeyPlayers(mEventId);
        } catch (RetrofitException e) {
            Log.e(TAG, "Error", e);
        }

        return liveKeyPlayers;
    }
}
