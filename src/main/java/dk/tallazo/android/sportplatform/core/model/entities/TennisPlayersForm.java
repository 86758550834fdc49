/*
 * Holds two TeamForm values, one for the away side and one for the home side; both start null and
 * change only through setters.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;

public class TennisPlayersForm {
    private TeamForm away;
    private TeamForm home;

    public TeamForm getAway() {
        return away;
    }

    public void setAway(TeamForm away) {
        this.away = away;
    }

    public TeamForm getHome() {
        return home;
    }

    public void setHome(TeamForm home) {
        this.home = home;
    }
}
