/*
 * Stores one side's left, center and right attack shares as public floats, with value equality
 * that compares each share exactly.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of left, center and right attacks percentages
 *
 */
public class AttackDirection {
    public float leftAttacksPercent;
    public float centerAttacksPercent;
    public float rightAttacksPercent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttackDirection that = (AttackDirection) o;

        // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0f from -0.0f, so
        // two instances both holding NaN are equal while 0.0f and -0.0f are not.
        if (Float.compare(that.centerAttacksPercent, centerAttacksPercent) != 0) return false;
        if (Float.compare(that.leftAttacksPercent, leftAttacksPercent) != 0) return false;
        if (Float.compare(that.rightAttacksPercent, rightAttacksPercent) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Both +0.0f and -0.0f pass the != +0.0f test as zero and hash to 0, so any pair that
        // equals() accepts still gets the same hash.
        int result = (leftAttacksPercent != +0.0f ? Float.floatToIntBits(leftAttacksPercent) : 0);
        result = 31 * result + (centerAttacksPercent != +0.0f ? Float.floatToIntBits(centerAttacksPercent) : 0);
        result = 31 * result + (rightAttacksPercent != +0.0f ? Float.floatToIntBits(rightAttacksPercent) : 0);
        return result;
    }
}
