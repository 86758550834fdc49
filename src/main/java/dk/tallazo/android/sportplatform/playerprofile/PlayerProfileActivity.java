/*
 * Shows a player's profile screen for the player, team and tournament ids carried in the launching
 * Intent. onCreate injects the REST API, adds PlayerProfileMainFragment on first creation, then
 * fetches the profile on a new thread. A non-null result is pushed through mPlayerSubject to
 * fragments that look up an IPlayerProfileManagable. Invalid ids close the screen with a toast
 * instead of fetching.
 */
package dk.tallazo.android.sportplatform.playerprofile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class PlayerProfileActivity extends BaseSportActivity implements IPlayerProfileManagable {

    private static final String LOG_TAG = PlayerProfileActivity.class.getSimpleName();

    private static final String EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID";
    private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";
    private static final String EXTRA_TOURNAMENT_ID = "EXTRA_TOURNAMENT_ID";
    private static final String EXTRA_IS_LIVE = "EXTRA_IS_LIVE";

    private PlayerProfile mPlayerProfile;
    /**
     * mPlayerProfile is still null when this initializer runs, so the subject starts with null as
     * its current value. New subscribers receive that null first, and BasePlayerProfileFragment
     * skips it.
     */
    protected BehaviorSubject<PlayerProfile> mPlayerSubject = BehaviorSubject.create(mPlayerProfile);

    @Inject
    SportServiceRestApi serviceRestApi;

    /**
     * Callers outside the class should start the screen through this method so that the extra keys
     * match what onCreate and loadProfile read.
     */
    public static void startActivity(Context context, int playerId, int teamId,
                                     int tournamentTemplateId, boolean isLive) {
        context.startActivity(createStartIntent(context, playerId, teamId, tournamentTemplateId, isLive));
    }

    private static Intent createStartIntent(Context context, int playerId, int teamId,
                                            int tournamentTemplateId, boolean isLive) {
        Intent intent = new Intent(context, PlayerProfileActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        intent.putExtra(EXTRA_TOURNAMENT_ID, tournamentTemplateId);
        intent.putExtra(EXTRA_IS_LIVE, isLive);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Injection must happen before loadProfile, which calls serviceRestApi on a worker thread.
        SportServiceModule.getObjectGraph().inject(this);

        setContentView(R.layout.activity_player_profile);

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // getInt returns 0 for a missing key, which loadProfile treats as invalid for the
            // player and team ids.
            int player = extras.getInt(EXTRA_PLAYER_ID);
            int team = extras.getInt(EXTRA_TEAM_ID);
            int tournament = extras.getInt(EXTRA_TOURNAMENT_ID);
            boolean live = extras.getBoolean(EXTRA_IS_LIVE);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.player_profile__container,
                            PlayerProfileMainFragment.createInstance(player, team, tournament, live),
                            PlayerProfileMainFragment.class.getSimpleName())
                    .commit();
        }
        // Runs on every onCreate, including after recreation, so the profile is fetched again each
        // time.
        loadProfile();
    }

    private void loadProfile() {
        Bundle extras = getIntent().getExtras();
        final int player = extras.getInt(EXTRA_PLAYER_ID);
        final int team = extras.getInt(EXTRA_TEAM_ID);
        final int tournament = extras.getInt(EXTRA_TOURNAMENT_ID);

        // Only the player and team ids are checked. A tournament id of 0 is passed through to the
        // request unchanged.
        if (player == 0 || team == 0) {
            Log.e(LOG_TAG, "Illegal ids: player == " + player + " :: team == " + team);
            Crashlytics.log("Illegal ids: player == " + player + " :: team == " + team);
            Toast.makeText(this, "Couldn't open player profile", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The emitted player value is not used by map. Observable.just only triggers the blocking
        // REST call on a new thread, and the result is delivered on the main thread.
        Observable.just(player).map(new Func1<Integer, PlayerProfile>() {
            @Override
            public PlayerProfile call(Integer nothing) {
                PlayerProfile profile = null;
                try {
                    profile = serviceRestApi.playerProfile(team, player, tournament);
                } catch (RetrofitException e) {
                    Log.e(LOG_TAG, e.getMessage(), e);
                }
                return profile;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayerProfile>() {
                               @Override
                               public void call(PlayerProfile playerStats) {
                                   if (playerStats != null) {
                                       mPlayerProfile = playerStats;
                                       // BehaviorSubject keeps this value, so fragments that
                                       // subscribe later still receive the latest profile.
                                       mPlayerSubject.onNext(playerStats);
                                   } else {
                                       showErrorMessage();
                                   }
                               }
                           }
                        , RxUtils.DEFAULT_ERROR_ACTION);
    }

    private void showErrorMessage() {
    }

    @Override
    public BehaviorSubject<PlayerProfile> getProfileSubject() {
        return mPlayerSubject;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The Up button simply finishes this activity and returns to whatever screen is below
            // it.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.w(LOG_TAG, "Config = " + newConfig.toString());
    }
}
