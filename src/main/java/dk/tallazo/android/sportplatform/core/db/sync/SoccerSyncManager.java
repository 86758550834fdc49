/*
 * Runs the soccer sync schedule against DataProvider. A full sync of teams and soccer tournaments
 * runs at most once a week, events are synced when the app starts and resumes, and the class
 * supplies the WebSocket channel names to join. A full sync records its time in
 * ApplicationPreferences only when both lists come back non-empty, and isSyncAppNeeded compares
 * that time with the current time. Network and database failures surface as SyncException.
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

public class SoccerSyncManager implements ISyncManager {

    private static String LOG_TAG = "SYNC";

    /**
     * Set by the object graph in the constructor; it is package-private so the generated inject
     * adapter can assign it as well.
     */
    @Inject
    DataProvider dataProvider;

    @Inject
    ApplicationPreferences preferences;

    /**
     * This array drives both syncOnResume and the channel list, so a sport added here is both
     * synced and subscribed.
     */
    private static final SportType[] SYNC_TYPES = new SportType[] {
            SportType.SOCCER
    };

    public SoccerSyncManager() {
        // The static object graph must be ready before any instance is made, because the
        // constructor injects itself.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public void syncApp() throws SyncException {
        Log.i(LOG_TAG, "syncApp start");
        try {
            int teamsSynced = dataProvider.syncTeams().size();
            Log.i(LOG_TAG, "teams synced " + teamsSynced);
            int tournamentsSynced = dataProvider.syncTournaments(SportType.SOCCER).size();
            Log.i(LOG_TAG, "tournaments synced " + tournamentsSynced);
            // Throwing here skips saving the timestamp, so isSyncAppNeeded keeps reporting that a
            // sync is needed.
            if (teamsSynced == 0 || tournamentsSynced == 0) {
                throw new SyncException("Zero results");
            }
            preferences.saveLastSyncTimestampt();
        } catch (RetrofitException e) {
            Log.e(LOG_TAG, "syncApp network problems", e);
            throw new SyncException("Network error", e);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "syncApp db problems: " + e.getMessage(), e);
            // Database failures are wrapped with the same message as network failures; the
            // SQLException stays as the cause.
            throw new SyncException("Network error", e);
        }
    }

    @Override
    public boolean isSyncAppNeeded() {
        // The comparison is strict: with the last sync exactly 604800000 ms ago this returns
        // false, and one millisecond later it returns true.
        long lastSync = preferences.getLastSyncTimestampt();
        // one week in milliseconds
        return new Date().getTime() - lastSync > 604800000L;
    }

    @Override
    public void syncOnStart() throws SyncException {
        Log.i(LOG_TAG, "syncOnStart started");
        try {
            dataProvider.syncEventsInThreeDays(SportType.SOCCER);
            Log.i(LOG_TAG, "events synced ");
        } catch (Throwable e) {
            Log.e(LOG_TAG, "syncApp db problems: " + e.getMessage(), e);
            throw new SyncException("Network error", e);
        }
    }

    @Override
    public void syncOnResume() throws SyncException {
        // For each type, today's events are synced, then yesterday's. The first failure stops the
        // loop, and later types are not synced.
        for (SportType type : SYNC_TYPES) {
            try {
                dataProvider.syncEvents(type, new Date());
                dataProvider.syncEvents(type, DateUtils.getYesterdayStart());
            } catch (SQLException e) {
                throw new SyncException(e);
            } catch (RetrofitException e) {
                throw new SyncException(e);
            }
        }
    }

    @Override
    public void onSubscribeToWebSocketChannels(List<String> channels) {
        for (SportType type: SYNC_TYPES) {
            // Adds one channel per sport, named by SportType.getName, to the end of the caller's
            // list.
            channels.add(type.getName());
        }
    }
}
