/*
 * ORMLite DAO for Tournament rows, with every list sorted by ascending rank. Each where is built
 * on ORMLite's clause stack: a method leaves exactly one combined clause, then addGender may push
 * a LIKE and AND it on. Lookups go by sport, date overlap, id, and the top flag merged with the
 * user's own top ids.
 */
package dk.tallazo.android.sportplatform.core.model.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Queries over the stored tournaments, ordered by rank. A null gender or BOTH means no gender
 * filter; MALE and FEMALE match the stored gender text ignoring case. Query errors are logged and
 * give an empty result.
 */
public class TournamentDAO extends BaseDaoImpl<Tournament, Integer> {
    private static final String LOG_TAG = TournamentDAO.class.getSimpleName();

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SPORT_ID = "sportId";
    private static final String COLUMN_START_DATE = "startDate";
    private static final String COLUMN_END_DATE = "endDate";
    private static final String COLUMN_IS_TOP = "isTop";
    private static final String COLUMN_GENDER = "gender";
    private static final String COLUMN_RANK = "rank";

    public TournamentDAO(ConnectionSource connectionSource, Class<Tournament> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Tournaments of the sport running on the given date (start date at or before it, end date at
     * or after it).
     */
    public List<Tournament> getActiveTournaments(SportType sportType, Date date) {
        // With begin = end = date, the overlap test becomes start <= date AND end >= date.
        return getActiveTournamentsForPeriod(sportType, date, date);
    }

    /**
     * Tournaments of the sport running at some time between begin and end.
     */
    public List<Tournament> getActiveTournamentsForPeriod(SportType sportType, Date begin, Date end) {
        try {
            QueryBuilder<Tournament, Integer> qb = queryBuilder();
            // Overlap test: a tournament May 1–10 matches the period May 8–20 because May 1 <= May
            // 20 and May 10 >= May 8; one ending May 7 fails the second test.
            qb.where().eq(COLUMN_SPORT_ID, new SelectArg(sportType.getId()))
                    .and().le(COLUMN_START_DATE, new SelectArg(end))
                    .and().ge(COLUMN_END_DATE, new SelectArg(begin));
            qb.orderBy(COLUMN_RANK, true);
            return qb.query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getActiveTournamentsForPeriod: ", e);
            return new ArrayList<>();
        }
    }

    public List<Tournament> getAllTournaments(SportType sportType) {
        return getAllTournaments(sportType, null);
    }

    /**
     * The sport eq must be the only clause on the stack here, so addGender's and(2) joins sport
     * AND gender.
     */
    public List<Tournament> getAllTournaments(SportType sportType, Gender gender) {
        try {
            QueryBuilder<Tournament, Integer> qb = queryBuilder();
            Where<Tournament, Integer> where = qb.where();
            where.eq(COLUMN_SPORT_ID, new SelectArg(sportType.getId()));
            addGender(where, gender);
            qb.orderBy(COLUMN_RANK, true);
            return qb.query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getAllTournaments: ", e);
            return new ArrayList<>();
        }
    }

    /**
     * The stored tournament, or null.
     */
    public Tournament getTournamentById(int tournamentId) {
        try {
            return queryForId(tournamentId);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getTournamentById: ", e);
            return null;
        }
    }

    /**
     * Tournaments of the sport marked as top, plus the ones the user put in his top list.
     */
    public List<Tournament> getTopTournaments(SportType sportType, List<Integer> userTopIds, Gender gender) {
        try {
            QueryBuilder<Tournament, Integer> qb = queryBuilder();
            Where<Tournament, Integer> where = qb.where();
            where.eq(COLUMN_SPORT_ID, new SelectArg(sportType.getId()));
            // With user ids the stack goes [sport, isTop, id IN ids], then or(2) gives [sport,
            // isTop OR id IN], and and(2) gives sport AND (isTop OR id IN). Without them, and(2)
            // gives sport AND isTop, and no empty IN is built.
            if (userTopIds != null && !userTopIds.isEmpty()) {
                where.eq(COLUMN_IS_TOP, new SelectArg(true));
                where.in(COLUMN_ID, userTopIds);
                where.or(2);
            } else {
                where.eq(COLUMN_IS_TOP, new SelectArg(true));
            }
            where.and(2);
            addGender(where, gender);
            qb.orderBy(COLUMN_RANK, true);
            return qb.query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getTopTournaments: ", e);
            return new ArrayList<>();
        }
    }

    /**
     * Joins a gender clause to the single clause already on the where.
     */
    private void addGender(Where<Tournament, Integer> where, Gender gender) throws SQLException {
        // name() gives the constant's name, such as MALE, for the LIKE. and(2) pops the earlier
        // clause and the LIKE; with null or BOTH nothing is pushed, and the earlier clause stays
        // the whole where.
        if (gender != null && gender != Gender.BOTH) {
            // LIKE without wildcards compares ignoring case in SQLite.
            where.like(COLUMN_GENDER, new SelectArg(gender.name()));
            where.and(2);
        }
    }
}
