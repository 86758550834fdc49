/*
 * Holds nine home/away StatVal figures about shots, covering five numbered zones, shots outside
 * the box and an on-target percentage, with null-safe equality, a matching hash and a readable
 * toString.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of LS stats that relate to Shots
 *
 */
public class LSShots {
    /**
     * Every field is a public reference that may be null; equals, hashCode and toString all accept
     * null fields.
     */
    public StatVal shots;
    public StatVal shotsOnTarget;
    public StatVal shotsInZone1;
    public StatVal shotsInZone2;
    public StatVal shotsInZone3;
    public StatVal shotsInZone4;
    public StatVal shotsInZone5;
    public StatVal shotsOutsideBox;
    public StatVal shotsOnTargetPercent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LSShots lsShots = (LSShots) o;

        // A null field equals only a null field; non-null fields defer to StatVal.equals, which
        // compares home and away with Float.compare, so a difference on either side of any of the
        // nine fields makes the instances unequal.
        if (shots != null ? !shots.equals(lsShots.shots) : lsShots.shots != null)
            return false;
        if (shotsInZone1 != null ? !shotsInZone1.equals(lsShots.shotsInZone1) : lsShots.shotsInZone1 != null)
            return false;
        if (shotsInZone2 != null ? !shotsInZone2.equals(lsShots.shotsInZone2) : lsShots.shotsInZone2 != null)
            return false;
        if (shotsInZone3 != null ? !shotsInZone3.equals(lsShots.shotsInZone3) : lsShots.shotsInZone3 != null)
            return false;
        if (shotsInZone4 != null ? !shotsInZone4.equals(lsShots.shotsInZone4) : lsShots.shotsInZone4 != null)
            return false;
        if (shotsInZone5 != null ? !shotsInZone5.equals(lsShots.shotsInZone5) : lsShots.shotsInZone5 != null)
            return false;
        if (shotsOnTarget != null ? !shotsOnTarget.equals(lsShots.shotsOnTarget) : lsShots.shotsOnTarget != null)
            return false;
        if (shotsOnTargetPercent != null ? !shotsOnTargetPercent.equals(lsShots.shotsOnTargetPercent) : lsShots.shotsOnTargetPercent != null)
            return false;
        if (shotsOutsideBox != null ? !shotsOutsideBox.equals(lsShots.shotsOutsideBox) : lsShots.shotsOutsideBox != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields add 0 and the rest are folded with 31 in declaration order, so equal
        // instances, having the same nulls and equal StatVals, always produce the same value.
        int result = shots != null ? shots.hashCode() : 0;
        result = 31 * result + (shotsOnTarget != null ? shotsOnTarget.hashCode() : 0);
        result = 31 * result + (shotsInZone1 != null ? shotsInZone1.hashCode() : 0);
        result = 31 * result + (shotsInZone2 != null ? shotsInZone2.hashCode() : 0);
        result = 31 * result + (shotsInZone3 != null ? shotsInZone3.hashCode() : 0);
        result = 31 * result + (shotsInZone4 != null ? shotsInZone4.hashCode() : 0);
        result = 31 * result + (shotsInZone5 != null ? shotsInZone5.hashCode() : 0);
        result = 31 * result + (shotsOutsideBox != null ? shotsOutsideBox.hashCode() : 0);
        result = 31 * result + (shotsOnTargetPercent != null ? shotsOnTargetPercent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null and others through StatVal.toString;
        // StatVal does not override toString, so they appear as the class name, an @ and the hex
        // of StatVal.hashCode rather than as home and away numbers.
        return "LSShots{" +
                "shots=" + shots +
                ", shotsOnTarget=" + shotsOnTarget +
                ", shotsInZone1=" + shotsInZone1 +
                ", shotsInZone2=" + shotsInZone2 +
                ", shotsInZone3=" + shotsInZone3 +
                ", shotsInZone4=" + shotsInZone4 +
                ", shotsInZone5=" + shotsInZone5 +
                ", shotsOutsideBox=" + shotsOutsideBox +
                ", shotsOnTargetPercent=" + shotsOnTargetPercent +
                '}';
    }
}
