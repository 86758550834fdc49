/*
 * Read-only home and away win counts, held by TeamForm.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

public class Wins {

    private int home;
    private int away;

    public int getAway() {
        return away;
    }

    public int getHome() {
        return home;
    }
}
