/*
 * Lists a tournament's events for one round, sorted by start date, under a header switcher that
 * steps between rounds. When the layout is created it picks the starting round from saved state,
 * the arguments or the application preferences. It then loads the tournament's round count on a
 * computation thread and, back on the main thread, sets the switcher's range and round and reports
 * the section as shown. Each round switch drops the previous subscription and loader and starts a
 * new background load whose sorted events fill the adapter. The current round is saved with the
 * instance state.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.RoundSwitcherController;
import dk.tallazo.android.sportplatform.live.loaders.RoundEventsListLoader;
import dk.tallazo.android.sportplatform.standing.views.adapters.EventsAdapter;

import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RoundCalendarEventsFragment extends AbsListSectionFragment {

    private static final String TAG = RoundCalendarEventsFragment.class.getSimpleName();

    /**
     * Keys are prefixed with the class name so they do not clash with other entries in the same
     * bundle.
     */
    private static final String EXTRA_CURRENT_ROUND = TAG + ".EXTRA_CURRENT_ROUND";
    private static final String EXTRA_TOURNAMENT_ID = TAG + ".EXTRA_TOURNAMENT_ID";

    /**
     * Marks that no round was requested, which makes the fragment use the round stored in the
     * application preferences.
     */
    private static final int ROUND_NONE = -1;

    private EventsAdapter mAdapter;
    private RoundSwitcherController mRoundSwitcherController;
    private int mTournamentId;
    private DataProvider mDataProvider;
    /**
     * Subscription of the running load for the shown round; it is unsubscribed on each switch so a
     * late result for the old round is not added to the list.
     */
    private Subscription mUpdate;
    /**
     * The loader of the shown round. It is reset when the round changes and at destroy, so it no
     * longer gathers bus broadcasts for a load that will not come.
     */
    private RoundEventsListLoader mLoader;

    /**
     * Builds on the base arguments for the item count and adds the tournament id and the round to
     * show.
     */
    public static Bundle arguments(int tournamentId, int count, int round) {
        Bundle arguments = withArgs(count);
        arguments.putInt(EXTRA_TOURNAMENT_ID, tournamentId);
        arguments.putInt(EXTRA_CURRENT_ROUND, round);
        return arguments;
    }

    public static Bundle arguments(int tournamentId, int count) {
        return arguments(tournamentId, count, ROUND_NONE);
    }

    public static Bundle arguments(int tournamentId) {
        // Passes Integer.MAX_VALUE as the count and ROUND_NONE as the round.
        return arguments(tournamentId, Integer.MAX_VALUE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the tournament id with getInt, which gives 0 when the key is absent.
        mTournamentId = getArguments().getInt(EXTRA_TOURNAMENT_ID);
        mDataProvider = ((BaseApplication) getActivity().getApplication()).getDataProvider();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoader != null) {
            mLoader.reset();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the switcher exists, the round from the preferences is saved instead.
        outState.putInt(EXTRA_CURRENT_ROUND, mRoundSwitcherController != null ? mRoundSwitcherController.getCurrentRound() : getRoundFromApplication());
    }

    @Override
    protected void onButtonClick() {
        // Opens the same round in a detail screen with no item limit.
        OpenDetailsHelper.with(getActivity()).open(RoundCalendarEventsFragment.class, arguments(mTournamentId, INDEFINITE, mRoundSwitcherController.getCurrentRound()));
    }

    @Override
    protected void onListSectionLayoutCreated(@NonNull ListSectionLayout layout, @Nullable Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.matches_title);
        layout.setAdapter(mAdapter = new EventsAdapter(getActivity()));
        mRoundSwitcherController = new RoundSwitcherController(layout.inflateAndAddHeaderView(R.layout.view_calendar_switcher));
        mRoundSwitcherController.setOnRoundSwitchedListener(new RoundSwitcherController.OnRoundSwitchedListener() {
            @Override
            public void onRoundSwitched(final int round) {
                // The label is updated at once, before the new round's events arrive.
                mRoundSwitcherController.setCurrentText(getString(R.string.round_switcher_format, round));
                // Clears the old round's rows so they do not stay visible while the new round
                // loads.
                mAdapter.clear();
                if (mUpdate != null) {
                    mUpdate.unsubscribe();
                    mUpdate = null;
                }
                if (mLoader != null) {
                    mLoader.reset();
                }
                // The loader takes the round as a string.
                mLoader = new RoundEventsListLoader(getActivity(), mTournamentId, String.valueOf(round));
                // loadInBackground is called directly inside map on a computation thread rather
                // than through a LoaderManager, and the result is sorted by ascending start date.
                mUpdate = Observable.just(mLoader)
                        .map(new Func1<RoundEventsListLoader, List<Event>>() {
                            @Override
                            public List<Event> call(RoundEventsListLoader loader) {
                                return FluentIterable.from(loader.loadInBackground()).toSortedList(new Comparator<Event>() {
                                    @Override
                                    public int compare(Event lhs, Event rhs) {
                                        return lhs.getStartDate().compareTo(rhs.getStartDate());
                                    }
                                });
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Event>>() {
                            @Override
                            public void call(List<Event> events) {
                                    // Runs on the main thread because of observeOn, so the adapter
                                    // is changed on the UI thread.
                                    mAdapter.addAll(events);
                            }
                        }, RxUtils.DEFAULT_ERROR_ACTION);
            }
        });
        // The round comes from saved state if there is any, with 0 as its default; otherwise from
        // the arguments, where ROUND_NONE is replaced by the preference round. For example,
        // arguments with round 5 and no saved state give 5.
        int currentRound = getArguments().getInt(EXTRA_CURRENT_ROUND);
        if (savedInstanceState == null) {
            if (getArguments() == null) {
                currentRound = getRoundFromApplication();
            } else if (currentRound == ROUND_NONE) {
                currentRound = getRoundFromApplication();
            }
        } else {
            currentRound = savedInstanceState.getInt(EXTRA_CURRENT_ROUND, 0);
        }
        mRoundSwitcherController.setCurrentText(getString(R.string.round_switcher_format, currentRound));
        // A final copy is needed so the anonymous callback below can capture the resolved round.
        final int finalCurrentRound = currentRound;
        // The tournament lookup runs on a computation thread. In the callback the maximum is set
        // before the current round, and then notifyShowed reports the section as visible.
        Observable.just(mTournamentId)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        return mDataProvider.getTournamentById(integer).getRounds();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mRoundSwitcherController.setMaxRounds(integer);
                        mRoundSwitcherController.setCurrentRound(finalCurrentRound);
                        notifyShowed();
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    private int getRoundFromApplication() {
        // The preference stores the round as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(((BaseApplication) getActivity().getApplication()).getApplicationPreferences().getCurrentRoundForTournament(mTournamentId));
    }
}
