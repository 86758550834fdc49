/*
 * Mutable holder for one team's match statistics: percentages, card and suspension counts, shot,
 * save and penalty tallies, and power-play figures. Every field has a plain getter and setter that
 * store the value as given, with no validation and no derived fields, so keeping related numbers
 * consistent is up to whoever fills the object. It overrides none of equals, hashCode or toString,
 * so instances compare by identity and print in Object's default format.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class TeamStatistic {

    /**
     * Held as int, so only whole percentages can be stored, unlike savesPercent, which is a
     * double.
     */
    private int successfulShotsPercent;
    private int successfulAttacksPercent;
    private int suspensions;
    private int yellowCards;
    private int redCards;
    private int totalShots;
    private int totalShotsReceived;
    private int totalSaves;
    private int penaltyShots;
    private int penaltyGoals;
    private int technicalFaults;
    private int totalGoals;
    /**
     * A double, unlike the two int percentages above; nothing here bounds it or derives it from
     * totalSaves and totalShotsReceived.
     */
    private double savesPercent;
    /**
     * A double with no unit fixed by this class; the setter accepts any value, including
     * negatives.
     */
    private double powerPlayTime;
    private int powerPlayGoals;
    private int powerPlayGoalsConceived;
    /**
     * Won, draw and lost are independent counters; no code ties their sum to any other field.
     */
    private int powerPlayWon;
    private int powerPlayDraw;
    private int powerPlayLost;
    /**
     * These three shot outcomes are stored separately from totalShots, and nothing here checks
     * that they add up to it.
     */
    private int shotsBlockedByOpponentTeam;
    private int shotsSavedByOpponentTeam;
    private int shotsMissed;

    public int getSuccessfulShotsPercent() {
        return successfulShotsPercent;
    }

    /**
     * No range check: values below 0 or above 100 are stored unchanged.
     */
    public void setSuccessfulShotsPercent(int successfulShotsPercent) {
        this.successfulShotsPercent = successfulShotsPercent;
    }

    public int getSuccessfulAttacksPercent() {
        return successfulAttacksPercent;
    }

    public void setSuccessfulAttacksPercent(int successfulAttacksPercent) {
        this.successfulAttacksPercent = successfulAttacksPercent;
    }

    public int getSuspensions() {
        return suspensions;
    }

    public void setSuspensions(int suspensions) {
        this.suspensions = suspensions;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public void setYellowCards(int yellowCards) {
        this.yellowCards = yellowCards;
    }

    public int getRedCards() {
        return redCards;
    }

    public void setRedCards(int redCards) {
        this.redCards = redCards;
    }

    public int getTotalShots() {
        return totalShots;
    }

    public void setTotalShots(int totalShots) {
        this.totalShots = totalShots;
    }

    public int getTotalShotsReceived() {
        return totalShotsReceived;
    }

    public void setTotalShotsReceived(int totalShotsReceived) {
        this.totalShotsReceived = totalShotsReceived;
    }

    public int getTotalSaves() {
        return totalSaves;
    }

    /**
     * Setting totalSaves does not update savesPercent; the two must be set separately to stay
     * consistent.
     */
    public void setTotalSaves(int totalSaves) {
        this.totalSaves = totalSaves;
    }

    public int getPenaltyShots() {
        return penaltyShots;
    }

    public void setPenaltyShots(int penaltyShots) {
        this.penaltyShots = penaltyShots;
    }

    public int getPenaltyGoals() {
        return penaltyGoals;
    }

    public void setPenaltyGoals(int penaltyGoals) {
        this.penaltyGoals = penaltyGoals;
    }

    public int getTechnicalFaults() {
        return technicalFaults;
    }

    public void setTechnicalFaults(int technicalFaults) {
        this.technicalFaults = technicalFaults;
    }

    public int getTotalGoals() {
        return totalGoals;
    }

    public void setTotalGoals(int totalGoals) {
        this.totalGoals = totalGoals;
    }

    public double getSavesPercent() {
        return savesPercent;
    }

    /**
     * Stores any double unchanged, including values outside 0 to 100, NaN and infinities.
     */
    public void setSavesPercent(double savesPercent) {
        this.savesPercent = savesPercent;
    }

    public double getPowerPlayTime() {
        return powerPlayTime;
    }

    /**
     * NaN and infinity are accepted here as well, since the setter does no checking.
     */
    public void setPowerPlayTime(double powerPlayTime) {
        this.powerPlayTime = powerPlayTime;
    }

    public int getPowerPlayGoals() {
        return powerPlayGoals;
    }

    public void setPowerPlayGoals(int powerPlayGoals) {
        this.powerPlayGoals = powerPlayGoals;
    }

    public int getPowerPlayGoalsConceived() {
        return powerPlayGoalsConceived;
    }

    public void setPowerPlayGoalsConceived(int powerPlayGoalsConceived) {
        this.powerPlayGoalsConceived = powerPlayGoalsConceived;
    }

    public int getPowerPlayWon() {
        return powerPlayWon;
    }

    public void setPowerPlayWon(int powerPlayWon) {
        this.powerPlayWon = powerPlayWon;
    }

    public int getPowerPlayDraw() {
        return powerPlayDraw;
    }

    public void setPowerPlayDraw(int powerPlayDraw) {
        this.powerPlayDraw = powerPlayDraw;
    }

    public int getPowerPlayLost() {
        return powerPlayLost;
    }

    public void setPowerPlayLost(int powerPlayLost) {
        this.powerPlayLost = powerPlayLost;
    }

    public int getShotsBlockedByOpponentTeam() {
        return shotsBlockedByOpponentTeam;
    }

    public void setShotsBlockedByOpponentTeam(int shotsBlockedByOpponentTeam) {
        this.shotsBlockedByOpponentTeam = shotsBlockedByOpponentTeam;
    }

    public int getShotsSavedByOpponentTeam() {
        return shotsSavedByOpponentTeam;
    }

    public void setShotsSavedByOpponentTeam(int shotsSavedByOpponentTeam) {
        this.shotsSavedByOpponentTeam = shotsSavedByOpponentTeam;
    }

    public int getShotsMissed() {
        return shotsMissed;
    }

    public void setShotsMissed(int shotsMissed) {
        this.shotsMissed = shotsMissed;
    }

}
