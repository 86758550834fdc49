/*
 * Data holder with package-private fields and getters only; since nothing in the class sets the
 * fields, they are filled from outside it, by same-package code or reflection.
 */
package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

/**
 * One row of a tennis ranking table.
 */
public class TennisRank {

    int rank;

    String name;

    int points;

    int countryId;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getCountryId() {
        return countryId;
    }
}
