/*
 * Shows the tournaments of one sport, passed as an int id in the arguments, in an expandable list
 * whose groups are all kept open. onCreate picks an adapter by sport and starts loader 0. When
 * TournamentsLoader delivers a non-null tuple, the adapter is filled, update() binds it to the
 * list and the loader is destroyed, so later view recreations reuse the adapter's data. The list
 * state and checked row are captured when the view goes away and reapplied by update(). A
 * tournament click marks its row and opens that tournament's screen, either through changeDetail
 * or in DetailsActivity.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import dk.tallazo.android.mdflow.Bradly;
import dk.tallazo.android.mdflow.Source;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.ads.AppAdsProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.ExpandableListViewHelper;
import dk.tallazo.android.sportplatform.core.utils.TournamentScreensHelper;
import dk.tallazo.android.sportplatform.standing.fragments.screens.TournamentScreenFragment;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader.TournamentsTuple;
import dk.tallazo.android.sportplatform.standing.views.adapters.DummyGenericDataExpandableListAdapter;
import dk.tallazo.android.sportplatform.standing.views.adapters.GenericDataExpandableListAdapter;
import dk.tallazo.android.sportplatform.standing.views.adapters.TopAndAllTournamentsExpandableListAdapter;

public class TournamentsFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<TournamentsTuple>,
        TopAndAllTournamentsExpandableListAdapter.OnTournamentClickListener {
    private static final String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";
    public static final String TAG = TournamentsFragment.class.getSimpleName();
    private static final String EXTRA_CHECKED_ITEM = TAG + ".EXTRA_CHECKED_ITEM";
    private static final String EXTRA_LIST_STATE = TAG + ".EXTRA_LIST_STATE";

    private ExpandableListView mAllTournamentsListView;
    private GenericDataExpandableListAdapter mAdapter;
    /**
     * Scroll and expansion state of the list, captured in onDestroyView and carried through the
     * saved instance state; while it is null, update() skips restoring both it and the checked
     * row.
     */
    private Parcelable mListState;
    /**
     * Flat list position of the last clicked tournament, checked again after the list state is
     * restored.
     */
    private int mCheckedItemPosition;
    private SportType mSportType;

    /**
     * Returning true consumes every group click, so the user can't collapse or expand groups;
     * update() expands them all through ExpandableListViewHelper instead.
     */
    private ExpandableListView.OnGroupClickListener mDisablingGroupsExpandingListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    public static Fragment newInstance(SportType sportType) {
        Fragment fragment = new TournamentsFragment();
        fragment.setArguments(withArgs(sportType));
        return fragment;
    }

    /**
     * Stores only the numeric id of the sport, which onCreate maps back through SportType.fromInt;
     * a null sportType throws here.
     */
    public static Bundle withArgs(SportType sportType) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SPORT_TYPE, sportType.getId());
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSportType = SportType.fromInt(getArguments().getInt(EXTRA_SPORT_TYPE));
        // Soccer, hockey, basket and handball get the adapter that reports tournament clicks to
        // this fragment; every other sport gets DummyGenericDataExpandableListAdapter, which is
        // given no listener here.
        switch (mSportType) {
            case SOCCER:
            case HOCKEY:
            case BASKET:
            case HANDBALL:
                mAdapter = new TopAndAllTournamentsExpandableListAdapter(getActivity().getApplicationContext(), this);
                break;
            default:
                mAdapter = new DummyGenericDataExpandableListAdapter(getActivity().getApplicationContext());
        }

        // On recreation the checked row and list state come back from the bundle written by
        // onSaveInstanceState, but the adapter is new and stays empty until the loader delivers
        // again.
        if (savedInstanceState != null) {
            mCheckedItemPosition = savedInstanceState.getInt(EXTRA_CHECKED_ITEM);
            mListState = savedInstanceState.getParcelable(EXTRA_LIST_STATE);
        }

        // Loader id 0 must match the destroyLoader(0) call in onLoadFinished; no args are passed
        // because onCreateLoader reads mSportType directly.
        getLoaderManager().initLoader(0, null, this);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__standing__leagues_and_tournaments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAllTournamentsListView = (ExpandableListView) view.findViewById(R.id.fragment__standing__leagues_and_tournaments_list_view);
        new AppAdsProvider().injectAdViewForTournaments(getActivity(), mAllTournamentsListView);
        mAllTournamentsListView.setOnGroupClickListener(mDisablingGroupsExpandingListener);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(R.string.menu_item_tournaments);

        // Covers a view rebuilt from the back stack: onCreate doesn't run again and the loader was
        // already destroyed, so the data still held in mAdapter is bound here. On first creation
        // the adapter is empty and update() does nothing.
        update();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes whatever mListState holds at this moment: the state from the latest
        // onDestroyView, the value restored in onCreate, or null.
        outState.putInt(EXTRA_CHECKED_ITEM, mCheckedItemPosition);
        outState.putParcelable(EXTRA_LIST_STATE, mListState);
    }

    @Override
    public void onDestroyView() {
        // Captured before super.onDestroyView while the list view is still intact; this is the
        // only place mListState is read from the live view.
        mListState = mAllTournamentsListView.onSaveInstanceState();
        super.onDestroyView();
    }

    @Override
    public Loader<TournamentsTuple> onCreateLoader(int id, Bundle args) {
        return new TournamentsLoader(getActivity(), mSportType);
    }

    @Override
    public void onLoadFinished(Loader<TournamentsTuple> tournamentsTupleLoader, TournamentsTuple data) {
        // A null tuple is treated as a server failure: a toast and a log entry appear, the loader
        // stays registered, and the adapter keeps whatever it had.
        if (data == null) {
            Toast.makeText(getActivity(), "Web server error!", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Web server error!");
        } else {
            mAdapter.setData(data);
            update();
            // Once the data is in the adapter the loader is dropped, so it won't redeliver, and a
            // fragment recreated later starts a fresh load through initLoader.
            getLoaderManager().destroyLoader(0);
        }
    }

    private void update() {
        // An empty adapter is left unbound, so the list shows nothing until data arrives.
        if (!mAdapter.isEmpty()) {
            mAllTournamentsListView.setAdapter(mAdapter);
            ExpandableListViewHelper.expandGroups(mAllTournamentsListView, mAdapter);
            // Applied after setAdapter and expansion, since the state refers to rows of the bound,
            // expanded list.
            if (mListState != null) {
                mAllTournamentsListView.onRestoreInstanceState(mListState);
                mAllTournamentsListView.setItemChecked(mCheckedItemPosition, true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<TournamentsTuple> tournamentsTupleLoader) {

    }

    @Override
    public void onTournamentClicked(long packedPosition, Tournament tournament) {
        // The adapter reports a packed group/child position, but setItemChecked needs the flat
        // index among visible rows. For example, child 1 of group 0 with group 0 expanded is flat
        // position 2 (group 0 is 0, child 0 is 1).
        mCheckedItemPosition = mAllTournamentsListView.getFlatListPosition(packedPosition);
        mAllTournamentsListView.setItemChecked(mCheckedItemPosition, true);

        Class fragmentClass = TournamentScreensHelper.getScreenFragmentClass(tournament, mSportType);
        // When changeDetail returns false, the same screen fragment class and arguments are handed
        // to DetailsActivity instead.
        if (!Bradly.help(this).changeDetail(Source.of(fragmentClass, TournamentScreenFragment.arguments(tournament.getId(), mSportType)))) {
            startActivity(fragmentClass, tournament, mSportType);
        }
    }

    private void startActivity(Class clazz, Tournament tournament, SportType sportType) {
        // The fragment arguments use mSportType while the intent's sport comes from the parameter;
        // the only caller passes mSportType for both.
        getActivity().startActivity(DetailsActivity.newIntentToStart(getActivity(), clazz,
                TournamentScreenFragment.arguments(tournament.getId(), mSportType),
                tournament.getName(), sportType));
    }
}
