/*
 * Pairs the home and away CrossesInPlay records and compares or hashes them by delegating to those
 * records, treating null as a value.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of Stats about crosses made in play, both sides, home and away
 *
 */
public class PVCrossesInPlay {
    public CrossesInPlay home;
    public CrossesInPlay away;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PVCrossesInPlay that = (PVCrossesInPlay) o;

        if (away != null ? !away.equals(that.away) : that.away != null)
            return false;
        if (home != null ? !home.equals(that.home) : that.home != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the home hash plus the away hash, with null counting as 0, so
        // swapping home and away usually changes it.
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (away != null ? away.hashCode() : 0);
        return result;
    }
}
