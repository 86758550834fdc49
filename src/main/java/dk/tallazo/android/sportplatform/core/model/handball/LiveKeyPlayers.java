/*
 * Pairs the key-player summaries of the home and away sides, one LiveKeyPlayersTeam each. Equality
 * and hashing defer to those two objects, and a null side matches only a null side.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class LiveKeyPlayers {

    private LiveKeyPlayersTeam home;
    private LiveKeyPlayersTeam away;

    public LiveKeyPlayersTeam getHome() {
        return home;
    }

    public LiveKeyPlayersTeam getAway() {
        return away;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveKeyPlayers that = (LiveKeyPlayers) o;

        if (away != null ? !away.equals(that.away) : that.away != null) return false;
        if (home != null ? !home.equals(that.home) : that.home != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // home is folded in first and multiplied by 31, so swapping home and away generally
        // changes the hash.
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (away != null ? away.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveKeyPlayers{" +
                "home=" + home +
                ", away=" + away +
                '}';
    }
}
