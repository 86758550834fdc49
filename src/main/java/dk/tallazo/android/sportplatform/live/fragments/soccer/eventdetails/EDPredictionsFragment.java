/*
 * Shows three prediction views for an event: who will win, total score and next goal. onCreate
 * injects the service, hides the fragment and logs an analytics event. Each load or update of the
 * event calls startLoadIncidents, which asks the service for predictions off the main thread. On
 * the main thread, a non-null result shows the fragment and fills the three views; a failed
 * request leaves it as it was.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.EventPredictions;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.views.predictions.Prediction2WayView;
import dk.tallazo.android.sportplatform.live.views.predictions.Prediction3WayView;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment which carries all prediction graphics.
 *
 */
public class EDPredictionsFragment extends EDBaseFragment {

    private static final String ODDS_FRAGMENT_TAG = EDPredictionsFragment.class.getSimpleName() + ".ODDS_FRAGMENT_TAG";

    /** Injected fields */
    @Inject
    PredictionStatsServiceRestApi predictionService;

    /** Initialized view fields */
    Prediction3WayView whoWillWin;
    Prediction2WayView totalScores;
    Prediction2WayView nextScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any call to startLoadIncidents, which uses predictionService.
        SportServiceModule.getObjectGraph().inject(this);
        // start hidden; shown once predictions have been received
        getFragmentManager().beginTransaction().hide(this).commit();
        // Logged on every creation, including recreation.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:odds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__odds, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whoWillWin = (Prediction3WayView) view.findViewById(R.id.who_will_win);
        totalScores = (Prediction2WayView) view.findViewById(R.id.total_scores);
        // These lookups must run before predictions arrive, because the subscriber writes to all
        // three views.
        nextScore = (Prediction2WayView) view.findViewById(R.id.next_score);
    }

    @Override
    protected void onEventLoaded(final Event e) {
        super.onEventLoaded(e);
        // Each load or update starts its own independent request.
        startLoadIncidents(e);
    }

    @Override
    public void onEventUpdated(final Event e, final DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        startLoadIncidents(e);
    }

    public void startLoadIncidents(final Event e) {
        // subscribeOn puts the blocking service call on the computation scheduler, and observeOn
        // delivers the result on the main thread, where views may be touched.
        Observable.just(e).map(new Func1<Event, EventPredictions>() {
            @Override
            public EventPredictions call(Event event) {
                EventPredictions predictions = null;
                try {
                    // The current minute and score are sent so the predictions match the match
                    // state, for example minute 60 at 1–0.
                    predictions = predictionService.predictions(e.getEventId(), e.getMinutes(), e.getHomeScore(), e.getAwayScore());
                } catch (RetrofitException e1) {
                    //swallow
                }
                return predictions;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<EventPredictions>() {
                    @Override
                    public void call(EventPredictions eventPredictions) {
                        if (eventPredictions != null) {
                            // show() is called only once predictions exist, and before the views
                            // are filled and made visible.
                            show();
                            whoWillWin.updateWith(eventPredictions.win, e);
                            totalScores.updateTotalScoreChances(eventPredictions.totalScore, e);
                            nextScore.updateNextGoalChances(eventPredictions.nextGoal, e);
                            whoWillWin.setVisibility(View.VISIBLE);
                            totalScores.setVisibility(View.VISIBLE);
                            nextScore.setVisibility(View.VISIBLE);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }
}
