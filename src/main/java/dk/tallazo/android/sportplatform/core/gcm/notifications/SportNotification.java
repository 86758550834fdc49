/*
 * Mutable model of one sport push notification: its type, sport, event, side, minute, score and
 * participant. fromBundle reads the push payload, where every value arrives as a string, and
 * setters cover the rest.
 */
package dk.tallazo.android.sportplatform.core.gcm.notifications;

import android.os.Bundle;

import dk.tallazo.android.sportplatform.core.model.entities.Score;

public class SportNotification {

    private Score score;
    private String type;
    private int sportId;
    private int eventId;
    private boolean isHome;
    private int minute = 0;
    private int incidentTypeId;
    private int participantId;
    private String participantName;

    public SportNotification() {
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getIncidentTypeId() {
        return incidentTypeId;
    }

    public void setIncidentTypeId(int incidentTypeId) {
        this.incidentTypeId = incidentTypeId;
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public static SportNotification fromBundle(Bundle payload) {
        SportNotification sportNotification = new SportNotification();
        // Missing numeric keys default to "0". A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, so minute "45" gives 45 but "45+2" throws.
        sportNotification.sportId = Integer.parseInt(payload.getString("sportId", "0"));
        sportNotification.eventId = Integer.parseInt(payload.getString("eventId", "0"));
        // isHome defaults to true when absent, but any present value other than "true", in any
        // letter case, parses to false.
        sportNotification.isHome  = Boolean.parseBoolean(payload.getString("isHome", "true"));
        sportNotification.minute = Integer.parseInt(payload.getString("minute", "0"));
        sportNotification.participantId = Integer.parseInt(payload.getString("participantId", "0"));
        // The name comes from the "player" key and defaults to empty, so {player} in a template is
        // replaced with nothing rather than left in place.
        sportNotification.participantName = payload.getString("player", "");
        sportNotification.type = payload.getString("type", "");
        // score and incidentTypeId are not read from the payload, so they stay null and 0 unless
        // set later.
        return sportNotification;
    }
}
