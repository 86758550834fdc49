/*
 * Declares synchronous Retrofit GET calls for Formula 1 data. Grand prix ids come from grandPrixes
 * and event ids from grandPrixEvents for one grand prix. Both ids together select the grid,
 * practice, qualification, race or race-out results of a session, while drivers and teams return
 * the standings.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.f1.Driver;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.f1.Qualification;
import dk.tallazo.android.sportplatform.core.model.f1.Team;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Full F1 REST API description
 */
public interface F1ServiceRestApi {

    @GET("/f1/gpx")
    List<GrandPrix> grandPrixes() throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events")
    List<GrandPrix.Event> grandPrixEvents(@Path("grandPrixId") int grandPrixId) throws RetrofitException;

    /**
     * Grid, practice, race and race-out all share the DriverResults shape; only qualification is
     * parsed into its own Qualification type.
     */
    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/grid")
    List<DriverResults> grandPrixGrid(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/practice")
    List<DriverResults> grandPrixPractice(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/qualification")
    Qualification grandPrixQualification(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/race")
    List<DriverResults> grandPrixRace(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    /**
     * Race-out is a separate list from race, fetched with the same pair of ids.
     */
    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/race-out")
    List<DriverResults> grandPrixRaceOut(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/standings/drivers")
    List<Driver> drivers() throws RetrofitException;

    @GET("/f1/standings/teams")
    List<Team> teams() throws RetrofitException;

}
