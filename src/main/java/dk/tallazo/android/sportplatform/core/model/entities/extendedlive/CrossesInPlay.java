/*
 * Records one team's crosses and successful crosses from the left and right flanks with their
 * success percentages, and gives them field-by-field value equality.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of crosses created and those that were successful
 * on both sides, left and right
 *
 */
public class CrossesInPlay {
    public int leftCrosses;
    public int leftSuccessfulCrosses;
    public float leftSuccessfulCrossesPercent;
    public int rightCrosses;
    public int rightSuccessfulCrosses;
    public float rightSuccessfulCrossesPercent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CrossesInPlay that = (CrossesInPlay) o;

        // Counts are compared with == and percentages with Float.compare, so an instance holding
        // NaN percentages still equals a copy of itself.
        if (leftCrosses != that.leftCrosses) return false;
        if (leftSuccessfulCrosses != that.leftSuccessfulCrosses) return false;
        if (Float.compare(that.leftSuccessfulCrossesPercent, leftSuccessfulCrossesPercent) != 0) return false;
        if (rightCrosses != that.rightCrosses) return false;
        if (rightSuccessfulCrosses != that.rightSuccessfulCrosses) return false;
        if (Float.compare(that.rightSuccessfulCrossesPercent, rightSuccessfulCrossesPercent) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in declaration order as 31 * result + part, with zero floats adding
        // 0; e.g. leftCrosses 2, leftSuccessfulCrosses 1 and all else 0 gives 2, 63, 1953, 60543,
        // 1876833, then 58181823. Large values wrap around int silently.
        int result = leftCrosses;
        result = 31 * result + leftSuccessfulCrosses;
        result = 31 * result + (leftSuccessfulCrossesPercent != +0.0f ? Float.floatToIntBits(leftSuccessfulCrossesPercent) : 0);
        result = 31 * result + rightCrosses;
        result = 31 * result + rightSuccessfulCrosses;
        result = 31 * result + (rightSuccessfulCrossesPercent != +0.0f ? Float.floatToIntBits(rightSuccessfulCrossesPercent) : 0);
        return result;
    }
}
