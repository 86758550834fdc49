/*
 * Groups the three views of one league table. Each list starts empty, so a view missing from the
 * data reads as an empty list, and the getters return the live lists, not copies.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import java.util.ArrayList;
import java.util.List;

/**
 * A league table in its three forms: overall ("real"), home games only and away games only.
 */
public class TypedLeagueTableItems {

    private List<LeagueTableItem> real = new ArrayList<>();
    private List<LeagueTableItem> home = new ArrayList<>();
    private List<LeagueTableItem> away = new ArrayList<>();

    public List<LeagueTableItem> getReal() {
        return real;
    }

    public List<LeagueTableItem> getHome() {
        return home;
    }

    public List<LeagueTableItem> getAway() {
        return away;
    }
}
