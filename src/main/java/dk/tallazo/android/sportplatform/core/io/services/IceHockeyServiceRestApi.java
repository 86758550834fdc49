/*
 * Declares synchronous Retrofit GET calls whose paths all sit under /f1 and return Formula 1 model
 * types. Grand prix ids come from grandPrixes and event ids from grandPrixEvents. Each pair of ids
 * selects grid, practice, qualification, race or race-out results, while drivers and teams give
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
public interface IceHockeyServiceRestApi {

    @GET("/f1/gpx")
    List<GrandPrix> grandPrixes() throws RetrofitException;

    /**
     * The session calls below take this grand prix id together with one of its event ids.
     */
    @GET("/f1/gpx/{grandPrixId}/events")
    List<GrandPrix.Event> grandPrixEvents(@Path("grandPrixId") int grandPrixId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/grid")
    List<DriverResults> grandPrixGrid(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/practice")
    List<DriverResults> grandPrixPractice(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    /**
     * Only qualification uses its own result type; the other session calls share DriverResults.
     */
    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/qualification")
    Qualification grandPrixQualification(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/race")
    List<DriverResults> grandPrixRace(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    @GET("/f1/gpx/{grandPrixId}/events/{eventId}/race-out")
    List<DriverResults> grandPrixRaceOut(@Path("grandPrixId") int grandPrixId, @Path("eventId") int eventId) throws RetrofitException;

    /**
     * The standings calls take no parameters.
     */
    @GET("/f1/standings/drivers")
    List<Driver> drivers() throws RetrofitException;

    @GET("/f1/standings/teams")
    List<Team> teams() throws RetrofitException;

}
