/*
 * Holds one driver's result line as read from the service, plus three transient values that the
 * app works out after loading and sets through the only setters. Because they are transient,
 * posLoss, prevPosLoss and inRace are left out of serialization and keep their initial values on a
 * freshly built object: 0, 0 and true. Every driver therefore counts as still racing until the app
 * marks otherwise.
 */
package dk.tallazo.android.sportplatform.core.model.f1;

/**
 * One driver's line in a session result (practice, qualification part, grid, race or race-out).
 * posLoss, prevPosLoss and inRace are worked out in the app.
 */
public class DriverResults {

    private int pos;
    private int driverId;
    private String driverName;
    private String driverShortName;
    private int teamId;
    private String teamName;
    private int laps;
    /**
     * Lap time or gap, as text.
     */
    private String time;
    private int pits;
    /**
     * Race time of a classified driver, as text.
     */
    private String duration;
    /**
     * Laps behind the leader, e.g. "1 Lap".
     */
    private String lapsBehind;
    private String comment;

    /**
     * Positive means places won. Starting 5th on the grid and running 2nd gives 3; falling from
     * 2nd to 6th gives -4.
     */
    private transient int posLoss;
    private transient int prevPosLoss;
    /**
     * Starts true, so a result that the app never touches shows as running.
     */
    private transient boolean inRace = true;

    public int getPos() {
        return pos;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverShortName() {
        return driverShortName;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getLaps() {
        return laps;
    }

    public String getTime() {
        return time;
    }

    public int getPits() {
        return pits;
    }

    public String getDuration() {
        return duration;
    }

    public String getLapsBehind() {
        return lapsBehind;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Places gained since the grid; negative when places were lost.
     */
    public int getPosLoss() {
        return posLoss;
    }

    public void setPosLoss(int posLoss) {
        this.posLoss = posLoss;
    }

    /**
     * Places gained since the previous refresh.
     */
    public int getPrevPosLoss() {
        return prevPosLoss;
    }

    public void setPrevPosLoss(int prevPosLoss) {
        this.prevPosLoss = prevPosLoss;
    }

    /**
     * False for drivers who left the race.
     */
    public boolean isInRace() {
        return inRace;
    }

    public void setInRace(boolean inRace) {
        this.inRace = inRace;
    }
}
