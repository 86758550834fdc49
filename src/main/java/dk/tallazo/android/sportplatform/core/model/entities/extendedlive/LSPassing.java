/*
 * Collects six home/away StatVal figures on pass and cross totals and on long, medium and short
 * pass shares, and compares them field by field.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of Passes and Crosses
 *
 */
public class LSPassing {
    public StatVal successfulPasses;
    public StatVal totalPasses;
    public StatVal crosses;
    public StatVal longPassesPercent;
    public StatVal mediumPassesPercent;
    public StatVal shortPassesPercent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LSPassing lsPassing = (LSPassing) o;

        // Each field pair is equal when both are null or when StatVal.equals matches home and away
        // exactly; the first mismatch returns false without checking the rest.
        if (crosses != null ? !crosses.equals(lsPassing.crosses) : lsPassing.crosses != null)
            return false;
        if (longPassesPercent != null ? !longPassesPercent.equals(lsPassing.longPassesPercent) : lsPassing.longPassesPercent != null)
            return false;
        if (mediumPassesPercent != null ? !mediumPassesPercent.equals(lsPassing.mediumPassesPercent) : lsPassing.mediumPassesPercent != null)
            return false;
        if (shortPassesPercent != null ? !shortPassesPercent.equals(lsPassing.shortPassesPercent) : lsPassing.shortPassesPercent != null)
            return false;
        if (successfulPasses != null ? !successfulPasses.equals(lsPassing.successfulPasses) : lsPassing.successfulPasses != null)
            return false;
        if (totalPasses != null ? !totalPasses.equals(lsPassing.totalPasses) : lsPassing.totalPasses != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from crosses and folds the rest with 31 in the same order equals()
        // checks them; null fields add 0, so an all-null instance hashes to 0. If only totalPasses
        // is set and its StatVal hash is h, the result is h, since every earlier term was 0 and it
        // is folded last.
        int result = crosses != null ? crosses.hashCode() : 0;
        result = 31 * result + (longPassesPercent != null ? longPassesPercent.hashCode() : 0);
        result = 31 * result + (mediumPassesPercent != null ? mediumPassesPercent.hashCode() : 0);
        result = 31 * result + (shortPassesPercent != null ? shortPassesPercent.hashCode() : 0);
        result = 31 * result + (successfulPasses != null ? successfulPasses.hashCode() : 0);
        result = 31 * result + (totalPasses != null ? totalPasses.hashCode() : 0);
        return result;
    }
}
