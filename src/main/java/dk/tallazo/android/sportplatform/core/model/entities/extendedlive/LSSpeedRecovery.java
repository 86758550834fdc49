/*
 * Holds the fast, medium and slow recovery figures as three home/away StatVal values, with
 * null-safe value equality and hash.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of speed recovery after losing the ball
 *
 */
public class LSSpeedRecovery {

    public StatVal fast;
    public StatVal medium;
    public StatVal slow;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LSSpeedRecovery that = (LSSpeedRecovery) o;

        // Null matches only null; otherwise StatVal.equals decides. With all three fields null,
        // hashCode returns 0.
        if (fast != null ? !fast.equals(that.fast) : that.fast != null)
            return false;
        if (medium != null ? !medium.equals(that.medium) : that.medium != null)
            return false;
        if (slow != null ? !slow.equals(that.slow) : that.slow != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = fast != null ? fast.hashCode() : 0;
        result = 31 * result + (medium != null ? medium.hashCode() : 0);
        result = 31 * result + (slow != null ? slow.hashCode() : 0);
        return result;
    }
}
