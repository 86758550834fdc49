/*
 * Models a team's performance response as nested containers that mirror the JSON. rates.team.home
 * and rates.team.away hold the team's rates, rates.league.real holds the league average, and
 * team_stats.real holds the team's table row. Callers walk that chain through the getters, and any
 * link can be null when its key is missing, notably when error is true. Every nested class is
 * Java-serializable with its own fixed serialVersionUID, so the whole tree can be serialized as
 * one object.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic.performance;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;

import java.io.Serializable;

/**
 * A team's stats in one tournament: its home and away rates next to the league average, and its
 * table row. "error" is set by the service when it has no stats for the team. Field names match
 * the JSON keys.
 */
public class TeamPerformance implements Serializable {
    private static final long serialVersionUID = -5313400938472958302L;

    public static class TeamRates implements Serializable {
        private static final long serialVersionUID = 5406209733410342178L;

        private TeamPerformanceParam home;
        private TeamPerformanceParam away;

        public TeamPerformanceParam getHome() {
            return home;
        }

        public TeamPerformanceParam getAway() {
            return away;
        }
    }

    public static class LeagueRates implements Serializable {
        private static final long serialVersionUID = -1419538563862624706L;

        private TeamPerformanceParam real;

        public TeamPerformanceParam getReal() {
            return real;
        }
    }

    public static class Rates implements Serializable {
        private static final long serialVersionUID = 2001784939137813957L;

        private TeamRates team;
        private LeagueRates league;

        public TeamRates getTeam() {
            return team;
        }

        public LeagueRates getLeague() {
            return league;
        }
    }

    public static class TeamStats implements Serializable {
        private static final long serialVersionUID = 8733014318813587201L;

        private LeagueTableItem real;

        public LeagueTableItem getReal() {
            return real;
        }
    }

    private boolean error;
    private Rates rates;
    /**
     * Named after the JSON key team_stats; getTeamStats exposes it under the Java-style name.
     */
    private TeamStats team_stats;

    public boolean isError() {
        return error;
    }

    public Rates getRates() {
        return rates;
    }

    public TeamStats getTeamStats() {
        return team_stats;
    }
}
