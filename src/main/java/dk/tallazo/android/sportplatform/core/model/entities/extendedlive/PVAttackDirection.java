/*
 * Pairs a home and an away AttackDirection and defines equality and hashing by delegating to those
 * two objects.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Pitch view attacking direction represented as attacking direction
 * both sides, home and away
 *
 */
public class PVAttackDirection {
    public AttackDirection home;
    public AttackDirection away;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PVAttackDirection that = (PVAttackDirection) o;

        // A null side matches only null; non-null sides compare all three attack shares exactly
        // through AttackDirection.equals.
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
