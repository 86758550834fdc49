/*
 * One row of a league standings table: team identity, rank, points and goal totals, match win,
 * draw and loss counts, scoring and overtime figures, a percentage, and grouping by standing,
 * division and conference. It is Serializable with a fixed serialVersionUID, and its only declared
 * constructor copies another row. customRank is the only field with a setter and is independent of
 * rank, so reassigning it leaves the supplied rank intact.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import java.io.Serializable;

public class LeagueTableItem implements Serializable{
    /**
     * Fixed so that serialized rows stay readable across compatible field changes. Changing it
     * makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2353819335200161010L;

    private int teamId;
    private String teamName;
    private int rank;
    private int tournamentStageId;
    private int points;
    private int goalsScored;
    private int goalsConceded;
    private int matchesPlayed;
    private int matchesWon;
    private int matchesDraw;
    private int matchesLost;
    private int pointsScored;
    private int pointsConceded;
    private int overtimeWon;
    private int overtimeLost;
    private float percent;
    private int standingId;
    private String rankType;
    private String division;
    private String conference;

    /**
     * Starts at 0, and the copy constructor resets it to 0. Only setCustomRank changes it.
     */
    private int customRank = 0;

    /**
     * Copies another row field by field. tournamentStageId is not copied and keeps its default 0,
     * and customRank is reset to 0 instead of being taken from item. A null item throws
     * NullPointerException at the first getter call. The string fields share the same immutable
     * instances as the source row.
     */
    public LeagueTableItem(LeagueTableItem item) {
        this.teamId = item.getTeamId();
        this.teamName = item.getTeamName();
        this.rank = item.getRank();
        this.points = item.getPoints();
        this.percent = item.getPercent();
        this.goalsScored = item.getGoalsScored();
        this.goalsConceded = item.getGoalsConceded();
        this.matchesPlayed = item.getMatchesPlayed();
        this.matchesWon = item.getMatchesWon();
        this.matchesDraw = item.getMatchesDraw();
        this.matchesLost = item.getMatchesLost();
        this.pointsScored = item.getPointsScored();
        this.pointsConceded = item.getPointsConceded();
        this.overtimeWon = item.getOvertimeWon();
        this.overtimeLost = item.getOvertimeLost();
        this.standingId = item.getStandingId();
        this.rankType = item.getRankType();
        this.division = item.getDivision();
        this.conference = item.getConference();
        this.customRank = 0;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getRank() {
        return rank;
    }

    public int getTournamentStageId() {
        return tournamentStageId;
    }

    public int getPoints() {
        return points;
    }

    public int getGoalsScored() {
        return goalsScored;
    }

    public int getGoalsConceded() {
        return goalsConceded;
    }

    public int getMatchesPlayed() {
        return matchesPlayed;
    }

    public int getMatchesWon() {
        return matchesWon;
    }

    public int getMatchesLost() {
        return matchesLost;
    }

    public int getMatchesDraw() {
        return matchesDraw;
    }

    public String getRankType() {
        return rankType;
    }

    public int getStandingId() {
        return standingId;
    }

    public String getDivision() {
        return division;
    }

    public String getConference() {
        return conference;
    }

    public int getPointsScored() {
        return pointsScored;
    }

    public int getPointsConceded() {
        return pointsConceded;
    }

    public int getOvertimeWon() {
        return overtimeWon;
    }

    public int getOvertimeLost() {
        return overtimeLost;
    }

    public float getPercent() {
        return percent;
    }

    public int getCustomRank() {
        return customRank;
    }

    public void setCustomRank(int customRank) {
        this.customRank = customRank;
    }
}
