/*
 * Holds a team's coach and player lists, both typed as Player. They start empty, and the getters
 * return the live lists, so a caller's edits change this object.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

import java.util.ArrayList;
import java.util.List;

public class Members {

    private List<Player> coach = new ArrayList<>();
    private List<Player> players = new ArrayList<>();

    public List<Player> getCoach() {
        return coach;
    }

    public List<Player> getPlayers() {
        return players;
    }
}
