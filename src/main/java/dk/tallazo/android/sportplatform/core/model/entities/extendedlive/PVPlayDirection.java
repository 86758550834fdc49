/*
 * Pairs home and away PlayDirection records, with equality and hashing delegated to them.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Pitch view play direction for both sides, home and away
 *
 */
public class PVPlayDirection {
    public PlayDirection home;
    public PlayDirection away;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PVPlayDirection that = (PVPlayDirection) o;

        // Away is checked before home here, which does not affect the result; a null side equals
        // only a null side.
        if (away != null ? !away.equals(that.away) : that.away != null)
            return false;
        if (home != null ? !home.equals(that.home) : that.home != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (away != null ? away.hashCode() : 0);
        return result;
    }
}
