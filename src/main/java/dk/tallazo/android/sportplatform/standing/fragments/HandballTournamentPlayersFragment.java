/*
 * Shows the full tournament list for one handball player category, chosen by a Show value in the
 * arguments. A TransformedTopPlayersLoader supplies scorers, goalkeepers and assisters together,
 * and onUpdate puts only the list for the chosen category into the adapter. Separately, the
 * tournament's name is looked up through the application's DataProvider on an IO thread and set as
 * the section subtitle on the main thread. That lookup's subscription is held in a field and
 * cancelled in onDestroy.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.views.adapters.SimplePlayersAdapter;
import dk.tallazo.android.sportplatform.standing.loaders.TransformedTopPlayersLoader;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class HandballTournamentPlayersFragment extends TournamentListSectionFragment<TransformedTopPlayersLoader.Data> {
    public static final String TAG = HandballTournamentPlayersFragment.class.getSimpleName();
    private static final String EXTRA_SHOW = TAG + ".EXTRA_SHOW";
    private SimplePlayersAdapter mAdapter;
    private DataProvider mDataProvider;
    /**
     * The field starts as an empty subscription so it is never null, and onDestroy can unsubscribe
     * even if the layout was never created.
     */
    private Subscription mSubscription = Subscriptions.empty();

    private Show mShow;

    public HandballTournamentPlayersFragment() {
        super(0);
    }

    public static Bundle arguments(int tournamentId, Show show) {
        Bundle bundle = packArguments(tournamentId);
        // Only the int id is stored; onCreate maps it back to a Show with Show.byId.
        bundle.putInt(EXTRA_SHOW, show.getId());
        return bundle;
    }

    public static HandballTournamentPlayersFragment newInstance(int tournamentId, Show show) {
        HandballTournamentPlayersFragment fragment = new HandballTournamentPlayersFragment();
        fragment.setArguments(arguments(tournamentId, show));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataProvider = ((BaseApplication) getActivity().getApplication()).getDataProvider();
        Bundle args = getArguments();
        // A bundle without EXTRA_SHOW reads 0, which byId maps to SCORERS; an id outside 0 to 2
        // gives null.
        mShow = Show.byId(args.getInt(EXTRA_SHOW));
    }

    @Override
    protected Loader<TransformedTopPlayersLoader.Data> onCreateLoader() {
        return new TransformedTopPlayersLoader(getActivity(), getTournamentId());
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
        listSectionLayout.setTitleText(mShow.getTitleResId());
        listSectionLayout.setAdapter(mAdapter = new SimplePlayersAdapter(getActivity()));

        // subscribeOn applies to the source wherever it sits in the chain, so the DataProvider
        // lookup inside map runs on an IO thread. observeOn moves delivery to the main thread,
        // where the view can be touched.
        mSubscription = Observable
            .just(getTournamentId())
            .map(new Func1<Integer, Tournament>() {
                @Override
                public Tournament call(Integer tournamentId) {
                    return mDataProvider.getTournamentById(tournamentId);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<Tournament>() {
                @Override
                public void call(Tournament tournament) {
                    // A tournament the provider cannot find leaves the subtitle as it was.
                    if (tournament != null) {
                        getListSectionLayout().setTitleSubText(tournament.getName());
                    }
                }
            }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending lookup so its callback cannot reach the layout after the fragment is
        // destroyed.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onUpdate(TransformedTopPlayersLoader.Data data) {
        boolean loaded = false;

        // All three lists must be present even though only one is shown; otherwise nothing is
        // added and false is returned.
        if (data.getTopAssisters() != null && data.getTopGoalKeepers() != null && data.getTopScorers() != null) {
            loaded = true;
            switch (mShow) {
                case GOALKEEPERS:
                    // addAll appends without clearing, so these rows go after anything the adapter
                    // already holds.
                    mAdapter.addAll(data.getTopGoalKeepers());
                    break;
                case ASSISTERS:
                    mAdapter.addAll(data.getTopAssisters());
                    break;
                case SCORERS:
                    mAdapter.addAll(data.getTopScorers());
                    break;
                default:
                    break;
            }
        }
        return loaded;
    }

    /**
     * Player categories, each with a stable int id for storing in bundles (0, 1 and 2) and a title
     * string resource.
     */
    public enum Show {
        SCORERS(0, R.string.label_key_scorers), GOALKEEPERS(1, R.string.label_key_goalkeepers), ASSISTERS(2, R.string.label_key_assisters);

        private final int mId;
        private final int mTitleResId;

        Show(int id, int titleResId) {
            mId = id;
            mTitleResId = titleResId;
        }

        public int getId() {
            return mId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        /**
         * Searches the values in order and returns null when no id matches.
         */
        public static Show byId(int id) {
            for (Show show : Show.values()) {
                if (show.getId() == id) {
                    return show;
                }
            }
            return null;
        }
    }
}
