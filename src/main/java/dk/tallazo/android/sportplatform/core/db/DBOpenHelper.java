/*
 * Opens the app's SQLite database through OrmLite, creates the tables for events, tournaments,
 * teams and Grand Prix entries, and hands out one lazily built DAO per entity. Android calls
 * onCreate on a fresh database and onUpgrade when DB_VERSION differs from the stored version.
 * onUpgrade drops every table, clears the saved last-sync time through ApplicationPreferences and
 * reruns onCreate, so an upgrade discards all stored rows instead of migrating them. SQL errors
 * during table setup and DAO creation are logged, not thrown.
 */
package dk.tallazo.android.sportplatform.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.model.dao.EventDAO;
import dk.tallazo.android.sportplatform.core.model.dao.GrandPrixDAO;
import dk.tallazo.android.sportplatform.core.model.dao.TeamDAO;
import dk.tallazo.android.sportplatform.core.model.dao.TournamentDAO;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import java.sql.SQLException;

public class DBOpenHelper extends OrmLiteSqliteOpenHelper {

    private final static String LOG_TAG = DBOpenHelper.class.getSimpleName();
    private static final String DB_NAME = "soccer.db";
    /**
     * Changing this number makes onUpgrade run on existing installs, which wipes and recreates all
     * four tables.
     */
    private static final int DB_VERSION = 45;

    private EventDAO mEventDAO;
    private TournamentDAO mTournamentDAO;
    private TeamDAO mTeamDAO;

    private GrandPrixDAO mGrandPrixDAO;

    private ApplicationPreferences mApplicationPreferences;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The application context must be a BaseApplication, otherwise this cast throws
        // ClassCastException while the helper is being built.
        mApplicationPreferences = ((BaseApplication)context.getApplicationContext()).getApplicationPreferences();
        Log.d(LOG_TAG, "DB helper constr");
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables();
    }

    /**
     * Tables are created in a fixed order inside one try block. If one createTable fails, the
     * tables before it exist, the rest are skipped, and the error is only logged.
     */
    private void createTables() {
        try {
            Log.d(LOG_TAG, "try to create db");
            TableUtils.createTable(connectionSource, Event.class);
            TableUtils.createTable(connectionSource, Tournament.class);
            TableUtils.createTable(connectionSource, Team.class);
            TableUtils.createTable(connectionSource, GrandPrix.class);

            Log.d(LOG_TAG, "db has been created");
        } catch (SQLException e) {
            Log.e(LOG_TAG, "db create: ", e);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The steps run as drop, clear, create, so the recreated tables start empty and the saved
        // sync time no longer refers to rows that were just dropped.
        dropTables();
        mApplicationPreferences.clearLastSyncTimestampt();
        onCreate(db, connectionSource);
    }

    private void dropTables() {
        try {
            Log.d(LOG_TAG, "try to upgrade db");
            // Passing true ignores errors, so a table that does not exist yet is skipped instead
            // of aborting the remaining drops.
            TableUtils.dropTable(connectionSource, Event.class, true);
            TableUtils.dropTable(connectionSource, Tournament.class, true);
            TableUtils.dropTable(connectionSource, Team.class, true);
            TableUtils.dropTable(connectionSource, GrandPrix.class, true);
            Log.d(LOG_TAG, "db upgraded");
        } catch (SQLException e) {
            Log.e(LOG_TAG, "db upgrade: ", e);
        }

    }

    @Override
    public void close() {
        // After closing, the cached EventDAO is cleared so the next getEventDAO call builds a new
        // one from the connection source.
        super.close();
        mEventDAO = null;
    }

    /**
     * The DAO is built lazily, and the method is synchronized so concurrent callers share one
     * instance. If construction throws, null is returned and the next call tries again. The other
     * DAO getters follow the same pattern.
     */
    public synchronized EventDAO getEventDAO() {
        if (mEventDAO == null) {
            try {
                mEventDAO = new EventDAO(getConnectionSource(), Event.class);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "getEventDAO error: ", e);
            }
        }
        return mEventDAO;
    }

    public synchronized TournamentDAO getTournamentDAO() {
        if (mTournamentDAO == null) {
            try {
                mTournamentDAO = new TournamentDAO(getConnectionSource(), Tournament.class);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "getTournamentDAO error: ", e);
            }
        }
        return mTournamentDAO;
    }

    public synchronized TeamDAO getTeamDAO() {
        if (mTeamDAO == null) {
            try {
                mTeamDAO = new TeamDAO(getConnectionSource(), Team.class);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "getTeamDAO error: ", e);
            }
        }
        return mTeamDAO;
    }

    public synchronized GrandPrixDAO getGrandPrixDAO() {
        if (mGrandPrixDAO == null) {
            try {
                mGrandPrixDAO = new GrandPrixDAO(getConnectionSource(), GrandPrix.class);
            } catch (SQLException e) {
                Log.e(LOG_TAG, "getGrandPrixDAO error: ", e);
            }
        }
        return mGrandPrixDAO;
    }

}
