/*
 * Holds one golf participant's result row: ID, name, country, stroke counts for up to five rounds,
 * total, par, cut status and rank. The class only reads its private fields and nothing in it
 * assigns them, so an unset value stays at the Java default (0, or null for the strings).
 */
package dk.tallazo.android.sportplatform.core.model.golf;

public class Participant {
    private int participantId;
    private String participantName;
    private int countryId;
    private int strokes_r1;
    private int strokes_r2;
    private int strokes_r3;
    private int strokes_r4;
    private int strokes_r5;
    private int total;
    private int par;
    private String madeCut;
    private int rank;

    public int getParticipantId() {
        return participantId;
    }
    public String getParticipantName() {
        return participantName;
    }

    public int getCountryId() {
        return countryId;
    }

    /**
     * Maps a round number to its stroke field, from 1 giving strokes_r1 up to 5 giving strokes_r5.
     * Any other value, such as 0 or 6, falls out of the switch and throws
     * IllegalArgumentException.
     */
    public int getStrikes(int roundId) {
        switch (roundId) {
            case 1:
                return strokes_r1;
            case 2:
                return strokes_r2;
            case 3:
                return strokes_r3;
            case 4:
                return strokes_r4;
            case 5:
                return strokes_r5;
        }
        throw new IllegalArgumentException("Unknown round Id");
    }

    public int getTotal() {
        return total;
    }

    public int getPar() {
        return par;
    }

    public String getMadeCut() {
        return madeCut;
    }

    public int getRank() {
        return rank;
    }
}
