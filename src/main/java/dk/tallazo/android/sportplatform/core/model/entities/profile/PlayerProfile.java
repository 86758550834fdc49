/*
 * Aggregates one player's profile data: base info, team and tournament template ids, stats, lineup
 * counts, boots, and an injury and a suspension record.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

public class PlayerProfile {

    private PlayerInfo info;
    private int teamId;
    private int tournamentTemplateId;
    private Stats stats;
    private LineupStats lineupStats;
    private Boots boots;
    /**
     * Both incident fields implement IIncident. With no setters, reference fields read null unless
     * filled reflectively.
     */
    private Injury injury;
    private Suspension suspension;

    public PlayerInfo getInfo() {
        return info;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getTournamentTemplateId() {
        return tournamentTemplateId;
    }

    public Stats getStats() {
        return stats;
    }

    public LineupStats getLineupStats() {
        return lineupStats;
    }

    public Boots getBoots() {
        return boots;
    }

    public Injury getInjury() {
        return injury;
    }

    public Suspension getSuspension() {
        return suspension;
    }
}
