/*
 * Read-only win, loss and draw counts held by TeamForm. They stay 0 unless set reflectively.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

public class ResultsCount {

    private int win;
    private int lost;
    private int draw;

    public int getDraw() {
        return draw;
    }

    public int getLost() {
        return lost;
    }

    public int getWin() {
        return win;
    }
}
