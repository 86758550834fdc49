/*
 * Read-only holder of three match counts attached to a player profile. It has no setters or
 * constructor, so the counts stay 0 unless filled reflectively.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

public class LineupStats {

    private int playerMatches;
    private int lineupMatches;
    private int teamMatches;

    public int getPlayerMatches() {
        return playerMatches;
    }

    public int getLineupMatches() {
        return lineupMatches;
    }

    public int getTeamMatches() {
        return teamMatches;
    }
}
