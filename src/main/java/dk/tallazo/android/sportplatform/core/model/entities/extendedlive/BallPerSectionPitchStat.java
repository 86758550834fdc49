package dk.tallazo.android.sportplatform.core.model.entities.extendedlive;

/**
 * Representation of ball position heatmap for both teams
 *
 */
public class BallPerSectionPitchStat {
    /**
     * Either side may be null, because nothing here sets these fields.
     */
    private BallPositionStat home;
    private BallPositionStat away;

    public BallPositionStat getHome() {
        return home;
    }

    public BallPositionStat getAway() {
        return away;
    }
}
