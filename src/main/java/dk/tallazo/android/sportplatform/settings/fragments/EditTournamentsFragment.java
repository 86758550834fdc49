/*
 * Lists a sport's tournaments from TournamentsLoader and filters them through an action bar search
 * box. onCreate picks the sport from the arguments, and onCreateView sets the header texts, builds
 * the adapter and starts the loader. onLoadFinished keeps getAllTournaments as a read-only
 * reference list while copying it into the adapter's backing list. Each query rebuilds the backing
 * list from that reference list, so earlier filtering never drops tournaments. The home button
 * finishes the host activity.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTournamentsAdapter;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditTournamentsFragment extends Fragment implements SearchView.OnQueryTextListener,
        LoaderManager.LoaderCallbacks<TournamentsLoader.TournamentsTuple>{

    public static final String TAG = EditTournamentsFragment.class.getSimpleName();
    private static final String EXTRA_SPORT_TYPE = TAG + ".EXTRA_SPORT_TYPE";
    private static final int LOADER_ID = 42;

    private ListView mListView;

    /**
     * Backing list of the FavouriteTournamentsAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same object.
     */
    private List<Tournament> mAdapterList;
    /**
     * Wraps the loaded list without copying. It stays null until the first load completes.
     */
    private List<Tournament> mUnmodifiableTournamentsList;

    private BaseAdapter mAdapter;

    private SportType mSportType;


    /**
     * Builds the arguments read back in onCreate, holding only the sport id.
     */
    public static Bundle arguments(SportType sportType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SPORT_TYPE, sportType.getId());
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to soccer when there are no arguments or no sport key.
        int sportTypeId = getArguments() != null
                ? getArguments().getInt(EXTRA_SPORT_TYPE, SportType.SOCCER.getId())
                : SportType.SOCCER.getId();
        mSportType = SportType.fromInt(sportTypeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment__settings_dateils, container, false);
        TextView title = (TextView) root.findViewById(R.id.settings__details_title);
        title.setText(R.string.top_league_settings_title);
        TextView message = (TextView) root.findViewById(R.id.settings__details_message);
        message.setText(getString(R.string.popular_leagues__message));
        obtainViews(root);
        // The adapter and its list must exist before initLoader, since an existing loader with
        // data can deliver onLoadFinished right away.
        initViews();
        getLoaderManager().initLoader(LOADER_ID, null, EditTournamentsFragment.this);
        return root;
    }


    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.settings_details_listview);
    }

    private void initViews() {
        mAdapterList = new ArrayList<>();
        mAdapter = new FavouriteTournamentsAdapter(getActivity(), mSportType, mAdapterList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public Loader<TournamentsLoader.TournamentsTuple> onCreateLoader(int id, Bundle args) {
        return new TournamentsLoader(getActivity(), mSportType);
    }

    @Override
    public void onLoadFinished(Loader<TournamentsLoader.TournamentsTuple> loader, TournamentsLoader.TournamentsTuple data) {
        // getAllTournaments is called twice: once for the reference list and once for the copy
        // into the adapter list.
        mUnmodifiableTournamentsList = Collections.unmodifiableList(data.getAllTournaments());
        mAdapterList.clear();
        mAdapterList.addAll(data.getAllTournaments());
        mAdapter.notifyDataSetChanged();
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<TournamentsLoader.TournamentsTuple> loader) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // A tournament is kept when its name or its country name starts with the query, ignoring
        // case, so "eng" keeps one whose country is "England" even if its name starts otherwise.
        // Null fields become empty strings, which never match a non-empty query. An empty query
        // takes the first branch and restores everything.
        if (mUnmodifiableTournamentsList != null) {
            final ArrayList<Tournament> list;
            if (query.isEmpty()) {
                list = new ArrayList<>(mUnmodifiableTournamentsList);
            } else {
                list = new ArrayList<>();
                for (Tournament tournament : mUnmodifiableTournamentsList) {
                    String name = tournament.getName() != null ? tournament.getName().toLowerCase() : "";
                    String country = tournament.getCountryName() != null ? tournament.getCountryName().toLowerCase() : "";
                    String queryLc = query.toLowerCase();

                    if (name.startsWith(queryLc) || country.startsWith(queryLc)) {
                        list.add(tournament);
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
        // Search is inflated only when absent, so rebuilding the menu does not duplicate it. The
        // fragment becomes the query listener.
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
            // Home finishes the whole activity; other items go to the default handling.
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
