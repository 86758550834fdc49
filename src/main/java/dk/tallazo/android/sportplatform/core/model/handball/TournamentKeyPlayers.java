/*
 * Read-only lists of a tournament's top scorers, assisters and goalkeepers; they have no
 * initializers, so each stays null when absent. Nothing is imported, so TopScorer here is the
 * handball package's own class.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import java.util.List;

/**
 * The tournament's key players, read from the same top-players response as TopPlayers; each list
 * may be null when the payload leaves it out.
 */
public class TournamentKeyPlayers {

    private List<TopScorer> scorers;
    private List<TopAssister> assisters;
    private List<TopGoalkeeper> goalkeepers;

    public List<TopScorer> getScorers() {
        return scorers;
    }

    public List<TopAssister> getAssisters() {
        return assisters;
    }

    public List<TopGoalkeeper> getGoalkeepers() {
        return goalkeepers;
    }
}
