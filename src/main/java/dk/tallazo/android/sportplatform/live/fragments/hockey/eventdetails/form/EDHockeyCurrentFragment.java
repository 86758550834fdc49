/*
 * Shows the current form of both teams in a titled section with a button. onSectionLayoutCreated
 * inflates the body and finds the two CurrentFormView indicators. Each loaded event, and each
 * resume after one, then starts one background request per team. A request picks the national-team
 * or the club form endpoint from the team record, and a non-null result is pushed to that team's
 * indicator on the main thread. The button opens the last-matches form screen for the event.
 * predictionService is injected in onCreate and must be set before any load runs.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLastMatchesFragment;
import dk.tallazo.android.sportplatform.live.views.CurrentFormView;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDHockeyCurrentFragment extends EventSectionFragment {
    private static final String LOG_TAG = EDHockeyCurrentFragment.class.getSimpleName();

    @Inject
    PredictionStatsServiceRestApi predictionService;

    private CurrentFormView mHomeIndicator;
    private CurrentFormView mAwayIndicator;
    /**
     * Last event from onEventLoaded; it stays null until then, which onResume checks before
     * reloading.
     */
    private Event mEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);
        sectionLayout.setTitleText(R.string.title_current_form);
        if (!getResources().getBoolean(R.bool.tablet)) { // tablet has different background, so we do not need to change bgr
            sectionLayout.setTitleBackground(R.color.bgr_cell_main);
        }
        sectionLayout.setButtonText(R.string.label_SeeMatches);
        sectionLayout.setButtonEnabled(true);

        View view = sectionLayout.inflateBodyView(R.layout.fragment__ed__form__current_new);

        mHomeIndicator = (CurrentFormView) view.findViewById(R.id.ed_match__form__current__home_team_indicator);
        // The home indicator gets side -1 and the away indicator side 1; what each value changes
        // is decided inside CurrentFormView.
        mHomeIndicator.setSide(-1);
        mAwayIndicator = (CurrentFormView) view.findViewById(R.id.ed_match__form__current__away_team_indicator);
        mAwayIndicator.setSide(1);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        mEvent = e;
        // Both indicators are used here, so onSectionLayoutCreated must already have run.
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEvent != null) {
            updateViews();
        }
    }

    private void updateViews() {
        // Away is requested before home, but the two requests run independently, so either may
        // finish first.
        loadForm(mEvent.getAwayId(), mAwayIndicator, mEvent.getSAwayName(), false);
        loadForm(mEvent.getHomeId(), mHomeIndicator, mEvent.getSHomeName(), true);
    }

    private void loadForm(final int teamId, final CurrentFormView view, final String name, final boolean home) {
        // just emits the id once; subscribeOn puts the map's network call on the computation
        // scheduler, and observeOn delivers the result on the main thread even though it is
        // written first. Errors other than RetrofitException, such as a null team, go to
        // RxUtils.DEFAULT_ERROR_ACTION.
        Observable.just(teamId)
                .map(new Func1<Integer, TeamForm>() {
                    @Override
                    public TeamForm call(Integer teamId) {
                        TeamForm form = null;
                        try {
                            Team team = getDataProvider().getTeamByIdForced(teamId);
                            // National teams use only the team and event ids, while club teams
                            // also send the event's tournament template id.
                            if (team.isNationalTeam()) {
                                form = predictionService.nationalTeamForm(teamId, getEvent().getEventId());
                            } else {
                                form = predictionService.teamForm(teamId, getEvent().getTournamentTemplateId(), getEvent().getEventId());
                            }
                        } catch (RetrofitException e) {
                            // on failure the form stays null and nothing is shown
                        }
                        return form;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<TeamForm>() {
                    @Override
                    public void call(TeamForm teamForm) {
                        // A null form means the request failed, and the indicator keeps whatever
                        // it showed before.
                        if (teamForm != null) {
                            view.updateWithHockeyData(teamForm, name, home);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // Opens the last-matches screen for the same event id.
        OpenDetailsHelper.with(getActivity()).open(EDFormLastMatchesFragment.class, getEvent().getEventId());
    }
}
