/*
 * Read-only summary of one squad member: identity, shirt number, position, goal and appearance
 * totals, and three status markers.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

public class Player {

    private int id;
    private String name;
    private String position;
    /**
     * The status markers are stored as ints, not booleans, and the code here gives no meaning to
     * any particular value.
     */
    private int hasInjury;
    private int hasSuspension;
    private int hasTransferRumor;
    private int number;
    private int goals;
    private int appearances;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public int getHasInjury() {
        return hasInjury;
    }

    public int getHasSuspension() {
        return hasSuspension;
    }

    public int getHasTransferRumor() {
        return hasTransferRumor;
    }

    public int getNumber() {
        return number;
    }

    public int getGoals() {
        return goals;
    }

    public int getAppearances() {
        return appearances;
    }
}
