/*
 * Groups three LiveKeyPlayer entries for one side (goalkeeper, scorer and assister) and compares
 * them slot by slot through LiveKeyPlayer.equals. Any slot may be null. equals then requires the
 * other object's slot to be null too, and hashCode counts it as 0.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class LiveKeyPlayersTeam {

    private LiveKeyPlayer goalkeeper;
    private LiveKeyPlayer scorer;
    private LiveKeyPlayer assister;

    public LiveKeyPlayer getGoalkeeper() {
        return goalkeeper;
    }

    public LiveKeyPlayer getScorer() {
        return scorer;
    }

    public LiveKeyPlayer getAssister() {
        return assister;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveKeyPlayersTeam that = (LiveKeyPlayersTeam) o;

        if (assister != null ? !assister.equals(that.assister) : that.assister != null)
            return false;
        if (goalkeeper != null ? !goalkeeper.equals(that.goalkeeper) : that.goalkeeper != null)
            return false;
        if (scorer != null ? !scorer.equals(that.scorer) : that.scorer != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The slot order goalkeeper, scorer, assister feeds the hash, so the same player placed in
        // a different slot generally gives a different hash.
        int result = goalkeeper != null ? goalkeeper.hashCode() : 0;
        result = 31 * result + (scorer != null ? scorer.hashCode() : 0);
        result = 31 * result + (assister != null ? assister.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveKeyPlayersTeam{" +
                "goalKeeper=" + goalkeeper +
                ", scorer=" + scorer +
                ", assister=" + assister +
                '}';
    }
}
