/*
 * Pairs home, away and league-wide performance figures for one event, each as a
 * TeamPerformanceParam.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.performance.TeamPerformanceParam;

public class EventTeamsPerformance {

    private TeamPerformanceParam home_team;
    private TeamPerformanceParam away_team;
    private TeamPerformanceParam league;

    /**
     * The getters expose the snake_case fields under camelCase names, and there are no setters.
     */
    public TeamPerformanceParam getAwayTeam() {
        return away_team;
    }

    public TeamPerformanceParam getHomeTeam() {
        return home_team;
    }

    public TeamPerformanceParam getLeague() {
        return league;
    }
}
