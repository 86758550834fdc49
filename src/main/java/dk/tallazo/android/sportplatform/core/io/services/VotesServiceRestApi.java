/*
 * Reads the vote for one event with a GET and submits a VotePoll as the body of a POST.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Vote;
import dk.tallazo.android.sportplatform.core.model.entities.VotePoll;

import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface VotesServiceRestApi {

    @GET("/vote/{eventId}")
    Vote vote(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * The explicit header labels the body as JSON. Retrofit serialises poll with its configured
     * converter, and failures surface as unchecked RetrofitError.
     */
    @Headers("Content-Type: application/json")
    @POST("/vote")
    Vote submitVote(@Body VotePoll poll) throws RetrofitError;

}
