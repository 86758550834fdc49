/*
 * Groups the highlighted players of one team by role (goalkeeper, scorer and assister), each a
 * KeyPlayer or null.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class KeyPlayersTeam {
    private KeyPlayer goalkeeper;
    private KeyPlayer scorer;
    private KeyPlayer assister;

    public KeyPlayer getGoalkeeper() {
        return goalkeeper;
    }

    public KeyPlayer getScorer() {
        return scorer;
    }

    public KeyPlayer getAssister() {
        return assister;
    }

    /**
     * Each role is compared with a null-safe check, so a missing role matches only another missing
     * role. A present player is compared through KeyPlayer.equals, which checks every statistic.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyPlayersTeam that = (KeyPlayersTeam) o;

        if (assister != null ? !assister.equals(that.assister) : that.assister != null)
            return false;
        if (goalkeeper != null ? !goalkeeper.equals(that.goalkeeper) : that.goalkeeper != null)
            return false;
        if (scorer != null ? !scorer.equals(that.scorer) : that.scorer != null) return false;

        return true;
    }

    /**
     * Hashes goalkeeper, then scorer, then assister, with null adding 0. Because of the 31
     * multiplier, moving the same player to a different role changes the value, which matches
     * equals comparing role by role.
     */
    @Override
    public int hashCode() {
        int result = goalkeeper != null ? goalkeeper.hashCode() : 0;
        result = 31 * result + (scorer != null ? scorer.hashCode() : 0);
        result = 31 * result + (assister != null ? assister.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "KeyPlayersTeam{" +
                "goalkeeper=" + goalkeeper +
                ", scorer=" + scorer +
                ", assister=" + assister +
                '}';
    }
}
