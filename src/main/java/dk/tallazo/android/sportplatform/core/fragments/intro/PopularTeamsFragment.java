/*
 * Intro screen that loads popular teams through a loader, shows them in a FavouriteTeamsAdapter
 * and filters them by a search query. onLoadFinished keeps an unmodifiable view of the loaded list
 * as the filter source. It then refills mAdapterList, the list the adapter was built on, in place,
 * and onQueryTextChange rebuilds that same list from the source. The query comes from a SearchView
 * in the layout when one is present, otherwise from the action bar search item. The next button
 * asks the host BaseIntroActivity to advance.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.os.Bundle;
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
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.BaseIntroActivity;
import dk.tallazo.android.sportplatform.core.loaders.PopularTeamsLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.views.adapters.FavouriteTeamsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopularTeamsFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Team>>,
        SearchView.OnQueryTextListener,
        View.OnClickListener {
    private static final String LOG_TAG = PopularTeamsFragment.class.getSimpleName();

    private ListView mListView;
    private FavouriteTeamsAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced, and
     * each refill is followed by notifyDataSetChanged.
     */
    private List<Team> mAdapterList = new ArrayList<>();
    private static final int LOADER_ID = 42;
    private View mLoadingSection;
    private View mProgressbar;
    private TextView mMessage;
    /**
     * Null until the first successful load; the search filter does nothing before then.
     */
    private List<Team> mUnmodifiableTeamsList;
    private SearchView mSearchView = null;

    public PopularTeamsFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment__intro__popular_teams, container, false);
        obtainViews(rootView);
        // initLoader reuses an existing loader with this id, so when the view is recreated the
        // last result is delivered again instead of loading anew.
        getLoaderManager().initLoader(LOADER_ID, null, this);
       return rootView;
    }

    private void obtainViews(View rootView) {
        mListView = (ListView)rootView.findViewById(R.id.intro__popular_teams__list);
        mAdapter = new FavouriteTeamsAdapter(getActivity(), mAdapterList,false);
        mListView.setAdapter(mAdapter);
        rootView.findViewById(R.id.intro__popular_teams__next_button).setOnClickListener(this);

        mLoadingSection = rootView.findViewById(R.id.intro__popular_teams__loading_section);
        mProgressbar =  rootView.findViewById(R.id.intro__popular_teams__progressbar);
        mMessage = (TextView)rootView.findViewById(R.id.intro__popular_teams__loading_message);
        // The in-layout search box is optional; when it is absent, mSearchView stays null and
        // onCreateOptionsMenu hooks up the action bar search instead.
        if (rootView.findViewById(R.id.sv_Intro) != null) {
            mSearchView = (SearchView) rootView.findViewById(R.id.sv_Intro);
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setIconifiedByDefault(false);
        }
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        return new PopularTeamsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        if (null != data) {
            mLoadingSection.setVisibility(View.GONE);
            mAdapterList.clear();
            // unmodifiableList wraps data without copying it, so the filter source reflects the
            // loader's list.
            mUnmodifiableTeamsList = Collections.unmodifiableList(data);
            mAdapterList.addAll(data);
            mAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.VISIBLE);
            // A query typed before the data arrived is applied again, so the list matches the
            // search box.
            if (mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery().toString())) {
                onQueryTextChange(mSearchView.getQuery().toString());
            }
        } else {
            // On a null result the loading section stays visible with its spinner hidden and the
            // message shown.
            mProgressbar.setVisibility(View.INVISIBLE);
            mMessage.setText("Can't load popular teams. Try to subscribe on Settings screen");
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mUnmodifiableTeamsList != null) {
            ArrayList<Team> list;
            if (newText.isEmpty()) {
                list = new ArrayList<>(mUnmodifiableTeamsList);
            } else {
                list = new ArrayList<>();
                for (Team team : mUnmodifiableTeamsList) {
                    // Case-insensitive substring match on the team name; for example, the query
                    // "ED" matches a name containing "united".
                    if (team.getName().toLowerCase().contains(newText.toLowerCase())) {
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
            case R.id.intro__popular_teams__next_button:
                ((BaseIntroActivity)getActivity()).nextScreen();
                break;

        }
    }
}
