/*
 * Fragment that loads a player's profile from ids in its arguments and publishes it through its
 * own BehaviorSubject. The constructor injects the REST API. Each onViewCreated fetches the
 * profile on a new thread and pushes a non-null result to mPlayerSubject on the main thread.
 * Invalid player or team ids throw instead of closing the screen. Child fragments built on
 * BasePlayerProfileFragment read this subject only when their activity does not implement
 * IPlayerProfileManagable.
 */
package dk.tallazo.android.sportplatform.playerprofile.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.playerprofile.IPlayerProfileManagable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class PlayerProfileMainFragment extends Fragment implements IPlayerProfileManagable {

    private static final String LOG_TAG = PlayerProfileMainFragment.class.getSimpleName();

    /**
     * These key strings equal the activity's extra keys, so the same ids are read here from the
     * arguments bundle.
     */
    private static final String EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID";
    private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";
    private static final String EXTRA_TOURNAMENT_ID = "EXTRA_TOURNAMENT_ID";
    private static final String EXTRA_IS_LIVE = "EXTRA_IS_LIVE";

    private PlayerProfile mPlayerProfile;

    /**
     * Starts with null as the current value, because mPlayerProfile is unset when field
     * initializers run.
     */
    protected BehaviorSubject<PlayerProfile> mPlayerSubject = BehaviorSubject.create(mPlayerProfile);

    @Inject
    SportServiceRestApi serviceRestApi;

    /**
     * Injection runs in every constructor call, including when the system recreates the fragment
     * through this no-arg constructor. The object graph must therefore be ready before any
     * instance exists.
     */
    public PlayerProfileMainFragment() {
        SportServiceModule.getObjectGraph().inject(this);
    }

    public static Bundle createArguments(int playerId, int teamId,
                                         int tournamentTemplateId, boolean isLive) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_PLAYER_ID, playerId);
        arguments.putInt(EXTRA_TEAM_ID, teamId);
        arguments.putInt(EXTRA_TOURNAMENT_ID, tournamentTemplateId);
        arguments.putBoolean(EXTRA_IS_LIVE, isLive);
        return arguments;
    }

    /**
     * The ids go into arguments rather than fields, so the FragmentManager restores them when it
     * recreates the fragment.
     */
    public static PlayerProfileMainFragment createInstance(int playerId, int teamId,
                                                           int tournamentTemplateId, boolean isLive) {
        PlayerProfileMainFragment fragment = new PlayerProfileMainFragment();
        fragment.setArguments(createArguments(playerId, teamId, tournamentTemplateId, isLive));
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This uses the framework action bar, not the support one the activity configures. When
        // getActionBar returns null, the title is left unchanged.
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_profile_main, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on each onCreate, so a recreated fragment logs the event again.
        AnalyticLogEvents.getInstance(getActivity())
                .logEvent("Tournaments: leagues:club:squad:player profile");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches on every view creation, for example after returning from the back stack, not
        // just once per fragment.
        loadProfile();
    }

    private void loadProfile() {
        Bundle args = getArguments();
        final int player = args.getInt(EXTRA_PLAYER_ID);
        final int team = args.getInt(EXTRA_TEAM_ID);
        final int tournament = args.getInt(EXTRA_TOURNAMENT_ID);

        // The player and team ids are unset when they are 0, such as when the fragment was built
        // without createInstance. This throws and crashes the host, whereas the activity logs the
        // error and finishes.
        if (player == 0 || team == 0) {
            throw new IllegalArgumentException("Illegal ids: player == " + player + " :: team == " + team);
        }

        // The emitted player value only triggers the blocking call on a new thread. A
        // RetrofitException becomes a null profile, and other exceptions reach
        // RxUtils.DEFAULT_ERROR_ACTION.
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
                                       // Each successful fetch, including refetches after view
                                       // recreation, is pushed as a new value to current
                                       // subscribers.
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
}
