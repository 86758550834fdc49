/*
 * ORMLite DAO over GrandPrix rows for listing, lookup by id, finding the next weekend and writing
 * changes back; each method catches SQLException, logs it and answers with an empty list, null or
 * 0.
 */
package dk.tallazo.android.sportplatform.core.model.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Queries over the stored grand prix weekends. Query errors are logged and give an empty result.
 */
public class GrandPrixDAO extends BaseDaoImpl<GrandPrix, Integer> {
    private static final String LOG_TAG = GrandPrixDAO.class.getSimpleName();

    private static final String COLUMN_START_DATE = "startDate";
    private static final String COLUMN_END_DATE = "endDate";

    public GrandPrixDAO(ConnectionSource connectionSource, Class<GrandPrix> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * All stored weekends in a list the caller may change.
     */
    public List<GrandPrix> getAll() {
        try {
            // Copied into a new ArrayList, so changes the caller makes never reach ORMLite's own
            // result list.
            return new ArrayList<>(queryForAll());
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getAll: ", e);
            return new ArrayList<>();
        }
    }

    /**
     * The stored weekend, or null.
     */
    public GrandPrix getGrandPrix(int grandPrixId) {
        try {
            return queryForId(grandPrixId);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getGrandPrix: ", e);
            return null;
        }
    }

    /**
     * The earliest weekend that has not ended by the given date (the running one included), or
     * null when there is none.
     */
    public GrandPrix getNextGrandPrix(Date date) {
        try {
            // Filtering on endDate >= date keeps a weekend that started before the date but has
            // not ended, and ordering by startDate then taking the first row gives the earliest.
            // With date May 9, a weekend May 8–10 beats one May 22–24, while one that ended May 3
            // is excluded.
            return queryBuilder()
                    .orderBy(COLUMN_START_DATE, true)
                    .where().ge(COLUMN_END_DATE, new SelectArg(date))
                    .queryForFirst();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getNextGrandPrix: ", e);
            return null;
        }
    }

    /**
     * Writes the weekend back; returns the number of rows changed (0 on failure).
     */
    public int updateGrandPrix(GrandPrix grandPrix) {
        try {
            // update matches the row by id; it also returns 0 when no row has that id.
            return update(grandPrix);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "updateGrandPrix: ", e);
            return 0;
        }
    }
}
