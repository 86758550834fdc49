/*
 * Syncs soccer data limited to a fixed set of tournament template ids read from an integer array
 * resource. A full sync empties the Event table, fetches the teams and tournaments for those ids,
 * and records the sync time only if both come back non-empty. Start and resume each sync the
 * events for those tournaments over three rounds. The same ids supply the WebSocket rooms to join,
 * and failures surface as SyncException.
 */
package dk.tallazo.android.sportplatform.core.db.sync;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DBHelperFactory;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SoccerTournamentsRoundsSyncManager implements ISyncManager {

    private static String LOG_TAG = "SYNC";

    @Inject
    DataProvider dataProvider;

    @Inject
    ApplicationPreferences preferences;

    /**
     * The ids are fixed at construction; every sync call and every channel name uses them.
     */
    private final int[] mTournamentsTemplateIds;

    public SoccerTournamentsRoundsSyncManager() {
        SportServiceModule.getObjectGraph().inject(this);
        // This line must follow the inject call, since preferences is null until the object graph
        // fills it.
        mTournamentsTemplateIds = preferences.getContext().getResources().getIntArray(R.array.sync_tournaments_array);
    }

    @Override
    public void syncApp() throws SyncException {
        Log.i(LOG_TAG, "syncApp start");
        try {
            // Relies on DBHelperFactory.initHelper having run. Otherwise getHelper returns null,
            // and the resulting NullPointerException is not caught here.
            ConnectionSource source = DBHelperFactory.getHelper().getConnectionSource();
            // Dropping and recreating Event clears all stored events before the team and
            // tournament fetches; if those fetches then fail, the table stays empty.
            TableUtils.dropTable(source, Event.class, true);
            TableUtils.createTable(source, Event.class);

            int teamsSynced = dataProvider.syncTeamsByTournamentTemplateIds(mTournamentsTemplateIds).size();
            Log.i(LOG_TAG, "teams synced " + teamsSynced);
            int tournamentsSynced = dataProvider.syncTournamentsByIds(mTournamentsTemplateIds).size();
            Log.i(LOG_TAG, "tournaments synced " + tournamentsSynced);
            // No timestamp is saved on an empty result, so isSyncAppNeeded keeps reporting that a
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
            throw new SyncException("Network error", e);
        }
    }

    @Override
    public boolean isSyncAppNeeded() {
        // Uses the same weekly threshold as the soccer manager: true once more than 604800000 ms
        // have passed since the saved time.
        long lastSync = preferences.getLastSyncTimestampt();
        // one week in milliseconds
        return new Date().getTime() - lastSync > 604800000L;
    }

    @Override
    public void syncOnStart() throws SyncException {
        Log.i(LOG_TAG, "syncOnStart started");
        try {
            dataProvider.syncEventsByTournamentIdsInThreeRounds(mTournamentsTemplateIds);
            Log.i(LOG_TAG, "events synced ");
        } catch (Throwable e) {
            Log.e(LOG_TAG, "syncApp db problems: " + e.getMessage(), e);
            throw new SyncException("Network error", e);
        }
    }

    @Override
    public void syncOnResume() throws SyncException {
        // Makes the same call as syncOnStart, but wraps only SQLException and RetrofitException;
        // runtime exceptions propagate unchanged.
        try {
            dataProvider.syncEventsByTournamentIdsInThreeRounds(mTournamentsTemplateIds);
        } catch (SQLException e) {
            throw new SyncException("Database error", e);
        } catch (RetrofitException e) {
            throw new SyncException("Network error", e);
        }
    }

    @Override
    public void onSubscribeToWebSocketChannels(List<String> channels) {
        for (Integer id: mTournamentsTemplateIds) {
            // Adds one room per template id, each formatted into the tournament_socket_room_format
            // string resource.
            channels.add(preferences.getContext().getString(R.string.tournament_socket_room_format, id));
        }
    }
}
