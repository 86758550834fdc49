/*
 * Holds the scores of one event by period: a halftime score, a running score, five set scores and
 * five tiebreak scores, any of which may be null. Two values are derived from whichever sets are
 * present: a total games count and the number of the current set. Event stores the whole object in
 * one serialized column, so every field here, and Score itself, must stay Serializable.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

public class DetailedScore implements Serializable {

    /**
     * Changing this value makes Java deserialization reject scores that were stored earlier under
     * the old value.
     */
    private static final long serialVersionUID = 4366596773611792920L;

    /**
     * Any period may be null, and both derived methods below treat a null set as absent.
     */
    private Score halftime;
    private Score runningscore;
    private Score set1;
    private Score set2;
    private Score set3;
    private Score set4;
    private Score set5;
    private Score tiebreak1;
    private Score tiebreak2;
    private Score tiebreak3;
    private Score tiebreak4;
    private Score tiebreak5;

    public Score getHalftime() {
        return halftime;
    }

    public void setHalftime(Score halftime) {
        this.halftime = halftime;
    }

    public Score getRunningscore() {
        return runningscore;
    }

    public void setRunningscore(Score runningscore) {
        this.runningscore = runningscore;
    }

    public Score getSet1() {
        return set1;
    }

    public void setSet1(Score set1) {
        this.set1 = set1;
    }

    public Score getTiebreak1() {
        return tiebreak1;
    }

    public void setTiebreak1(Score tiebreak1) {
        this.tiebreak1 = tiebreak1;
    }

    public Score getSet2() {
        return set2;
    }

    public void setSet2(Score set2) {
        this.set2 = set2;
    }

    public Score getTiebreak2() {
        return tiebreak2;
    }

    public void setTiebreak2(Score tiebreak2) {
        this.tiebreak2 = tiebreak2;
    }

    public Score getSet3() {
        return set3;
    }

    public void setSet3(Score set3) {
        this.set3 = set3;
    }

    public Score getTiebreak3() {
        return tiebreak3;
    }

    public void setTiebreak3(Score tiebreak3) {
        this.tiebreak3 = tiebreak3;
    }

    public Score getSet4() {
        return set4;
    }

    public void setSet4(Score set4) {
        this.set4 = set4;
    }

    public Score getTiebreak4() {
        return tiebreak4;
    }

    public void setTiebreak4(Score tiebreak4) {
        this.tiebreak4 = tiebreak4;
    }

    public Score getSet5() {
        return set5;
    }

    public void setSet5(Score set5) {
        this.set5 = set5;
    }

    public Score getTiebreak5() {
        return tiebreak5;
    }

    public void setTiebreak5(Score tiebreak5) {
        this.tiebreak5 = tiebreak5;
    }

    /**
     * Adds home plus away for every non-null set and ignores halftime, the running score and
     * tiebreaks; sets of 6-4 and 3-6 give 10 + 9 = 19, and no sets give 0.
     */
    public int getGamesCount() {
        int score = 0;
        if (set1 != null) {
            score += set1.getHome() + set1.getAway();
        }
        if (set2 != null) {
            score += set2.getHome() + set2.getAway();
        }
        if (set3 != null) {
            score += set3.getHome() + set3.getAway();
        }
        if (set4 != null) {
            score += set4.getHome() + set4.getAway();
        }
        if (set5 != null) {
            score += set5.getHome() + set5.getAway();
        }
        return score;
    }

    /**
     * The first branch whose set is present and whose next set is null decides the result; with
     * set1 and set2 present and set3 null it returns 2, with only set5 present it returns 5, and
     * with no sets it keeps the default of 1.
     */
    public int getCurrentSet() {
        int set = 1;
        if (set1 != null && set2 == null) {
            set = 1;
        } else if (set2 != null && set3 == null) {
            set = 2;
        } else if (set3 != null && set4 == null) {
            set = 3;
        } else if (set4 != null && set5 == null) {
            set = 4;
        } else if (set5 != null) {
            set = 5;
        }
        return set;
    }

}
