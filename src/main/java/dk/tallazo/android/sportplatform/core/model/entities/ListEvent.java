/*
 * Read-only view of one listed event: its sport, both sides' names and scores, tournament name and
 * start time.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.util.Date;

public interface ListEvent {
    int getSportId();

    String getAwayName();

    String getHomeName();

    int getAwayScore();

    int getHomeScore();

    String getTournamentName();

    Date getStartDate();
}
