/*
 * Declares synchronous Retrofit GET calls for predictions and statistics: team form, short form
 * for an event's teams, league and team performance, and tennis players' form. Form calls come in
 * pairs, one with and one without an event_id query. Club form is keyed by team and tournament
 * template, while national form uses the team alone.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.TennisPlayersForm;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.EventPredictions;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.EventTeamsPerformance;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamFormShort;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.performance.TeamPerformance;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface PredictionStatsServiceRestApi {

    @GET("/events/{eventsId}/teams-short-form")
    TeamFormShort teamsShortFormByEvent(@Path("eventsId") int eventsId) throws RetrofitException;


    @GET("/teams/{teamId}/tournament_templates/{tournamentId}/form")
    TeamForm teamForm(@Path("teamId") int teamId, @Path("tournamentId") int tournamentId) throws RetrofitException;

    /**
     * Adds event_id as a query parameter, e.g. eventId 42 appends ?event_id=42 to the same path as
     * the overload above.
     */
    @GET("/teams/{teamId}/tournament_templates/{tournamentId}/form")
    TeamForm teamForm(@Path("teamId") int teamId, @Path("tournamentId") int tournamentId, @Query("event_id") int eventId) throws RetrofitException;

    @GET("/teams/{teamId}/form")
    TeamForm nationalTeamForm(@Path("teamId") int teamId) throws RetrofitException;

    @GET("/teams/{teamId}/form")
    TeamForm nationalTeamForm(@Path("teamId") int teamId, @Query("event_id") int eventId) throws RetrofitException;

    /**
     * The minute and scores go out as query parameters; minute 60 at 1-0 sends
     * minute=60&homeScore=1&awayScore=0.
     */
    @GET("/events/{eventId}/predictions")
    EventPredictions predictions(@Path("eventId") int eventId, @Query("minute") int minute, @Query("homeScore") int homeScore, @Query("awayScore") int awayScore) throws RetrofitException;

    @GET("/events/{eventId}/teams/standing-rates")
    EventTeamsPerformance leaguePerformance(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * The method parameter tournament fills the {tournaments} placeholder.
     */
    @GET("/teams/{teamId}/tournaments/{tournaments}/team-stats")
    TeamPerformance teamPerformance(@Path("teamId") int teamId, @Path("tournaments") int tournament) throws RetrofitException;

    @GET("/events/{eventId}/players-form")
    TennisPlayersForm tennisPlayersForm(@Path("eventId") int eventId) throws RetrofitException;

}
