/*
 * Plain data holder for one incident: an elapsed count, an extra count on top of it, and its text
 * and type, each with a getter and setter. The fields are package-private, so classes in this
 * package can also read them directly.
 */
package dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model;

public class Comment {

    int elapsed;

    int elapsedPlus;

    String incidentText;

    String incidentType;

    public int getElapsed() {
        return elapsed;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public int getElapsedPlus() {
        return elapsedPlus;
    }

    public void setElapsedPlus(int elapsedPlus) {
        this.elapsedPlus = elapsedPlus;
    }

    public String getIncidentText() {
        return incidentText;
    }

    public void setIncidentText(String incidentText) {
        this.incidentText = incidentText;
    }

    public String getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }
}
