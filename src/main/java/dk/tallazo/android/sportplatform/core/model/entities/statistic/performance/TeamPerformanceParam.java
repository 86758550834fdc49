/*
 * Read-only set of six rates for one team or a league average, used inside TeamPerformance for the
 * home, away and overall values. A key missing from the data leaves its rate at 0.0. The getters
 * give camelCase names to the underscored fields, so renaming a field breaks the JSON mapping
 * without breaking callers.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic.performance;

import java.io.Serializable;

/**
 * Rates of one team (or a league average): win, draw and lost in percent, and per-game averages.
 * Field names match the JSON keys, so they keep their underscores.
 */
public class TeamPerformanceParam implements Serializable {
    private static final long serialVersionUID = 3391525710542281306L;

    private float win;
    private float draw;
    private float lost;
    private float goals_per_game;
    private float conceded_per_game;
    private float points_per_game;

    public float getWin() {
        return win;
    }

    public float getDraw() {
        return draw;
    }

    public float getLost() {
        return lost;
    }

    public float getGoalsPerGame() {
        return goals_per_game;
    }

    public float getConcededPerGame() {
        return conceded_per_game;
    }

    public float getPointsPerGame() {
        return points_per_game;
    }
}
