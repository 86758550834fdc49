/*
 * ORMLite DAO for Team rows: id lookups kept in the caller's order, sport and country filters, and
 * an in-memory tournament template filter over all teams. Every query catches SQLException, logs
 * it under the class name and answers with an empty list or null.
 */
package dk.tallazo.android.sportplatform.core.model.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import dk.tallazo.android.sportplatform.core.model.entities.Team;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Queries over the stored teams. Query errors are logged and give an empty result.
 */
public class TeamDAO extends BaseDaoImpl<Team, Integer> {
    private static final String LOG_TAG = TeamDAO.class.getSimpleName();

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SPORT_ID = "sportId";
    private static final String COLUMN_COUNTRY_ID = "countryId";

    public TeamDAO(ConnectionSource connectionSource, Class<Team> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Stored teams with the given ids, in the order of the ids; unknown ids are skipped.
     */
    public List<Team> getTeamsList(final List<Integer> ids) {
        // Null and empty both give an empty list, and no IN with zero values is run.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // The database returns matches in its own order, so the list is sorted afterwards.
            List<Team> teams = queryBuilder().where().in(COLUMN_ID, ids).query();
            Collections.sort(teams, new Comparator<Team>() {
                @Override
                public int compare(Team lhs, Team rhs) {
                    // Each team ranks by its index in ids, so ids [7, 3, 9] give team 7, then 3,
                    // then 9. A duplicate id uses its first index, and indexes are non-negative,
                    // so the subtraction cannot overflow.
                    return ids.indexOf(lhs.getId()) - ids.indexOf(rhs.getId());
                }
            });
            return teams;
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getTeamsList: ", e);
            return new ArrayList<>();
        }
    }

    public List<Team> getAllTeam() {
        try {
            // getTeamsByTournamentTemplateId also reads through here, so a failure gives it an
            // empty list.
            return queryForAll();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getAllTeam: ", e);
            return new ArrayList<>();
        }
    }

    public List<Team> getTeamsBySportId(int sportId) {
        try {
            return queryBuilder().where().eq(COLUMN_SPORT_ID, new SelectArg(sportId)).query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getTeamsBySportId: ", e);
            return new ArrayList<>();
        }
    }

    /**
     * The stored team, or null.
     */
    public Team getTeam(int teamId) {
        try {
            return queryForId(teamId);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getTeam: ", e);
            return null;
        }
    }

    /**
     * Teams playing in the given tournament template. The template ids are stored as a serialized
     * list, so the filter runs in memory.
     */
    public List<Team> getTeamsByTournamentTemplateId(int tournamentTemplateId) {
        List<Team> result = new ArrayList<>();
        for (Team team : getAllTeam()) {
            // Teams with no stored id collection are skipped; contains boxes the int and compares
            // with equals.
            if (team.getTournamentTemplateId() != null && team.getTournamentTemplateId().contains(tournamentTemplateId)) {
                result.add(team);
            }
        }
        return result;
    }

    public List<Team> getTeamsByCountry(int countryId) {
        try {
            return queryBuilder().where().eq(COLUMN_COUNTRY_ID, new SelectArg(countryId)).query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "getTeamsByCountry: ", e);
            return new ArrayList<>();
        }
    }
}
