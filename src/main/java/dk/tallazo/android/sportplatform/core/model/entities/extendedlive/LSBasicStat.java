/*
 * Bundles six home/away StatVal figures for cards, fouls, chances, corners and offsides, with
 * null-safe value equality and a matching hash.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * __LSBasicStat extended live stats representation
 *
 */
public class LSBasicStat {
    public StatVal yellowCards;
    public StatVal redCards;
    public StatVal foulsMade;
    public StatVal chances;
    public StatVal corners;
    public StatVal offsides;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LSBasicStat that = (LSBasicStat) o;

        // Checking stops at the first differing field; a null field equals only a null field, and
        // non-null fields compare through StatVal.equals, which treats 0.0f and -0.0f as
        // different.
        if (chances != null ? !chances.equals(that.chances) : that.chances != null) return false;
        if (corners != null ? !corners.equals(that.corners) : that.corners != null) return false;
        if (foulsMade != null ? !foulsMade.equals(that.foulsMade) : that.foulsMade != null)
            return false;
        if (offsides != null ? !offsides.equals(that.offsides) : that.offsides != null)
            return false;
        if (redCards != null ? !redCards.equals(that.redCards) : that.redCards != null)
            return false;
        if (yellowCards != null ? !yellowCards.equals(that.yellowCards) : that.yellowCards != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folding in declaration order with 31 makes the hash order-sensitive: swapping the
        // yellowCards and redCards values between two instances generally changes it. Null fields
        // add 0.
        int result = yellowCards != null ? yellowCards.hashCode() : 0;
        result = 31 * result + (redCards != null ? redCards.hashCode() : 0);
        result = 31 * result + (foulsMade != null ? foulsMade.hashCode() : 0);
        result = 31 * result + (chances != null ? chances.hashCode() : 0);
        result = 31 * result + (corners != null ? corners.hashCode() : 0);
        result = 31 * result + (offsides != null ? offsides.hashCode() : 0);
        return result;
    }
}
