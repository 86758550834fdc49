/*
 * Declares three Retrofit calls against one service. Incident comments and a tournament table are
 * both wrapped in DataList and both take a LanguageType query. Live stats are wrapped in
 * DataListObject and addressed by path.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.Comment;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.DataList;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.DataListObject;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.LiveStat;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.TennisRank;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Use this tjekscore service to get live comment data from the tjekscores api.
 */
public interface TjekscoresService {

    /**
     * Event and LanguageType are sent as capitalised query names, and each list item is parsed as
     * a Comment.
     */
    @GET("/pusher/feed/json/eventIncidentDetails")
    DataList<Comment> comments(
            @Query("Event") int eventId,
            @Query("LanguageType") int languageType) throws RetrofitException;


    @GET("/pusher/feed/json/tournamentTemplateTable")
    DataList<TennisRank> tennisRank(
            @Query("TournamentTemplate") int TemplateId,
            @Query("LanguageType") int languageType) throws RetrofitException;


    /**
     * Unlike the other two calls, this one puts the event id in the path, just before the .json
     * suffix.
     */
    @GET("/api/livestats/{eventId}.json")
    DataListObject<LiveStat> liveStats(
            @Path("eventId") int eventId) throws RetrofitException;

}
