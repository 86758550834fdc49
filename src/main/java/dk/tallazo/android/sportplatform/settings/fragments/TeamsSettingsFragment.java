/*
 * Shows the user's favourite teams for one sport as a drag-sortable list with an add button. The
 * sport comes from the fragment arguments and defaults to soccer, and the favourites are reloaded
 * from the DataProvider off the main thread on every resume. Dragging a row rewrites the stored
 * order and removing a row deletes that favourite. The button opens EditTeamsFragment in a popup
 * activity on tablets or a details activity otherwise, and the list refreshes when this fragment
 * resumes afterwards.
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
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.views.DragSortListSectionLayout;
import dk.tallazo.android.sportplatform.core.views.list.DragSortController;
import dk.tallazo.android.sportplatform.core.views.list.DragSortListView;
import dk.tallazo.android.sportplatform.settings.views.adapters.FavouriteTeamsAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TeamsSettingsFragment extends Fragment implements View.OnClickListener {
    public final static String TAG = TeamsSettingsFragment.class.getSimpleName();

    /**
     * Prefixing with TAG keeps this key distinct from keys built the same way by other classes.
     */
    private final static String EXTRA_SPORT_TYPE = TAG + ".EXTRA_SPORT_TYPE";

    protected DataProvider dataProvider;
    protected ApplicationPreferences preferences;

    private ArrayAdapter<Team> mTeamsAdapter;
    private SportType mSportType;
    /**
     * The list handed to FavouriteTeamsAdapter; the drop listener reads team ids from it when
     * saving the order.
     */
    private List<Team> mTeams = new ArrayList<>();

    public static TeamsSettingsFragment newInstance(final SportType sportType) {
        final TeamsSettingsFragment fragment = new TeamsSettingsFragment();
        fragment.setArguments(arguments(sportType));
        return fragment;
    }

    /**
     * Stores the sport type by its int id; onCreate turns it back with SportType.fromInt.
     */
    public static Bundle arguments(final SportType sportType) {
        final Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_SPORT_TYPE, sportType.getId());
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BaseApplication app = (BaseApplication) getActivity().getApplication();
        dataProvider = app.getDataProvider();
        preferences = app.getApplicationPreferences();
        // Falls back to soccer both when there are no arguments and when the key is absent.
        mSportType = SportType.fromInt(getArguments() != null
                ? getArguments().getInt(EXTRA_SPORT_TYPE, SportType.SOCCER.getId()) : SportType.SOCCER.getId());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DragSortListSectionLayout layout = new DragSortListSectionLayout(getActivity());
        // Given a fixed id so onViewCreated can find the layout again inside the returned view.
        layout.setId(android.R.id.content);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final DragSortListSectionLayout layout = (DragSortListSectionLayout) view.findViewById(android.R.id.content);
        layout.setTitleText(R.string.fav_teams_title);
        layout.setButtonOnClickListener(this);
        layout.setButtonText(R.string.fav_teams_add_button);
        layout.setEmptyText(R.string.fav_teams_subtitle);
        layout.setEmptyTextEnabled(true);

        mTeamsAdapter = new FavouriteTeamsAdapter<>(getActivity(), mTeams);

        layout.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        layout.setDivider(null);

        layout.setAdapter(mTeamsAdapter);
        layout.setDropListener(mTeamsDropListener);
        layout.setRemoveListener(mTeamOnRemove);

        // One controller both draws the dragged row as float view manager and reads the touches;
        // drags start from the view with id drag_handler, and both sorting and removal are
        // enabled.
        final DragSortController controller = new DragSortController(layout.getDragSortListView());
        controller.setDragHandleId(R.id.drag_handler);
        controller.setRemoveEnabled(true);
        controller.setSortEnabled(true);

        layout.setFloatViewManager(controller);
        layout.setOnTouchListener(controller);
        layout.setDragEnabled(true);
    }

    private DragSortListView.DropListener mTeamsDropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop on its own position changes nothing and skips the write. For drop(0, 2) on
            // [A, B, C], removing A gives [B, C] and inserting at 2 gives [B, C, A].
            if (from != to) {
                final Team item = mTeamsAdapter.getItem(from);
                mTeamsAdapter.remove(item);
                mTeamsAdapter.insert(item, to);

                // Ids are saved as strings in the order of mTeams, replacing the whole stored
                // order for this sport.
                final List<String> list = new ArrayList<>(mTeams.size());

                for (Team team : mTeams)
                    list.add(String.valueOf(team.getId()));
                dataProvider.rewriteFavoritesTeam(mSportType, list);
            }

        }
    };

    private DragSortListView.RemoveListener mTeamOnRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            // Only the removed team is deleted from storage; the other favourites keep their
            // stored order.
            Team item = mTeamsAdapter.getItem(which);
            mTeamsAdapter.remove(item);
            dataProvider.removeFavoritesTeam(mSportType, item.getId());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up favourites changed in the edit screen opened from
        // onClick.
        loadTeams();
    }

    private void loadTeams() {
        // The seed value only starts the chain and is ignored; the DataProvider read runs on the
        // computation scheduler and the adapter is updated on the main thread, where views must be
        // touched.
        Observable.just(true)
                .map(new Func1<Boolean, List<Team>>() {
                    @Override
                    public List<Team> call(Boolean isTop) {
                        return dataProvider.getFavoritesTeams(mSportType);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Team>>() {
                    @Override
                    public void call(List<Team> teams) {
                        // Clearing first makes each reload replace the rows instead of adding to
                        // them.
                        mTeamsAdapter.clear();
                        mTeamsAdapter.addAll(teams);
                        mTeamsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Logged on each tap, before the edit screen starts.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("settings:favorite_team");

        final Intent intent;
        // R.bool.tablet chooses between a popup activity and a full details activity; both host
        // EditTeamsFragment with this fragment's sport type and the same title.
        if (getResources().getBoolean(R.bool.tablet))
            intent = PopupDetailsActivity.newIntentToStart(getActivity(), EditTeamsFragment.class,
                    EditTeamsFragment.arguments(mSportType), getString(R.string.teams_settings_title));
        else
            intent = DetailsActivity.newIntentToStart(getActivity(), EditTeamsFragment.class,
                    EditTeamsFragment.arguments(mSportType), getString(R.string.teams_settings_title), null);
        startActivity(intent);
    }
}
