/*
 * Summarises a team's recent form: match and goal figures, points against maximum points, rank,
 * goals per match, short results, a form string, win and result breakdowns, and the events
 * involved. equals and hashCode compare by value over the same fields, leaving out rank.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.ArrayList;
import java.util.List;

public class TeamForm {

    /**
     * Non-static inner class, so each instance needs an enclosing TeamForm.
     */
    public class ShortResult {
        public String type;
        public String result;
    }

    private int matches_count;
    private int goals;
    private int goals_diff;
    private int points;
    private int max_points;
    private int rank;
    private float goals_per_match;
    /**
     * Takes part in equals and hashCode, but getFormInPercents never reads it.
     */
    private Integer formInPercents;
    private List<ShortResult> short_results;
    private String form;
    private Wins wins;
    /**
     * Defaults to an empty list. The other object fields have no default and may be null.
     */
    private List<Event> events = new ArrayList<>();
    private ResultsCount resultsCount;

    public Wins getWins() {
        return wins;
    }

    public int getGoals() {
        return goals;
    }

    public int getMatchesCount() {
        return matches_count;
    }

    public int getMaxPoints() {
        return max_points;
    }

    public List<ShortResult> getShortResults() {
        return short_results;
    }

    public String getForm() {
        return form;
    }

    public int getPoints() {
        return points;
    }

    public List<Event> getEvents() {
        return events;
    }

    public Integer getFormInPercents() {
        // Computes the value instead of reading the stored one: 7 points of 15 gives 46.67, which
        // rounds to 47. With max_points 0, 0 points gives NaN, which rounds to 0, and any other
        // points give Infinity, which rounds to Integer.MAX_VALUE.
        return Math.round((Float.valueOf(points) / max_points) * 100);
    }

    /**
     * Returns the same field as getMatchesCount. Likewise, getMax_points and getShort_results
     * duplicate getMaxPoints and getShortResults.
     */
    public int getMatches_count() {
        return matches_count;
    }

    public int getMax_points() {
        return max_points;
    }

    public List<ShortResult> getShort_results() {
        return short_results;
    }

    public ResultsCount getResultsCount() {
        return resultsCount;
    }

    public int getGoalsDiff() {
        return goals_diff;
    }

    public float getGoalsPerMatch() {
        return goals_per_match;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means a subclass instance never equals a TeamForm.
        if (o == null || getClass() != o.getClass()) return false;

        TeamForm teamForm = (TeamForm) o;

        if (goals != teamForm.goals) return false;
        if (goals_diff != teamForm.goals_diff) return false;
        // Float.compare treats -0.0 and 0.0 as different and NaN as equal to NaN.
        if (Float.compare(teamForm.goals_per_match, goals_per_match) != 0) return false;
        if (matches_count != teamForm.matches_count) return false;
        if (max_points != teamForm.max_points) return false;
        if (points != teamForm.points) return false;
        if (events != null ? !events.equals(teamForm.events) : teamForm.events != null)
            return false;
        if (form != null ? !form.equals(teamForm.form) : teamForm.form != null) return false;
        if (formInPercents != null ? !formInPercents.equals(teamForm.formInPercents) : teamForm.formInPercents != null)
            return false;
        // ResultsCount, Wins and ShortResult, as shown, inherit Object.equals, so these objects
        // and the elements of short_results match only by identity.
        if (resultsCount != null ? !resultsCount.equals(teamForm.resultsCount) : teamForm.resultsCount != null)
            return false;
        if (short_results != null ? !short_results.equals(teamForm.short_results) : teamForm.short_results != null)
            return false;
        if (wins != null ? !wins.equals(teamForm.wins) : teamForm.wins != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = events != null ? events.hashCode() : 0;
        result = 31 * result + (form != null ? form.hashCode() : 0);
        result = 31 * result + goals;
        result = 31 * result + goals_diff;
        // Both 0.0 and -0.0 hash to 0 here. Any other value hashes by its bit pattern.
        result = 31 * result + (goals_per_match != +0.0f ? Float.floatToIntBits(goals_per_match) : 0);
        result = 31 * result + matches_count;
        result = 31 * result + max_points;
        result = 31 * result + points;
        result = 31 * result + (short_results != null ? short_results.hashCode() : 0);
        result = 31 * result + (wins != null ? wins.hashCode() : 0);
        result = 31 * result + (formInPercents != null ? formInPercents.hashCode() : 0);
        result = 31 * result + (resultsCount != null ? resultsCount.hashCode() : 0);
        return result;
    }

    public int getRank() {
        return rank;
    }
}
