/*
 * Fetches live handball statistics for one event id on a background thread, using a service field
 * injected in the constructor. It never delivers a partial object: a service error, a missing
 * response, or a missing home or away side all give null.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.HandballServiceRestApi;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.model.handball.LiveStatistic;

import javax.inject.Inject;

public class LiveStatisticLoader extends ForceLoadAsyncTaskLoader<LiveStatistic> {

    @Inject
    HandballServiceRestApi handballServiceRestApi;


    private final int mEventId;


    public LiveStatisticLoader(Context context, int eventId) {
        super(context);
        SportServiceModule.getObjectGraph().inject(this);
        mEventId = eventId;
    }


    @Override public LiveStatistic loadInBackground() {

        try {
            LiveStatistic data = handballServiceRestApi.liveStatistic(mEventId);
            // Example: a response with home data but a null away part is dropped, and null is
            // delivered instead.
            return data == null
                    || data.getAway() == null
                    || data.getHome() == null
                    ? null : data;
        } catch (RetrofitException ignore) {}


        return null;
    }
}
