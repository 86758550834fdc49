/*
 * Hosts a single fragment chosen by the caller, together with the team it concerns. The caller
 * passes the fragment class, its arguments, a team id and an optional title through the intent.
 * onCreate builds the fragment reflectively, hands it all intent extras as arguments, and loads
 * the team on a background thread. The loaded team is published through a BehaviorSubject that
 * hosted fragments reach via getTeamSubject. Injection must come before bus.register and loadTeam,
 * since both use injected fields.
 */
package dk.tallazo.android.sportplatform.teamprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamManageable;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class TeamProfileInfoActivity extends BaseSportActivity implements TeamManageable {

  private static final String LOG_TAG = TeamProfileInfoActivity.class.getSimpleName();

  private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";
  private static final String EXTRA_FRAGMENT_CLASS = "EXTRA_FRAGMENT_CLASS";
  private static final String EXTRA_TITLE = "EXTRA_TITLE";

  /**
   * Delegates with a null title, so the action bar keeps its default title.
   */
  public static Intent newIntentToStart(Context c, int teamId, Class<?> clazz, Bundle args) {
    return newIntentToStart(c, teamId, null, clazz, args);
  }

  public static Intent newIntentToStart(Context c, int teamId, String title, Class<?> clazz,
      Bundle args) {
    Intent intent = new Intent(c, TeamProfileInfoActivity.class);
    intent.putExtra(EXTRA_TEAM_ID, teamId);
    intent.putExtra(EXTRA_TITLE, title);
    // The caller's args are merged after the team id and title, so a key of the same name in args
    // replaces them, while the fragment class is written last and cannot be overridden.
    intent.putExtras(args);
    intent.putExtra(EXTRA_FRAGMENT_CLASS, clazz);

    return intent;
  }

  @Inject SportServiceRestApi sportService;
  @Inject DataProvider dataProvider;

  @Inject Bus bus;

  private Team mTeam;
  /**
   * Built while mTeam is still null, so the subject holds null until loadTeam delivers a team.
   */
  private BehaviorSubject<Team> mTeamSubj = BehaviorSubject.create(mTeam);

  private int teamId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The orientation comes from an integer resource, so resource qualifiers can choose it per
    // device configuration.
    setRequestedOrientation(
        getResources().getInteger(R.integer.activity_orientation));

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    SportServiceModule.getObjectGraph().inject(this);
    bus.register(this);

    setContentView(R.layout.activity_container);

    // A missing id reads as 0, and this class does not reject it.
    teamId = getIntent().getIntExtra(EXTRA_TEAM_ID, 0);

    String title = getIntent().getStringExtra(EXTRA_TITLE);
    if (!TextUtils.isEmpty(title))
      getSupportActionBar().setTitle(title);

    // Team loading and fragment creation happen only on a fresh start; after recreation the
    // fragment manager restores the previous fragment and no load is started.
    if (savedInstanceState == null) {
      loadTeam(teamId);

      Class clazz = (Class) getIntent().getExtras().get(EXTRA_FRAGMENT_CLASS);
      try {
        // A null parameter-type array selects the public no-argument constructor, so any fragment
        // class passed in must declare one.
        Constructor<?> ctor = clazz.getConstructor((Class[]) null);
        Fragment fragment = (Fragment) ctor.newInstance();
        // The fragment receives every intent extra, including the team id, title and class, not
        // just the caller's args.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment)
            .commit();
      } catch (Exception ex) {
        // Any failure, such as a missing constructor or a class that is not a Fragment, is only
        // logged, and the container stays empty.
        Log.e(LOG_TAG, ex.getMessage(), ex);
      }
    }
  }

  private void loadTeam(final int teamId) {
    Observable.just(teamId).map(new Func1<Integer, Team>() {
      @Override
      public Team call(Integer integer) {
        Team team = dataProvider.getTeamByIdForced(teamId);
        // The profile is fetched only for teams found locally; for an unknown id the network call
        // is skipped and null is passed on.
        if (team != null) {
          try {
            team.setTeamProfile(sportService.teamProfile(team.getId()));
          } catch (RetrofitException ex) {
            Log.e(LOG_TAG, "setTeamForm: ", ex);
          }
        }
        return team;
      }
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Team>() {
          @Override
          public void call(Team team) {
            // A null result is replaced on the main thread by an empty Team holding only the id,
            // so the load itself never publishes null.
            if (team == null) {
              team = new Team(teamId);
            }

            mTeam = team;
            mTeamSubj.onNext(team);
          }
        });
  }

  @Override public BehaviorSubject<Team> getTeamSubject() {
    return mTeamSubj;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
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
