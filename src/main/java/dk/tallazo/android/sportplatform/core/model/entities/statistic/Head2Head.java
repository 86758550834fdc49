/*
 * Serializable head-to-head summary: a win rate for each side, a draw rate and a list of events.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Head2Head implements Serializable{
    private static final long serialVersionUID = 8116611229304073950L;
    private WinRate homeTeam;
    private WinRate awayTeam;
    /**
     * A plain float, with no range enforced here.
     */
    private float drawRate;

    /**
     * Starts empty, so getEvents is non-null unless the list is replaced. The getter returns the
     * live list.
     */
    private List<Event> events = new ArrayList<>();

    public WinRate getHomeWinRate() {
        return homeTeam;
    }

    public WinRate getAwayWinRate() {
        return awayTeam;
    }

    public float getDrawRate() {
        return drawRate;
    }

    public List<Event> getEvents() {
        return events;
    }
}
