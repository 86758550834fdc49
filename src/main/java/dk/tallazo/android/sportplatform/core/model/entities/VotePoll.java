/*
 * Carries one vote choice as a string with the id of its event; both are set in the constructor
 * and can be replaced through setters.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

public class VotePoll {

    private String vote;
    private int eventId;

    public VotePoll(final int eventId, final String val) {
        this.eventId = eventId;
        this.vote = val;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(final int eventId) {
        this.eventId = eventId;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(final String vote) {
        this.vote = vote;
    }
}
