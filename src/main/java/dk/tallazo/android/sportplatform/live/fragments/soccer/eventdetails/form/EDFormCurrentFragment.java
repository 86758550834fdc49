/*
 * Shows the current form of both teams in one section. The constructor injects the prediction
 * service. onSectionLayoutCreated builds the title, button and two CurrentFormView indicators and
 * starts empty. When the first event arrives, updateViews loads both teams' forms off the main
 * thread, pairs them, and fills the indicators and shows the section only if at least one team has
 * short results. Later event updates do not reload. The button opens EDFormLastMatchesFragment for
 * the same event and logs an analytics event.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.views.CurrentFormView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class EDFormCurrentFragment extends EventSectionFragment {
	private final static String LOG_TAG = EDFormCurrentFragment.class.getSimpleName();

    /**
     * Filled by the object graph in the constructor, through
     * EDFormCurrentFragment$$InjectAdapter.injectMembers.
     */
    @Inject
	PredictionStatsServiceRestApi predictionService;

	private CurrentFormView mHomeIndicator;
	private CurrentFormView mAwayIndicator;
	/**
	 * Distinct from the base class's private subscription; holds only the form load started in
	 * updateViews.
	 */
	private Subscription mSubscription;

	public EDFormCurrentFragment() {
        // Injecting here means predictionService is set before any lifecycle callback can reach
        // loadForm.
        SportServiceModule.getObjectGraph().inject( this );
	}

	@Override
	protected void onSectionLayoutCreated(SectionLayout layout)
	{
		super.onSectionLayoutCreated( layout );

		layout.setTitleText( R.string.title_current_form );
		// Only non-tablet layouts get the title background.
		if(!getResources().getBoolean(R.bool.tablet)){
			layout.setTitleBackground(R.color.bgr_cell_main);
		}


		layout.setButtonText( R.string.label_SeeMatches );
		layout.setButtonEnabled( true );

		View view = layout.inflateBodyView( R.layout.fragment__ed__form__current_new );

		mHomeIndicator = (CurrentFormView)view.findViewById( R.id.ed_match__form__current__home_team_indicator );
		mHomeIndicator.setSide(-1);
		mAwayIndicator = (CurrentFormView)view.findViewById( R.id.ed_match__form__current__away_team_indicator );
		mAwayIndicator.setSide(1);

		// The section stays empty until a pair with results arrives and notifyShowed is called.
		notifyEmpty();
	}

	@Override
	public void onEventLoaded( Event e )
	{
		super.onEventLoaded( e );
		updateViews();
	}

	private void updateViews()
	{
		// getEvent is non-null here because the base class sets mEvent before calling
		// onEventLoaded. combineLatest emits once both loads have emitted one value each.
		mSubscription = Observable.combineLatest(
			loadForm( getEvent().getHomeId() ),
			loadForm( getEvent().getAwayId() ),
			new Func2<TeamForm, TeamForm, TeamFormPair>() {
				@Override
				public TeamFormPair call( TeamForm home, TeamForm away ) {
					return new TeamFormPair( EDFormCurrentFragment.this, home, away );
				}
			} )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new Action1<TeamFormPair>() {
					@Override
					public void call( TeamFormPair tuple ) {
	
						// show the forms when at least one team has results
						if ( ( tuple.home == null && tuple.away == null ) ||
								!( ( tuple.home != null && tuple.home.getShortResults() != null && !tuple.home.getShortResults().isEmpty() ) ||
								( tuple.away != null && tuple.away.getShortResults() != null && !tuple.away.getShortResults().isEmpty() ) ) ) {
							return;
						}

						mHomeIndicator.updateWithSoccerData(tuple.home, getEvent().getSHomeName(), false);
						mAwayIndicator.updateWithSoccerData(tuple.away, getEvent().getSAwayName(), true);
						notifyShowed();
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);
	}

	/**
	 * Each call emits exactly one TeamForm, possibly null, produced by blocking calls on the
	 * computation scheduler.
	 */
	private Observable<TeamForm> loadForm( final int teamId ) {
		return Observable.just( teamId )
				.map( new Func1<Integer, TeamForm>() {
					@Override
					public TeamForm call( Integer teamId ) {
						// Stays null when a RetrofitException is caught; RxJava 1 allows a null
						// item, so the pair is still built. Other exceptions reach the error
						// action.
						TeamForm value = null;
						try {
							Team team = getDataProvider().getTeamByIdForced( teamId );
							// National teams are queried by team and event only; other teams also
							// pass the tournament template id.
							if (team.isNationalTeam()){
								value = predictionService.nationalTeamForm(teamId, getEvent().getEventId());

							} else {
								value = predictionService.teamForm( teamId, getEvent().getTournamentTemplateId(), getEvent().getEventId() );
							}
						} catch ( RetrofitException e ) {
						}
						return value;
					}
				}).observeOn( AndroidSchedulers.mainThread() )
				.subscribeOn( Schedulers.computation() );
	}

	@Override
    public void onDestroy()
    {
    	// Cancelling before super stops a pending load from touching the indicators after the
    	// fragment is gone.
    	if ( mSubscription != null )
    	{
    		mSubscription.unsubscribe();
    		mSubscription = null;
    	}
    	
    	super.onDestroy();
	}

	@Override
	protected void onButtonClick() {
		super.onButtonClick();

		OpenDetailsHelper.with( getActivity() ).open( EDFormLastMatchesFragment.class, getEvent().getEventId() );
		AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:form:see_matches");
	}
}
