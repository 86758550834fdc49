/*
 * Payload of a score update: a plain home and away count and, for sports that have one, an
 * extended text score, which stays null otherwise.
 */
package dk.tallazo.android.sportplatform.core.model.entities.ws;

import dk.tallazo.android.sportplatform.core.model.entities.ExtendedScore;
import dk.tallazo.android.sportplatform.core.model.entities.Score;

/**
 * Data of a SCORE update: the plain score, or an extended score when the sport has one.
 */
public class WebSocketScore {

    private int home;
    private int away;
    private ExtendedScore extendedScore;

    public ExtendedScore getExtendedScore() {
        return extendedScore;
    }

    /**
     * Builds a new Score on every call from the two plain counts.
     */
    public Score toScore() {
        return new Score(home, away);
    }
}
