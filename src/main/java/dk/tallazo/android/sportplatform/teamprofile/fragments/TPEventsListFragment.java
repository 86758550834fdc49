/*
 * Shows a team's latest matches in a list section. Once a team arrives through onTeamLoaded, its
 * form is fetched off the main thread and the form's events are passed through the data provider.
 * The events are then added to the list adapter on the main thread. The adapter is created when
 * the section layout is built, so that step must come before any team is delivered.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.views.adapters.ListEventAdapter;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TPEventsListFragment extends ProfileListSectionFragment {
    @Inject
    PredictionStatsServiceRestApi predictionService;
    @Inject
    DataProvider dataProvider;
    private ArrayAdapter<Event> mAdapter;

    public TPEventsListFragment() {
        // Fields are injected as soon as the fragment is constructed, so predictionService and
        // dataProvider are set before any lifecycle callback uses them.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout contentView, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(contentView, savedInstanceState);
        contentView.setTitleText(R.string.latest_matches_title);
        contentView.setAdapter(mAdapter = new ListEventAdapter(getActivity()));
        notifyEmpty();
    }

    @Override
    protected void onTeamLoaded(Team team) {
        updateView(team);
    }

    private void updateView(Team team) {
        // The request runs on a computation thread because subscribeOn applies to the whole chain,
        // while observeOn hands the result to the main thread, where the adapter may be touched.
        Observable.just(team).map(new Func1<Team, TeamForm>() {
            @Override
            public TeamForm call(Team team) {
                TeamForm teamForm = null;
                try {
                    if (team.isNationalTeam()) {
                        teamForm = predictionService.nationalTeamForm(team.getId());
                    } else {
                        teamForm = predictionService.teamForm(team.getId(), team.getMainTournamentId());
                    }
                    // If translating the events throws, teamForm is reset to null below, so a form
                    // whose translation failed is never shown.
                    dataProvider.translateEvents(teamForm.getEvents());
                } catch (RetrofitException e) {
                    teamForm = null;
                }
                return teamForm;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<TeamForm>() {
                    @Override
                    public void call(TeamForm teamForm) {
                        // Events are added only while the adapter is still empty, so a second team
                        // delivery does not append the same matches again; a null form from a
                        // failed request leaves the list as it was.
                        if (teamForm != null && mAdapter.isEmpty()) {
                            mAdapter.addAll(teamForm.getEvents());
                            notifyShowed();
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);

    }

}
