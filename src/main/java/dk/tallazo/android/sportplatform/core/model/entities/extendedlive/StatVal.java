package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Used for the extended live stats representation, represents as StatVal object
 * one stats entity, containing a float for the home value and a float
 * for the away value.
 *
 */

public class StatVal {
    /**
     * Both values are floats, so integer counts and percents share this one type.
     */
    public float home;
    public float away;

    /**
     * Float.compare is used instead of ==, so NaN equals itself and -0.0f differs from +0.0f.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatVal statVal = (StatVal) o;

        if (Float.compare(statVal.away, away) != 0) return false;
        if (Float.compare(statVal.home, home) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, home 0.0f and away 1.0f give 31*0 + floatToIntBits(1.0f). -0.0f also gives
        // 0 here.
        int result = (home != +0.0f ? Float.floatToIntBits(home) : 0);
        result = 31 * result + (away != +0.0f ? Float.floatToIntBits(away) : 0);
        return result;
    }
}
