/*
 * Routes each ProStatsRestApi call to one of two backends, chosen per event id: the injected api,
 * or the api field held by the injected ApiHolder. Every method passes its arguments unchanged to
 * whatever getApi returns and lets that backend's RetrofitException propagate. The constructor
 * pulls both fields from the SportServiceModule object graph, so that graph must exist before any
 * instance is created.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.ApiHolder;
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

import javax.inject.Inject;

import retrofit.http.Path;
import retrofit.http.Query;

public class ProStatsAPIAdapter implements ProStatsRestApi {

    /**
     * Backend for event ids below the cutoff in isNeeded, and for every id whenever isEnabled is
     * false.
     */
    @Inject
    ProStatsRestApi api;

    /**
     * Only its api field is read, inside getApi, for event ids at or above the cutoff.
     */
    @Inject
    ApiHolder legacyApi;


    /**
     * Injects both fields during construction so that getApi works straight away. Creating an
     * instance before the object graph exists would not reach the delegating methods.
     */
    public ProStatsAPIAdapter() {
        SportServiceModule.getObjectGraph().inject(this);
    }


    /**
     * Master switch for the routing in getApi. While it returns true, the choice depends on
     * isNeeded alone.
     */
    boolean isEnabled() {
        return true;
    }


    /**
     * Worked example: 2253516 gives false and stays on api, while 2253517 and every larger id give
     * true.
     */
    boolean isNeeded(int eventId) {
        // Events from this id on are served through the legacy api holder.
        return eventId >= 2253517;
    }


    /**
     * Example: with routing enabled, eventId 2253517 returns legacyApi.api and eventId 100 returns
     * api. legacyApi.api is read on every call rather than cached, so the next request sees
     * whatever value it holds at that moment.
     */
    ProStatsRestApi getApi(int eventId) {
        return isEnabled() && isNeeded(eventId) ? legacyApi.api : api;
    }


    /**
     * Each method below picks its backend from eventId alone and returns that backend's result
     * unchanged.
     */
    @Override
    public LSBasicStat liveStatBasic(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).liveStatBasic(eventId);
    }


    /**
     * The minutes value is never checked here and never affects routing. It is forwarded as the
     * forLastMinutes window.
     */
    @Override
    public LSBasicStat liveStatBasic(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).liveStatBasic(eventId, minutes);
    }


    @Override
    public LSPassing liveStatPassing(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).liveStatPassing(eventId);
    }


    @Override
    public LSPassing liveStatPassing(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).liveStatPassing(eventId, minutes);
    }


    /**
     * The method name must match the interface declaration exactly, because the adapter only
     * delegates.
     */
    @Override
    public LSBallPossession liveStatBallPosession(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).liveStatBallPosession(eventId);
    }


    @Override
    public LSSpeedRecovery liveStatSpeedRecovery(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).liveStatSpeedRecovery(eventId);
    }


    @Override
    public LSSpeedRecovery liveStatSpeedRecovery(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).liveStatSpeedRecovery(eventId, minutes);
    }


    @Override
    public LSShots liveStatShots(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).liveStatShots(eventId);
    }


    @Override
    public LSShots liveStatShots(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).liveStatShots(eventId, minutes);
    }


    @Override
    public PVPlayDirection pitchViewsPlayDirection(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).pitchViewsPlayDirection(eventId);
    }


    @Override
    public PVPlayDirection pitchViewsPlayDirection(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).pitchViewsPlayDirection(eventId, minutes);
    }


    @Override
    public PVAttackDirection pitchViewsAttackDirection(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).pitchViewsAttackDirection(eventId);
    }


    @Override
    public PVAttackDirection pitchViewsAttackDirection(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).pitchViewsAttackDirection(eventId, minutes);
    }


    @Override
    public PVCrossesInPlay pitchViewsCrossesInPlay(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).pitchViewsCrossesInPlay(eventId);
    }


    @Override
    public PVCrossesInPlay pitchViewsCrossesInPlay(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).pitchViewsCrossesInPlay(eventId, minutes);
    }


    @Override
    public BallPerSectionPitchStat pitchViewsBallPerSection(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).pitchViewsBallPerSection(eventId);
    }


    @Override
    public BallPerSectionPitchStat pitchViewsBallPerSection(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).pitchViewsBallPerSection(eventId, minutes);
    }


    /**
     * The list is returned as the chosen backend built it. No filtering or ordering happens in the
     * adapter.
     */
    @Override
    public List<MomentumPoint> momentum(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).momentum(eventId);
    }


    @Override
    public List<ExtendedAction> extendedActions(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).extendedActions(eventId);
    }


    @Override
    public ActionAreas actionAreas(@Path("eventId") int eventId) throws RetrofitException {
        return getApi(eventId).actionAreas(eventId);
    }



    /**
     * Like every other overload, this one routes on eventId only, so the same event always reaches
     * the same backend while isEnabled is unchanged.
     */
    @Override
    public ActionAreas actionAreas(@Path("eventId") int eventId, @Query("forLastMinutes") int minutes) throws RetrofitException {
        return getApi(eventId).actionAreas(eventId, minutes);
    }
}
