/*
 * Intro screen that loads soccer tournaments, lists them with FavouriteTournamentsAdapter and
 * narrows the list as the user types. The loader's full tournament list is kept as an unmodifiable
 * filter source. mAdapterList, the list passed to the adapter, is cleared and refilled in place on
 * each load and on each query. The adapter saves its checked tournaments whenever the fragment
 * pauses. The query comes from the in-layout SearchView if the layout has one, otherwise from the
 * action bar search item.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.BaseIntroActivity;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTournamentsAdapter;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopLeaguesFragment extends Fragment implements
        SearchView.OnQueryTextListener,
        LoaderManager.LoaderCallbacks<TournamentsLoader.TournamentsTuple>,
        View.OnClickListener {

    private ListView mListView;
    private FavouriteTournamentsAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it must be refilled in place and never reassigned.
     */
    private List<Tournament> mAdapterList = new ArrayList<>();
    private static final int LOADER_ID = 42;
    private List<Tournament> mUnmodifiableTournamentsList;
    private SearchView mSearchView;

    public TopLeaguesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment__intro__top_leagues, container, false);
        obtainViews(rootView);
        // initViews must run after obtainViews, which sets mListView, and before the loader
        // starts, since onLoadFinished notifies mAdapter.
        initViews();
        getLoaderManager().initLoader(LOADER_ID, null, this);
        return rootView;
    }


    private void obtainViews(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.intro__top_leagues_listview);
        rootView.findViewById(R.id.intro__top_leagues__next_button).setOnClickListener(this);
        if (rootView.findViewById(R.id.sv_Intro) != null) {
            mSearchView = (SearchView) rootView.findViewById(R.id.sv_Intro);
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setIconifiedByDefault(false);
        }
    }
    private void initViews() {
        mAdapter = new FavouriteTournamentsAdapter(getActivity(), SportType.SOCCER, mAdapterList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public Loader<TournamentsLoader.TournamentsTuple> onCreateLoader(int id, Bundle args) {
        return new TournamentsLoader(getActivity(), SportType.SOCCER);
    }

    @Override
    public void onPause() {
        // The adapter persists its checked tournaments each time this screen pauses.
        mAdapter.saveCheckedItems();
        super.onPause();
    }

    @Override
    public void onLoadFinished(Loader<TournamentsLoader.TournamentsTuple> loader, TournamentsLoader.TournamentsTuple data) {
        if (data != null) {
            // getAllTournaments is read twice: once wrapped as the filter source and once copied
            // into the adapter list.
            mUnmodifiableTournamentsList = Collections.unmodifiableList(data.getAllTournaments());
            mAdapterList.clear();
            mAdapterList.addAll(data.getAllTournaments());
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.VISIBLE);
            // A query typed before the data arrived is applied again to the fresh list.
            if (mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery().toString())) {
                onQueryTextChange(mSearchView.getQuery().toString());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<TournamentsLoader.TournamentsTuple> loader) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mUnmodifiableTournamentsList != null) {
            ArrayList<Tournament> list;
            // An empty query restores the whole list; a non-empty query is matched
            // case-insensitively.
            if (newText.isEmpty()) {
                list = new ArrayList<>(mUnmodifiableTournamentsList);
            } else {
                list = new ArrayList<>();
                for (Tournament tournament : mUnmodifiableTournamentsList) {
                    String tournamentName;
                    // A missing name or country counts as empty, and an empty string starts with
                    // no non-empty query, so such fields never match in this branch.
                    if (tournament.getName() != null) {
                        tournamentName = tournament.getName().toLowerCase();
                    } else {
                        tournamentName = "";
                    }
                    String countryName;
                    if (tournament.getCountryName() != null) {
                        countryName = tournament.getCountryName().toLowerCase();
                    } else {
                        countryName = "";
                    }
                    // Prefix match on either field: for example, "en" keeps a tournament whose
                    // country is England even if its name does not start with "en", but not one
                    // that only contains "en" in the middle.
                    if (tournamentName.startsWith(newText.toLowerCase()) ||
                            countryName.startsWith(newText.toLowerCase())) {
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
        // Used only when the layout has no search box; the action item's SearchView then drives
        // the same filter.
        if (mSearchView == null) {
            MenuItem searchItem = menu.findItem(R.id.ab_search);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(this);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intro__top_leagues__next_button:
                ((BaseIntroActivity) getActivity()).nextScreen();
                break;

        }
    }
}
