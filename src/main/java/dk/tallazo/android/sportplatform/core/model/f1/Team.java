/*
 * Read-only row of the constructors' standings: rank, name and points, with the participant id
 * choosing the car picture.
 */
package dk.tallazo.android.sportplatform.core.model.f1;

/**
 * One row of the constructors' championship; participantId picks the car image.
 */
public class Team {

    private int participantId;
    private int rank;
    private String name;
    private int points;

    public int getParticipantId() {
        return participantId;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }
}
