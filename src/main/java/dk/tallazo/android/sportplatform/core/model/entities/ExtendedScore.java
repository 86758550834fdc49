/*
 * Holds a score as two text sides for sports whose score is not a plain goal count. The fields are
 * only read, never set here, and a side left unset prints as "null" in toString.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * Score given as text on each side (for scores that are not plain goal counts); stored inside
 * events as a serialized blob.
 */
public class ExtendedScore implements Serializable {
    private static final long serialVersionUID = -3408290616283474730L;

    private String home;
    private String away;

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    /**
     * Same "home - away" form as Score.toString.
     */
    @Override
    public String toString() {
        return home + " - " + away;
    }
}
