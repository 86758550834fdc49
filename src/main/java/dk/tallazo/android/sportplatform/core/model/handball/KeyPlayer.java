/*
 * Holds one handball player's match statistics: name and shirt number, goal and shot counts,
 * goalkeeper saves, penalty figures, assists, steals, passing and ball losses, suspensions,
 * further counters and one float. Each percentage is stored as its own int next to its count pair
 * rather than computed here, so the class never checks, for example, that savesPercent fits saves
 * and savesOf. Being Serializable, an instance can be written with standard Java object
 * serialization. KeyPlayersTeam holds these objects by role, and its equality comes down to this
 * class's field-by-field equals.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import java.io.Serializable;

public class KeyPlayer implements Serializable {

    /**
     * The only reference field. It may be null, and equals, hashCode and toString all handle that
     * case.
     */
    private String name;
    private int number;
    private int goals;
    private int shots;
    private int saves;
    private int savesOf;
    /**
     * A whole number. No division happens in this class, so it carries no fraction.
     */
    private int savesPercent;
    private int penaltySaves;
    private int penaltySavesOf;
    private int penaltySavesPercent;
    private int shotOut;
    private int shotBar;
    private int goalsMade;
    private int goalsPercent;
    private int penalty;
    private int penaltyOf;
    private int penaltyPercent;
    private int penaltyFor;
    private int penaltyAgainst;
    private int assists;
    private int steals;
    private int missedPasses;
    private int suspensions;
    private int dropBalls;
    private int rf;
    private int rk;
    /**
     * The only non-integer statistic, so equals and hashCode treat it with float rules rather than
     * plain ==.
     */
    private float mep;

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getGoals() {
        return goals;
    }

    public int getShots() {
        return shots;
    }

    public int getSaves() {
        return saves;
    }

    public int getSavesOf() {
        return savesOf;
    }

    public int getSavesPercent() {
        return savesPercent;
    }

    public int getPenaltySaves() {
        return penaltySaves;
    }

    public int getPenaltySavesOf() {
        return penaltySavesOf;
    }

    public int getPenaltySavesPercent() {
        return penaltySavesPercent;
    }

    public int getShotOut() {
        return shotOut;
    }

    public int getShotBar() {
        return shotBar;
    }

    public int getGoalsMade() {
        return goalsMade;
    }

    public int getGoalsPercent() {
        return goalsPercent;
    }

    public int getPenalty() {
        return penalty;
    }

    public int getPenaltyOf() {
        return penaltyOf;
    }

    public int getPenaltyPercent() {
        return penaltyPercent;
    }

    public int getPenaltyFor() {
        return penaltyFor;
    }

    public int getPenaltyAgainst() {
        return penaltyAgainst;
    }

    public int getAssists() {
        return assists;
    }

    public int getSteals() {
        return steals;
    }

    public int getMissedPasses() {
        return missedPasses;
    }

    public int getSuspensions() {
        return suspensions;
    }

    public int getDropBalls() {
        return dropBalls;
    }

    public int getRf() {
        return rf;
    }

    public int getRk() {
        return rk;
    }

    public float getMep() {
        return mep;
    }

    /**
     * Checks all 27 fields one by one and returns false at the first mismatch. mep uses
     * Float.compare instead of !=, so two NaN values count as equal while 0.0f and -0.0f count as
     * different. name is the only object field and gets a null-safe check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyPlayer keyPlayer = (KeyPlayer) o;

        if (assists != keyPlayer.assists) return false;
        if (dropBalls != keyPlayer.dropBalls) return false;
        if (goals != keyPlayer.goals) return false;
        if (goalsMade != keyPlayer.goalsMade) return false;
        if (goalsPercent != keyPlayer.goalsPercent) return false;
        if (Float.compare(keyPlayer.mep, mep) != 0) return false;
        if (missedPasses != keyPlayer.missedPasses) return false;
        if (number != keyPlayer.number) return false;
        if (penalty != keyPlayer.penalty) return false;
        if (penaltyAgainst != keyPlayer.penaltyAgainst) return false;
        if (penaltyFor != keyPlayer.penaltyFor) return false;
        if (penaltyOf != keyPlayer.penaltyOf) return false;
        if (penaltyPercent != keyPlayer.penaltyPercent) return false;
        if (penaltySaves != keyPlayer.penaltySaves) return false;
        if (penaltySavesOf != keyPlayer.penaltySavesOf) return false;
        if (penaltySavesPercent != keyPlayer.penaltySavesPercent) return false;
        if (rf != keyPlayer.rf) return false;
        if (rk != keyPlayer.rk) return false;
        if (saves != keyPlayer.saves) return false;
        if (savesOf != keyPlayer.savesOf) return false;
        if (savesPercent != keyPlayer.savesPercent) return false;
        if (shotBar != keyPlayer.shotBar) return false;
        if (shotOut != keyPlayer.shotOut) return false;
        if (shots != keyPlayer.shots) return false;
        if (steals != keyPlayer.steals) return false;
        if (suspensions != keyPlayer.suspensions) return false;
        if (name != null ? !name.equals(keyPlayer.name) : keyPlayer.name != null) return false;

        return true;
    }

    /**
     * Combines the same 27 fields in a 31-multiplier chain that starts from the name's hash, or 0
     * for null. Int overflow simply wraps, which is harmless for a hash. For mep, -0.0f equals
     * +0.0f under !=, so both add 0; the hash stays valid even though equals tells them apart,
     * because unequal objects may share a hash. Any other value adds its IEEE bits, for example
     * 1.0f adds 1065353216.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + number;
        result = 31 * result + goals;
        result = 31 * result + shots;
        result = 31 * result + saves;
        result = 31 * result + savesOf;
        result = 31 * result + savesPercent;
        result = 31 * result + penaltySaves;
        result = 31 * result + penaltySavesOf;
        result = 31 * result + penaltySavesPercent;
        result = 31 * result + shotOut;
        result = 31 * result + shotBar;
        result = 31 * result + goalsMade;
        result = 31 * result + goalsPercent;
        result = 31 * result + penalty;
        result = 31 * result + penaltyOf;
        result = 31 * result + penaltyPercent;
        result = 31 * result + penaltyFor;
        result = 31 * result + penaltyAgainst;
        result = 31 * result + assists;
        result = 31 * result + steals;
        result = 31 * result + missedPasses;
        result = 31 * result + suspensions;
        result = 31 * result + dropBalls;
        result = 31 * result + rf;
        result = 31 * result + rk;
        result = 31 * result + (mep != +0.0f ? Float.floatToIntBits(mep) : 0);
        return result;
    }

    /**
     * Lists every field by name, and a null name prints as name='null'.
     */
    @Override
    public String toString() {
        return "KeyPlayer{" +
                "name='" + name + '\'' +
                ", number=" + number +
                ", goals=" + goals +
                ", shots=" + shots +
                ", saves=" + saves +
                ", savesOf=" + savesOf +
                ", savesPercent=" + savesPercent +
                ", penaltySaves=" + penaltySaves +
                ", penaltySavesOf=" + penaltySavesOf +
                ", penaltySavesPercent=" + penaltySavesPercent +
                ", shotOut=" + shotOut +
                ", shotBar=" + shotBar +
                ", goalsMade=" + goalsMade +
                ", goalsPercent=" + goalsPercent +
                ", penalty=" + penalty +
                ", penaltyOf=" + penaltyOf +
                ", penaltyPercent=" + penaltyPercent +
                ", penaltyFor=" + penaltyFor +
                ", penaltyAgainst=" + penaltyAgainst +
                ", assists=" + assists +
                ", steals=" + steals +
                ", missedPasses=" + missedPasses +
                ", suspensions=" + suspensions +
                ", dropBalls=" + dropBalls +
                ", rf=" + rf +
                ", rk=" + rk +
                ", mep=" + mep +
                '}';
    }
}
