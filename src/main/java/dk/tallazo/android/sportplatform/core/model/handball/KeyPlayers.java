/*
 * Pairs the home and away key players of a handball match, each side a KeyPlayersTeam. Equality
 * and hashing pass down to KeyPlayersTeam and from there to KeyPlayer, so two instances are equal
 * only when every statistic of every player matches. Either side may be null, and two null sides
 * count as equal.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class KeyPlayers {
    private KeyPlayersTeam home;
    private KeyPlayersTeam away;

    public KeyPlayersTeam getHome() {
        return home;
    }

    public KeyPlayersTeam getAway() {
        return away;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyPlayers that = (KeyPlayers) o;

        if (away != null ? !away.equals(that.away) : that.away != null) return false;
        if (home != null ? !home.equals(that.home) : that.home != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (away != null ? away.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "KeyPlayers{" +
                "home=" + home +
                ", away=" + away +
                '}';
    }
}
