/*
 * ORMLite DAO for Event rows: a lookup by id, day listings, live counts and round lookups for one
 * sport. Each method builds its query with SelectArg parameters and catches SQLException, logging
 * it and returning an empty list, zero or null, so callers cannot tell a failure from no data. For
 * tournament filters, an empty id list gives an empty answer at once, while null means no filter.
 */
package dk.tallazo.android.sportplatform.core.model.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Queries over the stored events. Query errors are logged and give an empty result.
 */
public class EventDAO extends BaseDaoImpl<Event, Integer> {
    private static final String LOG_TAG = EventDAO.class.getSimpleName();

    private static final String COLUMN_SPORT_ID = "sportId";
    private static final String COLUMN_START_DATE = "startDate";
    private static final String COLUMN_TOURNAMENT_TEMPLATE_ID = "tournamentTemplateId";
    private static final String COLUMN_STATUS_TYPE = "statusType";
    private static final String COLUMN_EXTENDED_STATUS_TYPE = "extendedStatusType";
    /**
     * Compared with eq, so stored status text must match exactly, including case.
     */
    private static final String STATUS_IN_PROGRESS = "inprogress";

    public EventDAO(ConnectionSource connectionSource, Class<Event> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The stored event, or null.
     */
    public Event getEventByEventId(int eventId) {
        try {
            return queryForId(eventId);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getEventByEventId: ", e);
            return null;
        }
    }

    /**
     * Events of the sport starting on the calendar day of the given date, by start time.
     */
    public List<Event> getEvents(SportType sportType, Date date) {
        return getEvents(sportType, date, null);
    }

    /**
     * Events of the sport starting on the calendar day of the given date, by start time. With a
     * non-null list only events of those tournament templates are returned.
     */
    public List<Event> getEvents(SportType sportType, Date date, List<Integer> tournamentTemplateIds) {
        // An empty list allows no templates, so no query runs and no IN with zero values is built;
        // null skips the filter altogether.
        if (tournamentTemplateIds != null && tournamentTemplateIds.isEmpty()) {
            return new ArrayList<>();
        }
        // dayEnd adds one calendar day to dayStart, so the window is [midnight, next midnight) and
        // lasts 23 or 25 hours across a daylight-saving change.
        Date dayStart = DateUtils.getDateStart(date);
        Calendar dayEnd = Calendar.getInstance();
        dayEnd.setTime(dayStart);
        dayEnd.add(Calendar.DATE, 1);
        try {
            QueryBuilder<Event, Integer> qb = queryBuilder();
            Where<Event, Integer> where = qb.where();
            where.eq(COLUMN_SPORT_ID, new SelectArg(sportType.getId()))
                    .and().ge(COLUMN_START_DATE, new SelectArg(dayStart))
                    .and().lt(COLUMN_START_DATE, new SelectArg(dayEnd.getTime()));
            // The extra and() joins the chain above: sport AND start >= day AND start < next day
            // AND template IN ids.
            if (tournamentTemplateIds != null) {
                where.and().in(COLUMN_TOURNAMENT_TEMPLATE_ID, tournamentTemplateIds);
            }
            qb.orderBy(COLUMN_START_DATE, true);
            return qb.query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getEvents: ", e);
            return new ArrayList<>();
        }
    }

    /**
     * Number of live events of the sport.
     */
    public long getLiveCount(SportType sportType) {
        return getLiveCountTop(sportType, null);
    }

    /**
     * Number of live events of the sport; with a non-null list only those of the given tournament
     * templates. An event is live when its extended status type, or (without one) its status
     * type, is "inprogress", as Event.isLive decides.
     */
    public long getLiveCountTop(SportType sportType, List<Integer> tournamentTemplateIds) {
        if (tournamentTemplateIds != null && tournamentTemplateIds.isEmpty()) {
            return 0;
        }
        try {
            QueryBuilder<Event, Integer> qb = queryBuilder();
            // ORMLite keeps a stack of clauses, and and(2) or or(2) pop two and push their join.
            // Below, [sport, ext=inprogress, ext null, ext=''] becomes [sport, ext=inprogress,
            // null-or-empty AND status=inprogress], then [sport, ext=inprogress OR (...)], then
            // sport AND (...). An event with no extended status and status inprogress counts; one
            // with extended "finished" does not.
            Where<Event, Integer> where = qb.where();
            where.eq(COLUMN_SPORT_ID, new SelectArg(sportType.getId()));
            where.eq(COLUMN_EXTENDED_STATUS_TYPE, new SelectArg(STATUS_IN_PROGRESS));
            where.isNull(COLUMN_EXTENDED_STATUS_TYPE);
            where.eq(COLUMN_EXTENDED_STATUS_TYPE, new SelectArg(""));
            where.or(2);
            where.eq(COLUMN_STATUS_TYPE, new SelectArg(STATUS_IN_PROGRESS));
            where.and(2);
            where.or(2);
            where.and(2);
            // Pushes the IN clause and ANDs it with the single clause left on the stack.
            if (tournamentTemplateIds != null) {
                where.in(COLUMN_TOURNAMENT_TEMPLATE_ID, tournamentTemplateIds);
                where.and(2);
            }
            // countOf needs a query prepared with setCountOf(true), which makes it SELECT
            // COUNT(*).
            qb.setCountOf(true);
            return countOf(qb.prepare());
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getLiveCountTop: ", e);
            return 0;
        }
    }

    /**
     * Stored events of the sport and tournament template whose round property equals the given
     * round, by start time. The round lives inside the serialized properties, so that filter runs
     * in memory.
     */
    public List<Event> getEventsByRound(SportType sportType, int tournamentTemplateId, String round) {
        // Declared before the try, so a failed query falls through to return an empty list.
        List<Event> result = new ArrayList<>();
        try {
            QueryBuilder<Event, Integer> qb = queryBuilder();
            qb.where().eq(COLUMN_SPORT_ID, new SelectArg(sportType.getId()))
                    .and().eq(COLUMN_TOURNAMENT_TEMPLATE_ID, new SelectArg(tournamentTemplateId));
            // All events of the sport and template are loaded, then filtered by equals on the
            // round. The match is exact and case-sensitive, and a null round matches nothing.
            for (Event e : qb.orderBy(COLUMN_START_DATE, true).query()) {
                if (e.getProperties() != null && round != null && round.equals(e.getProperties().getRound())) {
                    result.add(e);
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getEventsByRound: ", e);
        }
        return result;
    }
}
