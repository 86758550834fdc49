/*
 * Stores one side's backward, sideward and forward pass counts with their percentage shares, and
 * defines exact field-by-field equality and a matching hash.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of play pitching stats - backward, sideward and
 * forward percentages of passes
 *
 */
public class PlayDirection {
    public int backwardPasses;
    public float backwardPassesPercent;
    public int sidewardPasses;
    public float sidewardPassesPercent;
    public int forwardPasses;
    public float forwardPassesPercent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayDirection that = (PlayDirection) o;

        // Counts use == and percentages Float.compare; no relation between a count and its
        // percentage is enforced, so each field is compared on its own.
        if (backwardPasses != that.backwardPasses) return false;
        if (Float.compare(that.backwardPassesPercent, backwardPassesPercent) != 0) return false;
        if (forwardPasses != that.forwardPasses) return false;
        if (Float.compare(that.forwardPassesPercent, forwardPassesPercent) != 0) return false;
        if (sidewardPasses != that.sidewardPasses) return false;
        if (Float.compare(that.sidewardPassesPercent, sidewardPassesPercent) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded with 31 in declaration order, and 0.0f or -0.0f percentages add 0;
        // e.g. backwardPasses 3 with all else zero gives 3, 93, 2883, 89373, 2770563, then
        // 85887453.
        int result = backwardPasses;
        result = 31 * result + (backwardPassesPercent != +0.0f ? Float.floatToIntBits(backwardPassesPercent) : 0);
        result = 31 * result + sidewardPasses;
        result = 31 * result + (sidewardPassesPercent != +0.0f ? Float.floatToIntBits(sidewardPassesPercent) : 0);
        result = 31 * result + forwardPasses;
        result = 31 * result + (forwardPassesPercent != +0.0f ? Float.floatToIntBits(forwardPassesPercent) : 0);
        return result;
    }
}
