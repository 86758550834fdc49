/*
 * Aggregates a team's profile data: squad members, upcoming and finished events, injuries,
 * suspensions and top scorers, plus league position, preferred formation, venue and country
 * details. Every list field starts as an empty ArrayList, so its getter returns a non-null list
 * unless null is stored there later. The members field has no default and may be null.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;

import java.util.ArrayList;
import java.util.List;

public class TeamProfile {

    private int mainTournamentId;
    private Members members;
    /**
     * The getters return these live lists, not copies, so a caller's changes are visible to every
     * other holder of this profile.
     */
    private List<Event> upcomingEvents = new ArrayList<>();
    private List<Event> finishedEvents = new ArrayList<>();
    private List<Injury> injuries = new ArrayList<>();
    private List<Suspension> suspensions = new ArrayList<>();
    private List<TopScorer> topScorers = new ArrayList<>();
    private int leaguePosition;
    private String preferredFormation;
    private String venueName;
    private String countryName;
    /**
     * countryId and countryName are independent fields, and nothing here keeps them consistent.
     */
    private int countryId;

    public int getMainTournamentId() {
        return mainTournamentId;
    }

    public Members getMembers() {
        return members;
    }

    public List<TopScorer> getTopScorers() {
        return topScorers;
    }

    public List<Event> getUpcomingEvents() {
        return upcomingEvents;
    }

    public List<Event> getFinishedEvents() {
        return finishedEvents;
    }

    public List<Injury> getInjuries() {
        return injuries;
    }

    public List<Suspension> getSuspensions() {
        return suspensions;
    }

    public int getLeaguePosition() {
        return leaguePosition;
    }

    public String getPreferredFormation() {
        return preferredFormation;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getCountryId() {
        return countryId;
    }
}
