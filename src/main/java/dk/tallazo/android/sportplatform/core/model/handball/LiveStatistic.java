/*
 * Holds the live statistics of both teams in a match as two TeamStatistic objects, home and away.
 * equals and hashCode delegate to those objects' own equals and hashCode, with null-safe checks
 * where a null side matches only null.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class LiveStatistic {

    private TeamStatistic home;

    private TeamStatistic away;

    public TeamStatistic getHome() {
        return home;
    }

    public TeamStatistic getAway() {
        return away;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveStatistic that = (LiveStatistic) o;

        if (home != null ? !home.equals(that.home) : that.home != null) return false;
        if (away != null ? !away.equals(that.away) : that.away != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // home is hashed first and then multiplied by 31, so swapping the two sides generally
        // yields a different hash.
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (away != null ? away.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveStatistics{" +
                "home=" + home +
                ", away=" + away +
                '}';
    }
}
