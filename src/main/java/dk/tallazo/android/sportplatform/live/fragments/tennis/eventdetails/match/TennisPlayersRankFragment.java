/*
 * Shows the current form of both tennis players in two CurrentFormView indicators and opens the
 * list of their last matches when the form button is tapped. Dependencies are injected in
 * onCreateView and the indicators are found in onViewCreated. Each time an event arrives, or the
 * fragment resumes with an event already known, loadForm fetches a TennisPlayersForm off the main
 * thread and pushes its home and away halves into the two indicators. A failed fetch leaves the
 * indicators showing what they showed before.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.TennisPlayersForm;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.CurrentFormView;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TennisPlayersRankFragment extends EDBaseFragment implements View.OnClickListener {

    private static final String LOG_TAG = TennisPlayersRankFragment.class.getSimpleName();

    /**
     * Set by the object graph in onCreateView; loadForm calls it, so no form load may start before
     * that injection.
     */
    @Inject PredictionStatsServiceRestApi predictionService;

    /**
     * Last event passed to onEventLoaded; it stays null until then, which is why onResume checks
     * it before reloading.
     */
    private Event mEvent;
    private CurrentFormView mHomeIndicator;
    private CurrentFormView mAwayIndicator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes before inflating so predictionService is already set when any form load
        // uses it.
        SportServiceModule.getObjectGraph().inject(this);
        return inflater.inflate( R.layout.fragment__tennis__rank, container, false );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ed_match__form__current__button).setOnClickListener(this);
        mHomeIndicator = (CurrentFormView) view.findViewById(R.id.ed_match__form__current__home_team_indicator);
        // The two indicators are given opposite side values, home -1 and away 1.
        mHomeIndicator.setSide(-1);
        mAwayIndicator = (CurrentFormView) view.findViewById(R.id.ed_match__form__current__away_team_indicator);
        mAwayIndicator.setSide(1);
    }

    @Override
    public void onEventLoaded( Event event ) {
        super.onEventLoaded( event );
        mEvent = event;
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateViews dereferences mEvent, so a resume before any event has loaded does nothing;
        // otherwise the form is fetched again on every resume.
        if ( mEvent != null ) {
            updateViews();
        }
    }

    private void updateViews() {
        loadForm(mEvent.getEventId());
    }

    private void loadForm( final int eventId ) {

        // subscribeOn applies to the whole chain wherever it appears, so the fetch runs on a
        // computation thread while observeOn delivers the result on the main thread, where the
        // views may be touched.
        Observable.just( eventId )
                .map( new Func1<Integer, TennisPlayersForm>() {
                    @Override
                    public TennisPlayersForm call(Integer integer) {
                        TennisPlayersForm data = null;
                        try {
                            data = predictionService.tennisPlayersForm( mEvent.getEventId() );
                        } catch (RetrofitException e) {
                        }
                        return data;
                    }
                } )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.computation() )
                .subscribe(
                        new Action1<TennisPlayersForm>() {
                            @Override
                            public void call( TennisPlayersForm tennisPlayersForm ) {
                                // A null form comes from a swallowed RetrofitException in the map
                                // above; skipping it keeps the indicators' previous content.
                                if ( tennisPlayersForm != null ) {
                                    mHomeIndicator.updateWithTennisData(mEvent, tennisPlayersForm.getHome(), mEvent.getFullHomeNameForTennis());
                                    mAwayIndicator.updateWithTennisData(mEvent, tennisPlayersForm.getAway(), mEvent.getFullAwayNameForTennis());
                                }
                            }
                        },
                        RxUtils.DEFAULT_ERROR_ACTION
                );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_match__form__current__button:
                // Opens the last-matches screen for the current event's id through
                // OpenDetailsHelper.
                OpenDetailsHelper.with(getActivity()).open(TennisLastMatchesFragment.class, getEvent().getEventId());
                break;
        }
    }

}
