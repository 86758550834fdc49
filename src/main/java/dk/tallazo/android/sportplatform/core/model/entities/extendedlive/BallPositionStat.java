/*
 * Holds twelve integer counters for balls won in six pitch cells, a count and a percentage for
 * each, and exposes them through getters that map the letter-digit field names to positions.
 */
package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of winning of balls by a particular team
 * at some position on the pitch
 *
 */
public class BallPositionStat {
    /**
     * Letters A, B, C map to left, center, right and digits 1, 2 map to top, bottom in the
     * getters, so ballsWonB2 is read by getBallsWonBottomCenter; being int, the percent fields
     * hold no fractions.
     */
    private int ballsWonA1;
    private int ballsWonA2;
    private int ballsWonA1Percent;
    private int ballsWonA2Percent;
    private int ballsWonB1;
    private int ballsWonB2;
    private int ballsWonB1Percent;
    private int ballsWonB2Percent;
    private int ballsWonC1;
    private int ballsWonC2;
    private int ballsWonC1Percent;
    private int ballsWonC2Percent;


    public int getBallsWonTopLeft() {
        return ballsWonA1;
    }

    public int getBallsWonBottomLeft() {
        return ballsWonA2;
    }

    public int getBallsWonTopCenter() {
        return ballsWonB1;
    }

    public int getBallsWonBottomCenter() {
        return ballsWonB2;
    }

    public int getBallsWonTopRight() {
        return ballsWonC1;
    }

    public int getBallsWonBottomRight() {
        return ballsWonC2;
    }

    public int getBallsWonTopLeftPercent() {
        return ballsWonA1Percent;
    }

    public int getBallsWonBottomLeftPercent() {
        return ballsWonA2Percent;
    }

    public int getBallsWonTopCenterPercent() {
        return ballsWonB1Percent;
    }

    public int getBallsWonBottomCenterPercent() {
        return ballsWonB2Percent;
    }

    public int getBallsWonTopRightPercent() {
        return ballsWonC1Percent;
    }

    public int getBallsWonBottomRightPercent() {
        return ballsWonC2Percent;
    }
}
