/*
 * Pair of home and away goal counts with comparisons and a text form; nothing changes them after
 * construction, and the no-argument constructor leaves a 0 - 0 score.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * Home and away goals; stored inside events as a serialized blob, so the serialVersionUID must not
 * change.
 */
public class Score implements Serializable {
    private static final long serialVersionUID = 2546791204877430215L;

    private int home;
    private int away;

    public Score() {
    }

    public Score(int home, int away) {
        this.home = home;
        this.away = away;
    }

    public int getHome() {
        return home;
    }

    public int getAway() {
        return away;
    }

    public boolean isDraw() {
        // Only equal counts count as a draw, so 0 - 0 is a draw as well.
        return home == away;
    }

    public boolean isHomeAhed() {
        // Strictly greater, so a draw is neither home nor away ahead.
        return home > away;
    }

    public boolean isAwayAhed() {
        return away > home;
    }

    /**
     * Home minus away, e.g. 1 - 3 gives -2.
     */
    public int diff() {
        return home - away;
    }

    /**
     * e.g. "2 - 1".
     */
    @Override
    public String toString() {
        return home + " - " + away;
    }
}
