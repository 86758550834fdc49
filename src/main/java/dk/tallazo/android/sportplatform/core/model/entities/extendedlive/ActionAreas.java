/*
 * Holds four per-area counts for one pitch view and exposes them through getters that map the zone
 * letters A to D, in order, onto left through right.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * __ActionAreas extended live stats representation
 *
 */
public class ActionAreas {
    /**
     * Unassigned int fields stay 0, so each getter returns zero until its value is set.
     */
    private int zoneA;
    private int zoneB;
    private int zoneC;
    private int zoneD;

    public int getLeft() {
        return zoneA;
    }

    public int getCenterLeft() {
        return zoneB;
    }

    public int getCenterRight() {
        return zoneC;
    }

    public int getRight() {
        return zoneD;
    }
}
