/*
 * Shows a team profile screen: a TeamProfileFragment fills the container, while the team itself is
 * assembled off the main thread and pushed into a BehaviorSubject that fragments reach through
 * getTeamSubject. The team starts from the local DataProvider, then gets form and performance from
 * the prediction service and its profile from the sport service. Failed remote calls are logged,
 * and the partly filled team is still published. onCreate must inject the services before loadTeam
 * reads them. A team id that is not positive is rejected both when the intent is built and when it
 * is read back.
 */
package dk.tallazo.android.sportplatform.teamprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamManageable;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class TeamProfileActivity extends BaseSportActivity implements TeamManageable {

  private static final String LOG_TAG = TeamProfileActivity.class.getSimpleName();

  private static final String TEAM_ID = "TEAM_ID";

  @Inject SportServiceRestApi sportService;
  @Inject DataProvider dataProvider;
  @Inject PredictionStatsServiceRestApi predictionService;

  private Team mTeam;

  /**
   * mTeam is still null when this initializer runs, so the subject starts out holding null and a
   * subscriber receives null before the loaded team.
   */
  private BehaviorSubject<Team> mTeamSubj = BehaviorSubject.create(mTeam);

  /**
   * Team ids must be positive; for example, createIntent(0, context) throws before any intent is
   * built.
   */
  public static Intent createIntent(int teamId, Context context) {
    if (teamId <= 0)
      throw new IllegalArgumentException("Illegal team id");

    Intent intent = new Intent(context, TeamProfileActivity.class);
    intent.putExtra(TEAM_ID, teamId);

    return intent;
  }

  public static void start(Context context, int teamId) {
    context.startActivity(createIntent(teamId, context));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // The services must be injected here, before loadTeam's background work uses them.
    SportServiceModule.getObjectGraph().inject(this);

    // A missing extra reads as 0 and is then rejected by the check below.
    int teamId = getIntent().getExtras().getInt(TEAM_ID);
    if (teamId <= 0)
      throw new IllegalArgumentException("Illegal team id");

    setContentView(R.layout.activity__profile);

    // The fragment is added only on a fresh start; after recreation the fragment manager restores
    // the existing one, and adding again would stack a second copy.
    if (savedInstanceState == null)
      initFragments(teamId);

    // The team is reloaded on every creation, including recreation, since neither mTeam nor the
    // subject is saved in the bundle.
    loadTeam(teamId);
  }

  private void loadTeam(final int teamId) {
    Observable.just(teamId).map(new Func1<Integer, Team>() {
      @Override
      public Team call(Integer integer) {
        // A team not found locally becomes an empty Team carrying only the id, so the remote
        // lookups below still run for it.
        Team payload = dataProvider.getTeamByIdForced(teamId);
        if (payload == null)
          payload = new Team(teamId);

        try {
          // National teams only get form, while club teams use their main tournament id for both
          // form and performance. If teamForm throws, teamPerformance is skipped because both
          // calls share this try.
          if (payload.isNationalTeam()) {
            payload.setTeamForm(predictionService.nationalTeamForm(payload.getId()));
          } else {
            int tournamentId = payload.getMainTournamentId();
            payload.setTeamForm(predictionService.teamForm(payload.getId(), tournamentId));
            payload.setTeamPerformance(
                predictionService.teamPerformance(payload.getId(), tournamentId));
          }
        } catch (RetrofitException error) {
          Log.e(LOG_TAG, error.getMessage(), error);
        }

        // The profile fetch has its own try, so it still runs when the stats calls above failed.
        try {
          payload.setTeamProfile(sportService.teamProfile(payload.getId()));
        } catch (RetrofitException ex) {
          Log.e(LOG_TAG, "setTeamProfile: ", ex);
        }
        return payload;
      }
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Team>() {
          @Override
          public void call(Team team) {
            // Delivered on the main thread, so mTeam and the subject are only ever written there.
            mTeam = team;
            mTeamSubj.onNext(team);
          }
        });
  }

  private void initFragments(int teamId) {
    getSupportFragmentManager().beginTransaction()
        .add(R.id.team_profile__container, TeamProfileFragment.newInstance(teamId))
        .commit();
  }

  @Override public BehaviorSubject<Team> getTeamSubject() {
    return mTeamSubj;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      // The action bar's up arrow simply finishes this activity.
      case android.R.id.home:
        this.finish();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
  }
}
