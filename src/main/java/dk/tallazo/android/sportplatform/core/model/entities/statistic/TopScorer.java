/*
 * Read-only statistics row for one scorer: identity, team and counts of goals, assists, penalties
 * and opening goals. It is Java-serializable with a fixed serialVersionUID. Changing a field's
 * type makes earlier serialized rows unreadable, while a renamed field just reads back as its
 * default.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import java.io.Serializable;

/**
 * One row of a tournament's (or a team's) top scorers.
 */
public class TopScorer implements Serializable {
    private static final long serialVersionUID = 6132860527447356114L;

    private int id;
    private String name;
    private int teamId;
    private String teamName;
    private int goals;
    private int assists;
    private int penalties;
    /**
     * Goals that opened the scoring of a match.
     */
    private int firstScorer;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getGoals() {
        return goals;
    }

    public int getAssists() {
        return assists;
    }

    public int getPenalties() {
        return penalties;
    }

    public int getFirstScorer() {
        return firstScorer;
    }
}
