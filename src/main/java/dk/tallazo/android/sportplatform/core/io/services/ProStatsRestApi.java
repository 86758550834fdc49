package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.ActionAreas;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.BallPerSectionPitchStat;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSBallPossession;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSBasicStat;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSPassing;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSShots;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSSpeedRecovery;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVAttackDirection;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVCrossesInPlay;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVPlayDirection;
import dk.tallazo.android.sportplatform.core.views.momentum.MomentumPoint;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit 1 endpoint set for ProStats, one method per path with an optional window. eventId fills
 * the path, and calls block until the response is parsed or a RetrofitException is thrown.
 */
public interface ProStatsRestApi {

    //================
    // Live Stats
    //================

    /**
     * This API gives you basic team stats values that represent the team performance during a match, e.g. team passing accuracy, ball possession, shots taken.
     */
    @GET("/{eventId}/live-stats/basic")
    LSBasicStat liveStatBasic(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * This API gives you basic team stats values for a time period before the final whistle, e.g. team passing accuracy, ball possession, shots taken.
     */
    @GET("/{eventId}/live-stats/basic")
    LSBasicStat liveStatBasic(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;


    /**
     * You get the start and end points of team passes,
     * their direction and attack potential during a match.
     */
    @GET("/{eventId}/live-stats/passing")
    LSPassing liveStatPassing(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * You get the start and end points of team passes,
     * their direction and attack potential for a time period before the final whistle.
     */
    @GET("/{eventId}/live-stats/passing")
    LSPassing liveStatPassing(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;


    /**
     * Ball possession is given per pitch section for each team (one team ball possession is a high ball possession in its field zone).
     * Ball possession is discretized for 3 pitch sections and calculated by dividing actual team ball possession time
     * by total ball possession time on given pitch section, even if team possession time in this field section is 0.
     */
    @GET("/{eventId}/live-stats/ball-possession")
    LSBallPossession liveStatBallPosession(@Path("eventId") int eventId) throws RetrofitException;


    /**
     * Here you can get team speed efficiency during match periods.
     * Speed efficiency represents how long each team player spent the speed in an interval
     * 0-10 km/h ,10-15 km/h ,15-20 km/h
     */
    @GET("/{eventId}/live-stats/recovery-speed")
    LSSpeedRecovery liveStatSpeedRecovery(@Path("eventId") int eventId) throws RetrofitException;


    /**
     * Here you can get team sprint efficiency during a time period before the final whistle.
     * Speed efficiency represents how long each team player spent the speed in an interval 0-10 km/h ,10-15 km/h ,15-20 km/h
     */
    @GET("/{eventId}/live-stats/recovery-speed")
    LSSpeedRecovery liveStatSpeedRecovery(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;

    /**
     * You get the start and end points of team shots, shots on/off target and shots per match.
     */
    @GET("/{eventId}/live-stats/shots")
    LSShots liveStatShots(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * You get the start and end points of team shots, shots on/off target and shots per a match time period before the final whistle.
     */
    @GET("/{eventId}/live-stats/shots")
    LSShots liveStatShots(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;

    //================
    // Pitch Views
    //================

    /**
     * Here you can see the direction of team attack during a match.
     * This view, along with the Attack Direction view,
     * gives developers an easy way to show the number of actions/touches the ball,
     * both defense and attack of home and away team players during a match.
     */
    @GET("/{eventId}/pitch-views/play-direction")
    PVPlayDirection pitchViewsPlayDirection(@Path("eventId") int eventId) throws RetrofitException;


    /**
     * Here you can see the direction of team attack during a time period before final whistle.
     * This view, along with the Attack Direction view,
     * gives developers an easy way to show the number of actions/touches the ball,
     * both defense and attack of home and away team players during a match.
     */
    @GET("/{eventId}/pitch-views/play-direction")
    PVPlayDirection pitchViewsPlayDirection(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;


    /**
     * You get the start and end points of team passes,
     * their direction and attack potential during a match.
     */
    @GET("/{eventId}/pitch-views/attack-direction")
    PVAttackDirection pitchViewsAttackDirection(@Path("eventId") int eventId) throws RetrofitException;


    /**
     * You get the start and end points of team passes,
     * their direction and attack potential during a time period before the final whistle.
     */
    @GET("/{eventId}/pitch-views/attack-direction")
    PVAttackDirection pitchViewsAttackDirection(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;


    /**
     * You get the start point of team crosses in play for home and away team.
     */
    @GET("/{eventId}/pitch-views/crosses-in-play")
    PVCrossesInPlay pitchViewsCrossesInPlay(@Path("eventId") int eventId) throws RetrofitException;

    /**
     * You get the start point of team crosses in play during a time period before the final whistle.
     */
    @GET("/{eventId}/pitch-views/crosses-in-play")
    PVCrossesInPlay pitchViewsCrossesInPlay(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;


    /**
     * You get the team's number of balls won per pitch section (one section for each side of the pitch and the central one).
     */
    @GET("/{eventId}/pitch-views/balls-won")
    BallPerSectionPitchStat pitchViewsBallPerSection(@Path("eventId") int eventId) throws RetrofitException;


    /**
     * Gives you the team's number of balls won per pitch section (one section for each side of the pitch and the central one) during a time period
     * before the final whistle.
     */
    @GET("/{eventId}/pitch-views/balls-won")
    BallPerSectionPitchStat pitchViewsBallPerSection(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;

    //================
    // Momentum Api
    //================

    @GET("/{eventId}/momentum?androidMegaFormat=1")
    List<MomentumPoint> momentum(@Path("eventId") int eventId) throws RetrofitException;


    /**
     * Only the whole-event variant exists here; the adapter overrides it the same way.
     */
    @GET("/{eventId}/actions")
    List<ExtendedAction> extendedActions(@Path("eventId") int eventId) throws RetrofitException;


    @GET("/{eventId}/pitch-views/action-areas")
    ActionAreas actionAreas(@Path("eventId") int eventId) throws RetrofitException;


    @GET("/{eventId}/pitch-views/action-areas")
    ActionAreas actionAreas(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException;
}
