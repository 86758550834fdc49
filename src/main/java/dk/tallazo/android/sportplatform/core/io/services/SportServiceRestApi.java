/*
 * Declares the Retrofit endpoints for events, tournaments, standings, teams, profiles, line-ups,
 * head-to-head data and odds settings, plus constants for sport path segments and date strings.
 * Retrofit fills each {name} placeholder from the matching @Path argument and appends each @Query
 * argument to the URL. Most calls return synchronously and declare RetrofitException.
 * teamSeasonStats and oddsCfg return rx Observables, and tournamentSeason declares RetrofitError
 * instead.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.CountryId;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.model.entities.stage.Group;
import dk.tallazo.android.sportplatform.core.model.entities.stage.StageEvents;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.Head2Head;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamSeasonStats;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;
import dk.tallazo.android.sportplatform.core.model.vo.CalendarDay;
import dk.tallazo.android.sportplatform.core.model.vo.OddsCFG;
import dk.tallazo.android.sportplatform.core.model.vo.TournamentSeason;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface SportServiceRestApi {

    /**
     * Values meant for the {sport} and {sporttype} path segments of the event endpoints.
     */
    public static final String SPORT_SOCCER = "soccer";
    public static final String SPORT_BASKET = "basket";
    public static final String SPORT_ALL = "all";
    /**
     * Use format: yyyy-MM-dd
     */
    String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * Interface fields are implicitly static and final, so every caller shares this one formatter.
     * The single-argument SimpleDateFormat constructor uses the default locale.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat(PATTERN_DATE);

    /**
     * Evaluated once, when the interface is first initialised. A process still running after
     * midnight therefore keeps the earlier day's string here instead of following the clock.
     */
    String DATE_TODAY = new SimpleDateFormat(SportServiceRestApi.PATTERN_DATE).format(Calendar.getInstance().getTime());

    /**
     * date is meant to be in PATTERN_DATE form, such as the output of dateFormatter or DATE_TODAY.
     */
    @GET("/events/{sport}/{date}")
    List<Event> events(@Path("sport") String sport, @Path("date") String date) throws RetrofitException;

    /**
     * Same path as the two-argument overload, with days added as a query parameter.
     */
    @GET("/events/{sport}/{date}")
    List<Event> events(@Path("sport") String sport, @Path("date") String date, @Query("days") int days) throws RetrofitException;

    /**
     * The sport segment is fixed to soccer here. A single tournament id is sent under the
     * array-style ttId[] query name.
     */
    @GET("/events/soccer/{date}")
    List<Event> eventsByDateAndTournament(@Path("date") String date, @Query("ttId[]") int tournament) throws RetrofitException;

    /**
     * Generalises the overload above by taking the sport segment as an argument instead of fixing
     * it to soccer.
     */
    @GET("/events/{sporttype}/{date}")
    List<Event> eventsByDateAndTournament(@Path("sporttype") String sporttype, @Path("date") String date, @Query("ttId[]") int categoryTournament) throws RetrofitException;


    /**
     * Retrofit adds one ttId[] entry for each varargs element, so ids 5 and 7 give two ttId[]
     * parameters. An empty varargs adds none and sends only days.
     */
    @GET("/events/{sporttype}/{date}")
    List<Event> eventsByDateAndTournament(@Path("sporttype") String sporttype, @Path("date") String date, @Query("days") int days, @Query("ttId[]") int... categoryTournaments) throws RetrofitException;

    /**
     * eventId is a long here, while every other event-scoped endpoint in this interface takes an
     * int.
     */
    @GET("/events/{eventId}")
    Event event(@Path("eventId") long eventId) throws RetrofitException;


    @GET("/tournaments/{tournament}/standings")
    List<LeagueTableItem> leagueTable(@Path("tournament") int tournament) throws RetrofitException;


    /**
     * Shares the standings path with leagueTable. stageId is sent as a query to narrow the
     * request.
     */
    @GET("/tournaments/{tournament}/standings")
    List<LeagueTableItem> leagueTable(@Path("tournament") int tournament, @Query("stageId") int stageId) throws RetrofitException;


    /**
     * Adding the type query switches the parsed result from a plain list to TypedLeagueTableItems.
     */
    @GET("/tournaments/{tournament}/standings")
    TypedLeagueTableItems leagueTableByType(@Path("tournament") int tournament, @Query("type") String type) throws RetrofitException;


    @GET("/tournaments/{tournament}/standings")
    TypedLeagueTableItems leagueTableByTypeAndStageId(@Path("tournament") int tournament, @Query("stageId") int stageId, @Query("type") String type) throws RetrofitException;


    @GET("/tournaments/{tournament}/players/top-scorers")
    List<TopScorer> topScorers(@Path("tournament") int tournament) throws RetrofitException;


    /**
     * Returns an rx Observable, so failures reach the subscriber through the Observable rather
     * than being thrown by this call.
     */
    @GET("/events/{eventId}/teams-season-stats")
    Observable<TeamSeasonStats> teamSeasonStats(@Path("eventId") int eventId) throws RetrofitException;


    @GET("/tournaments")
    List<Tournament> tournaments(@Query("sportId") int sportId) throws RetrofitException;

    /**
     * Same repeated ttId[] handling as the varargs events call. Each template id becomes its own
     * parameter.
     */
    @GET("/tournaments")
    List<Tournament> tournamentsByIds(@Query("ttId[]") int... tournamentTemplatesIds) throws RetrofitException;

    @GET("/tournaments/calendar")
    List<CalendarDay> tournamentsCalendar(@Query("days") int days) throws RetrofitException;


    @GET("/tournaments/{tournamentId}/events/upcoming")
    List<Event> upcomingEvents(@Path("tournamentId") int tournamentId) throws RetrofitException;


    @GET("/lineups/enet/{eventId}/{teamId}")
    List<LineUpItem> lineup(@Path("eventId") int eventId, @Path("teamId") int teamId) throws RetrofitException;


    /**
     * The two team ids form the path, and h2hDate is sent under the query name date.
     */
    @GET("/h2h/{homeTeam}/{awayTeam}")
    Head2Head head2head(@Path("homeTeam") int homeTeam, @Path("awayTeam") int awayTeam, @Query("date") String h2hDate) throws RetrofitException;


    /**
     * lat and lng go out as query parameters, and the response is parsed into a CountryId.
     */
    @GET("/teams/country")
    CountryId countryId(@Query("lat") double lat, @Query("lng") double lng) throws RetrofitException;


    @GET("/teams/{teamId}")
    Team team(@Path("teamId") int teamId) throws RetrofitException;


    @GET("/teams")
    List<Team> teams(@Query("sportId") int sportId) throws RetrofitException;


    /**
     * A single id is sent under the array-style ttId[] name, matching the other tournament
     * filters.
     */
    @GET("/teams")
    List<Team> teamsByTournamentId(@Query("ttId[]") int tournamentId) throws RetrofitException;


    @GET("/teams/{teamId}/profile")
    TeamProfile teamProfile(@Path("teamId") int teamId) throws RetrofitException;


    @GET("/teams/{teamId}/players/{playerId}/profile")
    PlayerProfile playerProfile(@Path("teamId") int teamId, @Path("playerId") int playerId) throws RetrofitException;

    /**
     * Same profile path as the two-argument overload, with tournamentTemplateId appended as a
     * query.
     */
    @GET("/teams/{teamId}/players/{playerId}/profile")
    PlayerProfile playerProfile(@Path("teamId") int teamId, @Path("playerId") int playerId, @Query("tournamentTemplateId") int tournamentTemplateId) throws RetrofitException;


    @GET("/tournaments/{tournamentId}/events")
    StageEvents tournamentEvents(@Path("tournamentId") int tournamentId) throws RetrofitException;


    @GET("/tournaments/{tournamentId}/stages/{stageId}/events")
    StageEvents stageEvents(@Path("tournamentId") int tournamentId, @Path("stageId") int stageId) throws RetrofitException;


    @GET("/tournaments/{tournamentId}/stages/groups")
    List<Group> tournamentGroups(@Path("tournamentId") int tournamentId) throws RetrofitException;

    /**
     * Declares Retrofit's unchecked RetrofitError instead of the RetrofitException used by the
     * surrounding methods.
     */
    @GET("/tournaments/{tournamentId}/season")
    TournamentSeason tournamentSeason(@Path("tournamentId") int tournamentId) throws RetrofitError;

    /**
     * Declares no exception, because errors arrive through the returned Observable.
     */
    @GET("/oddsProviders/getByLocation")
    Observable<OddsCFG> oddsCfg(
            @Query("lat") double latitude,
            @Query("lng") double longitude
    );

    /**
     * Only the tournament id is in the path, and nextRounds is the single query parameter.
     */
    @GET("/tournaments/{tournamentId}/roundEvents")
    List<Event> relativeRoundEvents(
            @Path("tournamentId") int tournamentId,
            @Query("nextRounds") int nextRounds
    ) throws RetrofitException;

    /**
     * roundId is a String path segment, so Retrofit URL-encodes it before inserting it into the
     * path.
     */
    @GET("/tournaments/{tournamentId}/rounds/{roundId}/events")
    List<Event> roundEvents(
            @Path("tournamentId") int tournamentId,
            @Path("roundId") String roundId
    )throws RetrofitException;
}
