/*
 * Pairs the form records of the home and away teams, held as TeamForm objects from the statistic
 * entities package. It has only getters, and its equals and hashCode defer to TeamForm's own
 * methods for each side, with null matching only null.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;

public class TeamsForm {

    private TeamForm home;
    private TeamForm away;

    public TeamForm getHome() {
        return home;
    }

    public TeamForm getAway() {
        return away;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeamsForm teamsForm = (TeamsForm) o;

        // Checking away before home only changes which mismatch ends the comparison first, not the
        // result.
        if (away != null ? !away.equals(teamsForm.away) : teamsForm.away != null) return false;
        if (home != null ? !home.equals(teamsForm.home) : teamsForm.home != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // home is folded in before away, so swapping the two sides generally changes the hash even
        // though each side's own hash stays the same.
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (away != null ? away.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TeamsForm{" +
                "home=" + home +
                ", away=" + away +
                '}';
    }
}
