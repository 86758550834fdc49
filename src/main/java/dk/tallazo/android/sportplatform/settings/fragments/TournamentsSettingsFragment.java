/*
 * Shows the user's top tournaments for one sport as a drag-sortable list inflated from a layout,
 * with a button that opens EditTournamentsFragment. onCreate reads the sport type, defaulting to
 * soccer, and logs a settings analytics event. onCreateView finds the views and then wires the
 * adapter and drag controller to them, and each resume reloads the sorted top tournaments off the
 * main thread. Dragging a row rewrites the stored order, and removing a row takes that tournament
 * out of the user's top list.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.activities.PopupDetailsActivity;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.list.DragSortController;
import dk.tallazo.android.sportplatform.core.views.list.DragSortListView;
import dk.tallazo.android.sportplatform.settings.views.adapters.FavouriteTournamentsAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TournamentsSettingsFragment extends Fragment implements View.OnClickListener {
    public final static String TAG = TournamentsSettingsFragment.class.getSimpleName();
    private final static String EXTRA_SPORT_TYPE = TAG + ".EXTRA_SPORT_TYPE";
    DataProvider dataProvider;
    ApplicationPreferences preferences;

    private DragSortListView mTournamentsListView;
    private ArrayAdapter<Tournament> topTournamentsAdapter;
    private SportType mSportType;
    /**
     * The list passed to FavouriteTournamentsAdapter; the drop listener reads tournament ids from
     * it to save the order.
     */
    private List<Tournament> mTournaments = new ArrayList<>();

    public static TournamentsSettingsFragment newInstance(final SportType sportType) {
        final TournamentsSettingsFragment fragment = new TournamentsSettingsFragment();
        fragment.setArguments(arguments(sportType));
        return fragment;
    }

    /**
     * Carries the sport type as its int id, which onCreate reads back.
     */
    public static Bundle arguments(final SportType sportType) {
        final Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_SPORT_TYPE, sportType.getId());
        return arguments;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment__tournaments_settings, container, false);
        // Views are obtained first because initTournamentsList configures mTournamentsListView,
        // which would otherwise still be null.
        obtainViews(rootView);
        initTournamentsList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in the EditTournamentsFragment screen show when
        // the user returns.
        loadTournaments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BaseApplication app = (BaseApplication) getActivity().getApplication();
        dataProvider = app.getDataProvider();
        preferences = app.getApplicationPreferences();

        // Defaults to soccer when there are no arguments or the key is missing. onCreate runs
        // before onCreateView, so the sport type is set before any list callback uses it.
        mSportType = SportType.fromInt(getArguments() != null
                ? getArguments().getInt(EXTRA_SPORT_TYPE, SportType.SOCCER.getId()) : SportType.SOCCER.getId());
        // Logged once per fragment creation, re-creation included.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("settings");
    }

    private void initTournamentsList() {
        topTournamentsAdapter = new FavouriteTournamentsAdapter<>(getActivity(), mTournaments);
        mTournamentsListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mTournamentsListView.setDivider(null);
        mTournamentsListView.setAdapter(topTournamentsAdapter);
        mTournamentsListView.setDropListener(mTournamentsDropListener);
        mTournamentsListView.setRemoveListener(mTournamentOnRemove);

        // The controller serves as both float view manager and touch listener; drags start from
        // the view with id drag_handler, and sorting and removal are both enabled.
        final DragSortController controller = new DragSortController(mTournamentsListView);
        controller.setDragHandleId(R.id.drag_handler);
        controller.setRemoveEnabled(true);
        controller.setSortEnabled(true);
        mTournamentsListView.setFloatViewManager(controller);
        mTournamentsListView.setOnTouchListener(controller);
        mTournamentsListView.setDragEnabled(true);

    }

    private void obtainViews(View view) {
        // The layout must provide the list as android.R.id.list and the add button as
        // R.id.fav_add_tournament_button; onClick tells views apart by that id.
        mTournamentsListView = (DragSortListView) view.findViewById(android.R.id.list);
        view.findViewById(R.id.fav_add_tournament_button).setOnClickListener(this);
    }

    private void loadTournaments() {
        // The seed true is passed on as isTop, so getSortedTournaments is asked for the top
        // tournaments. The read runs on the computation scheduler, results reach the adapter on
        // the main thread, and failures go to RxUtils.DEFAULT_ERROR_ACTION.
        Observable.just(true)
                .map(new Func1<Boolean, List<Tournament>>() {
                    @Override
                    public List<Tournament> call(Boolean isTop) {
                        return dataProvider.getSortedTournaments(mSportType, isTop);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Tournament>>() {
                    @Override
                    public void call(List<Tournament> trmnts) {
                        // Clearing first makes each reload replace the rows instead of appending
                        // to them.
                        topTournamentsAdapter.clear();
                        topTournamentsAdapter.addAll(trmnts);
                        topTournamentsAdapter.notifyDataSetChanged();
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    private DragSortListView.RemoveListener mTournamentOnRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            // Only the removed tournament is taken out of the user's top list; the stored order of
            // the rest is left as it is.
            final Tournament tournament = topTournamentsAdapter.getItem(which);
            topTournamentsAdapter.remove(tournament);
            dataProvider.removeTournamentFromUserTop(mSportType, tournament.getId());
        }
    };

    private DragSortListView.DropListener mTournamentsDropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Same-position drops skip the write. For drop(2, 0) on [A, B, C], removing C gives
            // [A, B] and inserting at 0 gives [C, A, B].
            if (from != to) {
                final Tournament item = topTournamentsAdapter.getItem(from);
                topTournamentsAdapter.remove(item);
                topTournamentsAdapter.insert(item, to);

                // Ids go into storage as strings in mTournaments order, replacing the stored order
                // for this sport.
                final List<String> list = new ArrayList<>(mTournaments.size());
                for (Tournament tournament : mTournaments)
                    list.add(String.valueOf(tournament.getId()));
                dataProvider.rewriteTournaments(mSportType, list);
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Only the add button is handled; clicks from any other view fall through the switch and
        // do nothing.
        switch (v.getId()) {
            case R.id.fav_add_tournament_button: {
                final Intent intent;
                // R.bool.tablet picks a popup activity on tablets and a full details activity
                // otherwise, each hosting EditTournamentsFragment for this sport with the same
                // title.
                if (getResources().getBoolean(R.bool.tablet))
                    intent = PopupDetailsActivity.newIntentToStart(getActivity(), EditTournamentsFragment.class,
                            EditTournamentsFragment.arguments(mSportType), getString(R.string.tournaments_settings_title));
                else
                    intent = DetailsActivity.newIntentToStart(getActivity(), EditTournamentsFragment.class,
                            EditTournamentsFragment.arguments(mSportType), getString(R.string.tournaments_settings_title), null);
                startActivity(intent);
                break;
            }
        }
    }
}
