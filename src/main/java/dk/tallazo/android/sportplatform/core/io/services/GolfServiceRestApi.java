/*
 * Declares two Retrofit GET calls for golf: the list of tournaments, and the participant
 * leaderboard for one tournament id.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.golf.Participant;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Full Golf REST API description
 */
public interface GolfServiceRestApi {

    @GET("/golf/tournaments")
    List<Tournament> tournaments() throws RetrofitException;

    @GET("/golf/tournaments/{tournamentId}/leaderboard")
    List<Participant> leaderboard(@Path("tournamentId") int tournamentId) throws RetrofitException;

}
