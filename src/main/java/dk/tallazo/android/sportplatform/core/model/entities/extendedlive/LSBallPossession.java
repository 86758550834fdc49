/*
 * Groups eight StatVal figures about possession and attacks, each carrying a home and an away
 * float, into one object whose equality and hash delegate to StatVal. Two instances are equal only
 * when every field pair is both null or equal by StatVal.equals, which compares home and away with
 * Float.compare.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Extended live stats that describe ball possession
 *
 */
public class LSBallPossession {
    public StatVal ballPossession;
    public StatVal ballPossessionMin;
    public StatVal recoveryLine;
    public StatVal shotsOnTarget;
    public StatVal shots;
    public StatVal passes;
    public StatVal fastAttacks;
    public StatVal dangerousAttacks;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LSBallPossession that = (LSBallPossession) o;

        // The ternary keeps the check null-safe: a null field matches only a null field, and a
        // non-null one defers to StatVal.equals. Fields are checked in a different order than
        // hashCode folds them, which changes nothing because both cover the same eight fields.
        if (ballPossession != null ? !ballPossession.equals(that.ballPossession) : that.ballPossession != null)
            return false;
        if (ballPossessionMin != null ? !ballPossessionMin.equals(that.ballPossessionMin) : that.ballPossessionMin != null)
            return false;
        if (dangerousAttacks != null ? !dangerousAttacks.equals(that.dangerousAttacks) : that.dangerousAttacks != null)
            return false;
        if (fastAttacks != null ? !fastAttacks.equals(that.fastAttacks) : that.fastAttacks != null)
            return false;
        if (passes != null ? !passes.equals(that.passes) : that.passes != null) return false;
        if (recoveryLine != null ? !recoveryLine.equals(that.recoveryLine) : that.recoveryLine != null)
            return false;
        if (shots != null ? !shots.equals(that.shots) : that.shots != null) return false;
        if (shotsOnTarget != null ? !shotsOnTarget.equals(that.shotsOnTarget) : that.shotsOnTarget != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so an instance with every field null hashes to 0; otherwise each
        // StatVal hash is folded in declaration order with the multiplier 31.
        int result = ballPossession != null ? ballPossession.hashCode() : 0;
        result = 31 * result + (ballPossessionMin != null ? ballPossessionMin.hashCode() : 0);
        result = 31 * result + (recoveryLine != null ? recoveryLine.hashCode() : 0);
        result = 31 * result + (shotsOnTarget != null ? shotsOnTarget.hashCode() : 0);
        result = 31 * result + (shots != null ? shots.hashCode() : 0);
        result = 31 * result + (passes != null ? passes.hashCode() : 0);
        result = 31 * result + (fastAttacks != null ? fastAttacks.hashCode() : 0);
        result = 31 * result + (dangerousAttacks != null ? dangerousAttacks.hashCode() : 0);
        return result;
    }
}
