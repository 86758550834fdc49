/*
 * Fetches team performance statistics for one event id from the prediction stats service on a
 * background thread. The service field is injected in the constructor. Every start forces a new
 * fetch, and the loader keeps no copy of the result.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.EventTeamsPerformance;

import javax.inject.Inject;

public class LeaguePerformanceLoader extends AsyncTaskLoader<EventTeamsPerformance> {

    private static final String LOG_TAG = LeaguePerformanceLoader.class.getSimpleName();

    @Inject
    PredictionStatsServiceRestApi predictionStatsService;

    private int eventId;

    public LeaguePerformanceLoader(Context context, int eventId) {
        super(context);
        this.eventId = eventId;
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        // With no cached result, each start of the loader triggers another network fetch.
        forceLoad();
    }

    @Override
    public EventTeamsPerformance loadInBackground() {
        EventTeamsPerformance data = null;
        try {
            data = predictionStatsService.leaguePerformance(eventId);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Can't load League Performance for event: " + eventId, e);
        }

        return data;
    }
}
