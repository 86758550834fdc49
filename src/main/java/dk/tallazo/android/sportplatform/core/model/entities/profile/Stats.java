/*
 * Six read-only per-player counters held by PlayerProfile: goals, assists, substitutions in and
 * out, and yellow and red cards. With no setters they stay 0 unless filled reflectively.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

public class Stats {

    private int goals;
    private int assists;
    private int substitutionsIn;
    private int substitutionsOut;
    private int yellowCards;
    private int redCards;

    public int getGoals() {
        return goals;
    }

    public int getAssists() {
        return assists;
    }

    public int getSubstitutionsIn() {
        return substitutionsIn;
    }

    public int getSubstitutionsOut() {
        return substitutionsOut;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public int getRedCards() {
        return redCards;
    }
}
