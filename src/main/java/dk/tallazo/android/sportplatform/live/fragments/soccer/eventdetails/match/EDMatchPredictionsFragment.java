/*
 * Shows the who-will-win prediction for an event. Each time the base class reports the event as
 * loaded or updated, load asks the prediction service for predictions for the event's id, minute
 * and score, and the view is then filled in on the main thread. The section is hidden when its
 * view is created and is shown only once a response with a win part arrives.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.EventPredictions;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.predictions.Prediction3WayView;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Compact prediction section: only who will win, for the match tab and the tablet side column.
 * Hidden until predictions arrive; fetched again on every update of the event.
 */
public class EDMatchPredictionsFragment extends EDBaseFragment {

    @Inject
    PredictionStatsServiceRestApi predictionService;

    private Prediction3WayView whoWillWin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__predictions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whoWillWin = (Prediction3WayView) view.findViewById(R.id.who_will_win);
        // Hidden before any event arrives, so an event with no predictions never shows an empty
        // section; in this class only the subscriber in load calls show.
        hideImmediately();
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        load(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        // Predictions depend on the minute and the score, so every update of the event sends a new
        // request.
        load(e);
    }

    private void load(final Event e) {
        // The blocking service call runs inside map, which subscribeOn moves to the computation
        // scheduler; observeOn brings the result back to the main thread for the view work.
        Observable.just(e).map(new Func1<Event, EventPredictions>() {
            @Override
            public EventPredictions call(Event event) {
                EventPredictions predictions = null;
                try {
                    // A RetrofitException leaves predictions null, and the subscriber reads that
                    // as nothing to show, so a failed request neither hides nor clears an earlier
                    // prediction.
                    predictions = predictionService.predictions(event.getEventId(), event.getMinutes(), event.getHomeScore(), event.getAwayScore());
                } catch (RetrofitException e1) {
                    // no predictions: the section stays as it is
                }
                return predictions;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<EventPredictions>() {
                    @Override
                    public void call(EventPredictions predictions) {
                        // isAdded skips responses that arrive after the fragment was detached; a
                        // response without a win part is ignored the same way.
                        if (isAdded() && predictions != null && predictions.win != null) {
                            show();
                            whoWillWin.updateWith(predictions.win, e);
                            whoWillWin.setVisibility(View.VISIBLE);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }
}
