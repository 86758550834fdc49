/*
 * Serializable holder of one float win rate, used by Head2Head for each side. It is read-only.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import java.io.Serializable;

public class WinRate implements Serializable {
    private static final long serialVersionUID = -807649051667231216L;
    private float winRate;

    public float getWinRate() {
        return winRate;
    }
}
