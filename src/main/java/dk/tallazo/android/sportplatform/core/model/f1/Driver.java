/*
 * Read-only row of the drivers' standings: rank, points, the driver's names and team, and the
 * country id. Numeric fields missing from the data read as 0.
 */
package dk.tallazo.android.sportplatform.core.model.f1;

/**
 * One row of the drivers' championship.
 */
public class Driver {

    private int id;
    private int rank;
    private String name;
    private String shortName;
    private String teamName;
    private int points;
    private int countryId;

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getPoints() {
        return points;
    }

    public int getCountryId() {
        return countryId;
    }
}
