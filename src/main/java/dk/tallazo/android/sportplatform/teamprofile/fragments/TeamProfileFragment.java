/*
 * Builds a team profile screen. onCreate starts loadTeam, which reads the team from the database
 * and fetches its profile, form and performance on a new thread. It then returns to the main
 * thread to fill in the name, shirt icon, league line and favourite button. The loaded team is
 * pushed into mTeamSubj last, and getTeamSubject shares that subject. onCreateView inflates the
 * layout, wires the favourite toggle to the data provider and adds the child section fragments,
 * but only on first creation.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.FavDialogFragment;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class TeamProfileFragment extends Fragment implements TeamManageable {
    private static final String LOG_TAG = TeamProfileFragment.class.getSimpleName();
    /**
     * The key is LOG_TAG plus a suffix, that is "TeamProfileFragment.EXTRA_TEAM_ID". It is written
     * by arguments and read back in onCreate.
     */
    private static final String EXTRA_TEAM_ID = LOG_TAG + ".EXTRA_TEAM_ID";
    @Inject
    PredictionStatsServiceRestApi predictionService;
    @Inject
    SportServiceRestApi sportService;
    @Inject
    DataProvider dataProvider;

    private TextView mTeamProfileName;
    private TextView mTeamLeague;

    private ImageView mTeamProfileIcon;
    private ImageButton mFavoriteButton;

    private Team mTeam;
    /**
     * mTeam is still null when this field is initialised, so the subject starts with null as its
     * current value; a subscriber that arrives before the load finishes receives null first and
     * the team later.
     */
    private BehaviorSubject<Team> mTeamSubj = BehaviorSubject.create(mTeam);

    public static TeamProfileFragment newInstance(int teamId) {
        TeamProfileFragment fragment = new TeamProfileFragment();
        Bundle args = arguments(teamId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment must receive a bundle like this one, because onCreate reads the team id from
     * getArguments() without a null check.
     */
    public static Bundle arguments(int teamId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TEAM_ID, teamId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportServiceModule.getObjectGraph().inject(this);
        // If the key is missing, getInt returns 0, so the load would run for team id 0.
        loadTeam(getArguments().getInt(EXTRA_TEAM_ID));
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments: leagues:club");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SportServiceModule.getObjectGraph().inject(this);
        View view = inflater.inflate(R.layout.fragment__team_profile__main, container, false);
        mTeamProfileName = (TextView) view.findViewById(R.id.profile__team_name);
        mTeamLeague = (TextView) view.findViewById(R.id.profile__team_league);
        mTeamProfileIcon = (ImageView) view.findViewById(R.id.profile__shirt);

        mFavoriteButton = (ImageButton) view.findViewById(R.id.favorite);
        mFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTeam != null) {
                    // The tag holds the current favourite state as a Boolean written by
                    // switchFavButton. An untagged button counts as not a favourite, and each
                    // click flips the state before saving it.
                    boolean isActive = mFavoriteButton.getTag() == null ? false : (boolean) mFavoriteButton.getTag();
                    isActive = !isActive;
                    SportType sportType = SportType.fromInt(mTeam.getSportId());
                    if (isActive) {
                        dataProvider.addFavoritesTeam(sportType, mTeam.getId());
                    } else {
                        dataProvider.removeFavoritesTeam(sportType, mTeam.getId());
                    }

                    switchFavButton(isActive);
                    FavDialogFragment
                            .newInstance(isActive ? R.string.alerts_team_profile_on_title : R.string.alerts_team_profile_off_title, R.string.alerts_tip)
                            .show(getActivity().getSupportFragmentManager(), "dialog");

                }
            }
        });
        // The button stays disabled until loadTeam delivers a team, and the click handler also
        // ignores clicks while mTeam is null.
        mFavoriteButton.setEnabled(mTeam != null);
        setHasOptionsMenu(true);

        // Child fragments are added only on first creation. After recreation, the child fragment
        // manager restores them, and adding them again would put duplicates in the containers.
        if (savedInstanceState == null) {
            initFragments();
        }

        return view;
    }

    private void initFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.team_profile__info_bar_layout, CommonInfoBarFragment.getNewInstance());

        // The form and performance sections share containerOne, and the squad and upcoming events
        // sections share containerTwo; all of them are committed together in one transaction.
        ft.add(R.id.containerOne, FormFragment.newInstance());
        ft.add(R.id.containerOne, PerformanceFragment.newInstance(Integer.MAX_VALUE));

        ft.add(R.id.containerTwo, SquadFragment.newInstance(3));
        ft.add(R.id.containerTwo, UpcomingEventsFragment.newInstance(3));

        ft.commit();
    }

    private void updateLeagueName() {
        // National teams get no league line. For other teams, the league is looked up from the
        // team's main tournament id, and if no tournament is found the text is left unchanged.
        if (mTeam != null && !mTeam.isNationalTeam()) {
            RxUtils.fromBackgroundToUi(Observable.just(mTeam.getMainTournamentId()))
                    .map(new Func1<Integer, Tournament>() {
                        @Override
                        public Tournament call(Integer id) {
                            return dataProvider.getTournamentById(id);
                        }
                    })
                    .subscribe(new Action1<Tournament>() {
                        @Override
                        public void call(Tournament tournament) {
                            if (tournament != null) {
                                mTeamLeague.setText(getString(R.string.team_profile_league_format, tournament.getName()));
                            }
                        }
                    }, RxUtils.DEFAULT_ERROR_ACTION);
        }
    }

    private void setupOptionMenu() {
        if (mTeam != null) {
            // Marks the favourite button from the stored favourite ids for the team's sport, so
            // the button's tag matches the database before the first click.
            boolean isFav = dataProvider.getFavoritesTeamsIds(SportType.fromInt(mTeam.getSportId()))
                    .contains(mTeam.getId());
            switchFavButton(isFav);
        }
    }

    private void switchFavButton(boolean checked) {
        // The button is null before onCreateView runs, so the call then does nothing; the tag
        // written here is what the click handler reads back.
        if (mFavoriteButton != null) {
            mFavoriteButton.setTag(checked);
            mFavoriteButton.setImageResource(checked ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_default);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // override actionbar title
        ActionBar actionBar = getActivity().getActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.app_name);
        }
    }

    private void loadTeam(final int teamId) {
        Observable.just(teamId)
                .map(new Func1<Integer, Team>() {
                    @Override
                    public Team call(Integer integer) {
                        // A team that is missing from the database still gets a bare Team with
                        // only its id, so the network calls below have an object to work on.
                        Team team = dataProvider.getTeamByIdForced(teamId);
                        // team not present in DB
                        if (team == null) {
                            team = new Team(teamId);
                        }
                        // Each network stage has its own try block. A failed profile request is
                        // logged and the form is still fetched, and a failed form or performance
                        // request still returns the team with whatever was already set.
                        try {
                            // load profile, form and performance
                            TeamProfile teamProfile = sportService.teamProfile(team.getId());
                            team.setTeamProfile(teamProfile);
                        } catch (RetrofitException e) {
                            Log.e(LOG_TAG, "setTeamProfile: ", e);
                        }
                        try {
                            if (team.isNationalTeam()) {
                                TeamForm teamForm = predictionService.nationalTeamForm(team.getId());
                                team.setTeamForm(teamForm);
                            } else {
                                int mainTournamentId = team.getMainTournamentId();
                                TeamForm teamForm = predictionService.teamForm(team.getId(), mainTournamentId);
                                team.setTeamForm(teamForm);

                                // Performance needs the profile, and it uses the profile's main
                                // tournament id rather than the team's own id, which the form
                                // request uses.
                                if (team.getTeamProfile() != null) {
                                    team.setTeamPerformance(predictionService.teamPerformance(team.getId(),
                                            team.getTeamProfile().getMainTournamentId()));
                                }
                            }
                        } catch (RetrofitException e) {
                            Log.e(LOG_TAG, e.getMessage(), e);
                        }
                        return team;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Team>() {
            @Override
            public void call(Team team) {
                // mTeam is set first because setupOptionMenu, updateLeagueName and the favourite
                // click handler all read it. The views used here are bound in onCreateView, which
                // must have run before this result is delivered.
                mTeam = team;
                mFavoriteButton.setEnabled(mTeam != null);
                mTeamProfileName.setText(team.getName());

                int w = (int) getResources().getDimension(R.dimen.view__team_profile__main__shirt_w);
                int h = (int) getResources().getDimension(R.dimen.view__team_profile__main__shirt_h);
                TeamIconProvider.loadTeamIcon(mTeamProfileIcon, mTeam.getId(), w, h, true);
                setupOptionMenu();
                updateLeagueName();
                // The subject is fed last, after the header is filled in, and BehaviorSubject
                // keeps this team for later subscribers.
                mTeamSubj.onNext(team);
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public BehaviorSubject<Team> getTeamSubject() {
        // The same subject instance is returned every time, so all callers share it.
        return mTeamSubj;
    }
}
