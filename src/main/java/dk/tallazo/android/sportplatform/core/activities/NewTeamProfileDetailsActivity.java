/*
 * Adds a single team to the details screen and publishes it through a BehaviorSubject to the
 * hosted fragments. onCreate injects the DataProvider and the REST service from
 * SportServiceModule's object graph, then loads the team whose id came in the intent. The database
 * lookup and the profile request run on the computation scheduler. The result is emitted on the
 * main thread.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamManageable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class NewTeamProfileDetailsActivity extends NewDetailsActivity implements TeamManageable {

    public final static String TAG = NewTeamProfileDetailsActivity.class.getSimpleName();

    private static final String EXTRA_TEAM_ID = TAG + ".EXTRA_TEAM_ID";

    /**
     * Created without an initial value, so subscribers receive nothing until the first load
     * finishes.
     */
    private BehaviorSubject<Team> mTeamSubject = BehaviorSubject.create();

    @Inject
    DataProvider dataProvider;

    @Inject
    SportServiceRestApi sportService;

    /**
     * Only the team's id travels in the intent; the full team is loaded again in onCreate.
     */
    public static Intent intent(Context context, Initial initial, Team team) {
        Intent intent = NewDetailsActivity.intent(context, initial);
        intent.setComponent(new ComponentName(context, NewTeamProfileDetailsActivity.class));
        intent.putExtra(EXTRA_TEAM_ID, team.getId());
        return intent;
    }

    public static void start(Context context, Initial initial, Team team) {
        context.startActivity(intent(context, initial, team));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadTeam, because the map step uses both injected fields.
        SportServiceModule.getObjectGraph().inject(this);
        // Without the extra the id defaults to 0.
        int teamId = getIntent().getIntExtra(EXTRA_TEAM_ID, 0);
        loadTeam(teamId);
    }

    private void loadTeam(final int teamId) {
        Observable.just(teamId)
                .map(new Func1<Integer, Team>() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public Team call(Integer integer) {
                        Team team = dataProvider.getTeamByIdForced(teamId);
                        // An unknown team gives null here; the subscriber turns it into a
                        // placeholder team.
                        if (team == null) {
                            return null;
                        }
                        // If the profile request fails, the error is logged and the team is still
                        // emitted, just without a profile.
                        try {
                            team.setTeamProfile(sportService.teamProfile(team.getId()));
                        } catch (RetrofitException e) {
                            Log.e(TAG, "setTeamForm: ", e);
                        }
                        return team;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Team>() {
                    @Override
                    public void call(Team team) {
                        // Subscribers always receive a Team with the requested id, even when the
                        // database has none; for an unknown id 7 they get new Team(7).
                        if (team == null) {
                            team = new Team(teamId);
                        }
                        mTeamSubject.onNext(team);
                    }
                });
    }

    @Override
    public BehaviorSubject<Team> getTeamSubject() {
        return mTeamSubject;
    }

}
