/*
 * Pairs a calendar date with tournament ids from the service, and lets the app attach Tournament
 * objects whose names getTournamentsCSV joins for display. The attached list is transient and
 * starts empty.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

import dk.tallazo.android.sportplatform.core.model.entities.Tournament;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day of the tournaments calendar: the date and the ids of the tournaments playing that day.
 * The matching local tournaments are attached in the app.
 */
public class CalendarDay {

    private Date date;
    private List<Integer> ids = new ArrayList<>();

    private transient List<Tournament> tournaments = new ArrayList<>();

    public Date getDate() {
        return date;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setTournaments(List<Tournament> tournaments) {
        // Keeps the caller's list as it is, without copying. Null is allowed and makes
        // getTournamentsCSV return "".
        this.tournaments = tournaments;
    }

    /**
     * Names of the attached tournaments joined with ", ", e.g. "Ekstraklasa, Premier League".
     */
    public String getTournamentsCSV() {
        StringBuilder sb = new StringBuilder();
        if (tournaments != null) {
            for (Tournament t : tournaments) {
                // A separator goes only before the second and later names, so one tournament gives
                // just its name and none gives "".
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(t.getName());
            }
        }
        return sb.toString();
    }
}
