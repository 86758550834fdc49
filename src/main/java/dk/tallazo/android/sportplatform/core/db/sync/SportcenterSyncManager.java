/*
 * Runs the app's sync steps through an injected data provider and preferences store. The steps are
 * a full sync of teams, tournaments and grand prixs, a start-up sync of events within three days,
 * a resume sync of today's and yesterday's events per sport type, and a list of web-socket channel
 * names. The constructor fills both dependencies from the shared object graph, so that graph must
 * exist before any instance is created. Retrofit and SQL failures are logged where caught and
 * rethrown as SyncException.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SportcenterSyncManager implements ISyncManager {

    /**
     * These five types drive both syncOnResume and the channel list, and their order sets the
     * order of syncing and of channel names.
     */
    private static final SportType[] SYNC_TYPES = new SportType[]{
            SportType.SOCCER, SportType.TENNIS, SportType.HANDBALL,
            SportType.HOCKEY, SportType.BASKET
    };

    private static String LOG_TAG = "SYNC";

    @Inject
    DataProvider dataProvider;

    @Inject
    ApplicationPreferences preferences;

    public SportcenterSyncManager() {
        // The object graph has to be set up before construction, or these fields stay null and
        // every sync method fails.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public void syncApp() throws SyncException {
        Log.i(LOG_TAG, getClass().getSimpleName());
        Log.i(LOG_TAG, "syncApp start");
        try {
            int teamsSynced = dataProvider.syncTeams().size();
            Log.i(LOG_TAG, "teams synced " + teamsSynced);
            // The no-argument syncTeams call comes first and handball teams are requested
            // separately, each with its own count.
            int handballTeamsSynced = dataProvider.syncTeams(SportType.HANDBALL).size();
            Log.i(LOG_TAG, "handballTeamsSynced synced " + handballTeamsSynced);
            int tournamentsSynced = dataProvider.syncTournaments(SportType.SOCCER).size();
            Log.i(LOG_TAG, "tournaments synced " + tournamentsSynced);
            int tennisSynced = dataProvider.syncTournaments(SportType.TENNIS).size();
            Log.i(LOG_TAG, "tennis tournaments synced " + tennisSynced);

            int gpxSynced = dataProvider.syncGrandPrixs().size();
            Log.i(LOG_TAG, "GPX synced " + gpxSynced);

            // The timestamp is saved before the zero-result check, so a run that throws "Zero
            // results" still delays the next sync for a week.
            preferences.saveLastSyncTimestampt();

            // The check covers four of the counts; the tennis tournament count is only logged, so
            // a zero there does not throw.
            if (teamsSynced == 0 || handballTeamsSynced == 0 || tournamentsSynced == 0 || gpxSynced == 0) {
                throw new SyncException("Zero results");
            }

        } catch (RetrofitException e) {
            Log.e(LOG_TAG, "syncApp network problems", e);
            throw new SyncException("Network error", e);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "syncApp db problems: " + e.getMessage(), e);
            throw new SyncException("Network error", e);
        }
    }

    @Override
    public boolean isSyncAppNeeded() {
        long lastSync = preferences.getLastSyncTimestampt();
        // one week
        return (new Date().getTime() - lastSync) > 604800000L;
    }

    @Override
    public void syncOnStart() throws SyncException {
        Log.i(LOG_TAG, "syncOnStart started");
        try {
            // Soccer runs before tennis, and a failure in the soccer call skips the tennis call
            // entirely.
            dataProvider.syncEventsInThreeDays(SportType.SOCCER);
            dataProvider.syncEventsInThreeDays(SportType.TENNIS);

            Log.i(LOG_TAG, "events synced ");

        } catch (RetrofitException e) {
            Log.e(LOG_TAG, "syncApp network problems", e);
            throw new SyncException("Network error", e);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "syncApp db problems: " + e.getMessage(), e);
            throw new SyncException("Network error", e);
        }
    }

    /*
       Synchronizes today's and yesterday's events for every sync type.
    */
    @Override
    public void syncOnResume() throws SyncException {
        // The first failure rethrows and ends the loop, so the sport types after it get no events
        // synced on that resume.
        for (final SportType type : SYNC_TYPES)
            try {
                // For each type, the current date is synced first and the start of yesterday
                // second.
                dataProvider.syncEvents(type, new Date());
                dataProvider.syncEvents(type, DateUtils.getYesterdayStart());

            } catch (SQLException e) {
                throw new SyncException(e);
            } catch (RetrofitException e) {
                throw new SyncException(e);
            }
    }

    @Override
    public void onSubscribeToWebSocketChannels(List<String> channels) {
        // Names are appended to the caller's list without checking for ones already there, so
        // calling this twice adds each name twice.
        for (final SportType type : SYNC_TYPES)
            channels.add(type.getName());
    }
}
