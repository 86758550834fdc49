/*
 * Background job that loads the Ekstraklasa season from the sport REST service, searches its
 * stages for a relegation stage and stores that stage id through Storage. start queues the work,
 * and IntentService runs onHandleIntent on its worker thread, so the blocking network call stays
 * off the main thread.
 */
package dk.tallazo.android.sportplatform.core.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.vo.TournamentSeason;

/**
 * Refreshes the app constants in Storage in the background. The relegation stage is the stage of
 * the current Ekstraklasa season whose name says "relegation"; when the season can't be loaded or
 * has no such stage, the stored constants are left as they are.
 */
public class SyncAppConstantsIntentService extends IntentService {
    private static final String LOG_TAG = SyncAppConstantsIntentService.class.getSimpleName();
    /**
     * Stage names are lower-cased before they are compared with this, so it must stay lower case
     * itself.
     */
    private static final String RELEGATION = "relegation";

    public SyncAppConstantsIntentService() {
        super(SyncAppConstantsIntentService.class.getSimpleName());
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SyncAppConstantsIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Storage storage = Storage.with(this);
        int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);
        try {
            // The service is not in the object graph's injects list, so it takes the REST client
            // from the module's provider.
            SportServiceRestApi api = new SportServiceModule(getApplicationContext()).provideSportService();
            TournamentSeason season = api.tournamentSeason(tournamentId);
            int stageId = findRelegationStageId(season);
            // 0 means nothing was found, so a failed search never overwrites an id that an earlier
            // sync saved.
            if (stageId != 0) {
                storage.saveSyncAppConstants(new SyncAppConstants(storage.getDefaultMarketUrl(), stageId));
                Log.d(LOG_TAG, "relegation stage " + stageId);
            }
        } catch (RuntimeException e) {
            // tournamentSeason declares RetrofitError while the error handler returns a checked
            // RetrofitException, so a failed call arrives as an UndeclaredThrowableException.
            Log.w(LOG_TAG, "can't sync app constants: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the first stage, in the service's order, whose enetPulseName or name contains
     * relegation in any case; gives 0 for a null season, a null stage list or no match.
     */
    private static int findRelegationStageId(TournamentSeason season) {
        if (season == null || season.season == null || season.season.stages == null) {
            return 0;
        }
        for (TournamentSeason.Stage stage : season.season.stages) {
            if (contains(stage.enetPulseName, RELEGATION) || contains(stage.name, RELEGATION)) {
                return stage.id;
            }
        }
        return 0;
    }

    private static boolean contains(String text, String part) {
        // Null text counts as no match instead of throwing; toLowerCase uses the default locale.
        return text != null && text.toLowerCase().contains(part);
    }
}
