/*
 * Declares Retrofit calls for handball match and tournament data. Most calls sit under the
 * handball-pro prefix and take an event id, returning lineups, live statistics, live top players,
 * actions or key players; two take a tournament id. Head-to-head and team form use paths outside
 * that prefix. Calls return the parsed body directly and throw RetrofitException, except one that
 * returns an Observable.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.Head2Head;
import dk.tallazo.android.sportplatform.core.model.handball.Action;
import dk.tallazo.android.sportplatform.core.model.handball.KeyPlayers;
import dk.tallazo.android.sportplatform.core.model.handball.LiveKeyPlayers;
import dk.tallazo.android.sportplatform.core.model.handball.LiveStatistic;
import dk.tallazo.android.sportplatform.core.model.handball.TeamsForm;
import dk.tallazo.android.sportplatform.core.model.handball.TeamsLineUp;
import dk.tallazo.android.sportplatform.core.model.handball.TopPlayers;
import dk.tallazo.android.sportplatform.core.model.handball.TournamentKeyPlayers;

import java.text.DateFormat;
import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Full Handball Pro REST API description
 */
public interface HandballServiceRestApi {

    /**
     * Reuses the formatter instance from SportServiceRestApi; head2Head takes its date query as an
     * already formatted String.
     */
    DateFormat DATE_FORMATTER = SportServiceRestApi.dateFormatter;

    @GET("/h2h/{firstTeamId}/{secondTeamId}")
    Head2Head head2Head(@Path("firstTeamId") int teamOne, @Path("secondTeamId") int teamTwo, @Query("date") String currentDate) throws RetrofitException;

    @GET("/events/{eventId}/teams-form")
    TeamsForm form(@Path("eventId") int eventId) throws RetrofitException;

    @GET("/handball-pro/events/{eventId}/teams-top-players")
    KeyPlayers keyPlayers(@Path("eventId") int eventId) throws RetrofitException;

    @GET("/handball-pro/events/{eventId}/lineups")
    TeamsLineUp lineUp(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * Same endpoint as lineUp, but wrapped in an RxJava Observable and declared without
     * RetrofitException.
     */
    @GET("/handball-pro/events/{eventId}/lineups")
    Observable<TeamsLineUp> lineUpObservable(@Path("eventId") int eventId);

    @GET("/handball-pro/events/{eventId}/live-stats")
    LiveStatistic liveStatistic(@Path("eventId") int eventId) throws RetrofitException;

    @GET("/handball-pro/events/{eventId}/live-top-players")
    LiveKeyPlayers liveKeyPlayers(@Path("eventId") int eventId) throws RetrofitException;

    @GET("/handball-pro/events/{eventId}/actions")
    List<Action> actions(@Path("eventId") int eventId) throws RetrofitException;

    @GET("/handball-pro/tournaments/{tournamentId}/top-players")
    TopPlayers topPlayers(@Path("tournamentId") int tournamentId) throws RetrofitException;

    /**
     * Same endpoint as topPlayers, parsed into TournamentKeyPlayers instead of TopPlayers.
     */
    @GET("/handball-pro/tournaments/{tournamentId}/top-players")
    TournamentKeyPlayers tournamentKeyPlayers(@Path("tournamentId") int tournamentId) throws RetrofitException;
}
