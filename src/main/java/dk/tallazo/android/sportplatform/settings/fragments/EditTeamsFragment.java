/*
 * Lists popular teams for one sport and filters them through a search box in the action bar.
 * onCreate reads the sport from the arguments, and onCreateView builds the adapter and starts
 * PopularTeamsLoader. onLoadFinished keeps the full result as a read-only reference list while
 * copying it into the adapter's backing list. Each query change rebuilds that backing list from
 * the reference list, so filtering never loses teams. The action bar home button finishes the host
 * activity.
 */
package dk.tallazo.android.sportplatform.settings.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.loaders.PopularTeamsLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditTeamsFragment extends Fragment implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<List<Team>> {

    public static final String TAG = EditTeamsFragment.class.getSimpleName();
    private static final String EXTRA_SPORT_TYPE_ID = TAG + ".EXTRA_SPORT_TYPE_ID";
    private static final int LOADER_ID = 42;

    private ListView mListView;

    /**
     * Backing list owned by mAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<Team> mAdapterList;
    /**
     * Full load result, wrapped without copying. It stays null until the first load finishes.
     */
    private List<Team> mUnmodifiableTeamsList;

    private FavouriteTeamsAdapter mAdapter;

    private SportType mSportType;

    /**
     * Builds the arguments bundle that onCreate reads. Only the sport's id is stored.
     */
    public static Bundle arguments(SportType sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SPORT_TYPE_ID, sportType.getId());
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to soccer when there are no arguments or when the key is missing.
        int sportTypeId = getArguments() != null
                ? getArguments().getInt(EXTRA_SPORT_TYPE_ID, SportType.SOCCER.getId())
                : SportType.SOCCER.getId();
        mSportType = SportType.fromInt(sportTypeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment__settings_dateils, container, false);
        obtainViews(root);
        // Adapter setup must come before initLoader, because a loader that already holds data can
        // call onLoadFinished straight away, and that method uses mAdapter and mAdapterList.
        initViews();
        getLoaderManager().initLoader(LOADER_ID, null, this);
        return root;
    }

    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.settings_details_listview);

        TextView title = (TextView) view.findViewById(R.id.settings__details_title);
        title.setText(R.string.fav_teams_title);
        TextView message = (TextView) view.findViewById(R.id.settings__details_message);
        message.setText(getString(R.string.popular_teams__message));
    }


    private void initViews() {
        mAdapterList = new ArrayList<>();
        mAdapter = new FavouriteTeamsAdapter(getActivity(), mAdapterList, false, mSportType);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        return new PopularTeamsLoader(getActivity(), mSportType);
    }

    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        mUnmodifiableTeamsList = Collections.unmodifiableList(data);
        mAdapterList.clear();
        mAdapterList.addAll(data);
        mAdapter.notifyDataSetChanged();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * Matches a case-insensitive prefix of the team name, so "bar" keeps "Barcelona" but not "FC
     * Barcelona". An empty query restores the full list, and queries typed before the first load
     * are ignored. Returning true marks the event as handled.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (mUnmodifiableTeamsList != null) {
            final ArrayList<Team> list;
            if (query.isEmpty()) {
                list = new ArrayList<>(mUnmodifiableTeamsList);
            } else {
                list = new ArrayList<>();
                for (Team team : mUnmodifiableTeamsList) {
                    if (team.getName().toLowerCase().startsWith(query.toLowerCase())) {
                        list.add(team);
                    }
                }
            }
            mAdapterList.clear();
            mAdapterList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search is inflated only when the menu lacks it, so re-creating the options menu does not
        // add a second search item.
        if (menu.findItem(R.id.ab_search) == null) {
            inflater.inflate(R.menu.search, menu);
            SearchView sv = (SearchView) menu.findItem(R.id.ab_search).getActionView();
            sv.setIconifiedByDefault(false);
            sv.setOnQueryTextListener(this);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
