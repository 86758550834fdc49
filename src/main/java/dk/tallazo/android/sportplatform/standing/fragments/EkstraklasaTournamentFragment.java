/*
 * Builds the Ekstraklasa tournament screen by fetching the season of a tournament whose id comes
 * from resources and filling two containers with child fragments. onCreate injects ss2Api from the
 * object graph. onStart runs the season request off the main thread and delivers the result to
 * initFragments on the main thread, and onStop unsubscribes so that no result arrives after the
 * fragment stops. initFragments removes any existing children, carries the saved state of the
 * round calendar and top scorer fragments over to their new instances, and adds one standings
 * fragment for each stage that is shown.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.TournamentSeason;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.standing.fragments.screens.SingleGroupScreenFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EkstraklasaTournamentFragment extends Fragment {

    @Inject
    SportServiceRestApi ss2Api;

    private Subscription seasonSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onStart reads ss2Api inside its background call.
        SportServiceModule.getObjectGraph().inject(this);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ekstraklasa_tournament, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume, so it comes back whenever the screen returns to view.
        setupTitle();
    }

    @Override
    public void onStart() {
        super.onStart();

        // init fragments
        final int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);
        // Observable.just only starts the chain, and the map step makes the synchronous REST call
        // on the computation scheduler. Errors go to RxUtils.DEFAULT_ERROR_ACTION instead of
        // reaching the success action.
        seasonSubscription = Observable.just(tournamentId)
                .map(new Func1<Integer, TournamentSeason>() {
                    @Override
                    public TournamentSeason call(Integer val) {
                        return ss2Api.tournamentSeason(tournamentId);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TournamentSeason>() {
                    @Override
                    public void call(TournamentSeason season) {
                        // A null season adds and removes nothing, so any children already present
                        // stay as they are.
                        if (season != null) {
                            initFragments(season);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        // The null check covers an onStop that comes when no request is pending, and clearing the
        // field makes a repeated onStop do nothing.
        if (seasonSubscription != null) {
            seasonSubscription.unsubscribe();
            seasonSubscription = null;
        }
        super.onStop();
    }

    private void setupTitle() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.menu_item_tournaments);
        }
    }

    private void initFragments(TournamentSeason season) {

        final int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);
        TournamentListSectionFragment.packArguments(getResources().getInteger(R.integer.ekstraklasa_tournament_id));

        // The list may be null, hence the check below; when it is null, savedStates stays empty
        // and every child starts fresh.
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        final Map<String, Fragment.SavedState> savedStates = new HashMap<String, SavedState>();

        if (fragments != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment f : fragments) {
                // States are keyed by simple class name, so two children of the same class keep
                // only the later one's state. Only the round calendar and top scorer entries are
                // read back below.
                savedStates.put(f.getClass().getSimpleName(), getChildFragmentManager().saveFragmentInstanceState(f));
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
        }

        // Running the removals now empties the containers and frees the tags before the adds
        // below, so old and new children never coexist.
        getChildFragmentManager().executePendingTransactions();

        // Children are added in this order: round calendar in containerOne, then the stage tables,
        // then top scorers in containerOne. add hides every one of them.
        add(R.id.containerOne, Fragment.instantiate(getActivity(), RoundCalendarEventsFragment.class.getCanonicalName(), RoundCalendarEventsFragment.arguments(tournamentId, 3)), savedStates.get(RoundCalendarEventsFragment.class.getSimpleName()));
        if (season.season.stages.size() == 1) {
            final TournamentSeason.Stage stage = season.season.stages.get(0);
            // A single stage is shown whatever its id. A layout without containerTwo puts the
            // table in containerOne, and stage tables never get a saved state back.
            add(getView().findViewById(R.id.containerTwo) == null ? R.id.containerOne : R.id.containerTwo, Fragment.instantiate(getActivity(), SingleGroupScreenFragment.class.getCanonicalName(), SingleGroupScreenFragment.arguments(getResources().getInteger(R.integer.ekstraklasa_tournament_id), stage.id, SportType.SOCCER.getId(), stage.name)), null);
        } else {
            // With several stages, each shown one gets its own SingleGroupScreenFragment in the
            // same container. For example, four stages, one of which has an excluded id, give
            // three tables.
            for (TournamentSeason.Stage stage : season.season.stages) {
                // these two stages are not shown
                if (stage.id != 844734 && stage.id != 840503) {
                    add(getView().findViewById(R.id.containerTwo) == null ? R.id.containerOne : R.id.containerTwo, Fragment.instantiate(getActivity(), SingleGroupScreenFragment.class.getCanonicalName(), SingleGroupScreenFragment.arguments(getResources().getInteger(R.integer.ekstraklasa_tournament_id), stage.id, SportType.SOCCER.getId(), stage.name)), null);
                }
            }
        }

        add(R.id.containerOne, Fragment.instantiate(getActivity(), TopScorerFragment.class.getCanonicalName(), TopScorerFragment.packArguments(getResources().getInteger(R.integer.ekstraklasa_tournament_id), SportType.SOCCER.getId(), 3)), savedStates.get(TopScorerFragment.class.getSimpleName()));
    }

    /**
     * Each child is tagged with its simple class name, so all stage tables share one tag.
     */
    private void add(int containerId, Fragment fragment, SavedState savedState) {
        // A saved state can only be set on a fragment that has not been added yet, which holds
        // because every instance here is new.
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        // Like the removal above, state loss is allowed, since the host state may already be saved.
        getChildFragmentManager().beginTransaction().add(containerId, fragment, fragment.getClass().getSimpleName()).hide(fragment).commitAllowingStateLoss();
    }
}
