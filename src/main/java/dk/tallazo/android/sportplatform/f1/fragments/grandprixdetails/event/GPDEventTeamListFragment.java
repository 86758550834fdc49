/*
 * Shows a short list of teams and opens the full teams standings on request. onViewCreated finds
 * the list and the button, and onActivityCreated configures the list, creates the adapter and
 * starts the loader, in that order. The loader is created with a limit argument of 5, and
 * onLoadFinished replaces the adapter's rows with what it delivers. The button opens
 * GrandPrixChampionshipActivity with the teams page as the "page" extra.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.DividerItemDecoration;
import dk.tallazo.android.sportplatform.core.adapters.WrapContentLinearLayoutManager;
import dk.tallazo.android.sportplatform.core.model.f1.Team;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixChampionshipActivity;
import dk.tallazo.android.sportplatform.f1.adapters.TeamAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.ChampionshipFragment;
import dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader;

import java.util.List;

/**
 * Show teams top 5
 *
 */
public class GPDEventTeamListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<Team>>,
        View.OnClickListener {

    /**
     * Set in onViewCreated; onActivityCreated relies on it being non-null.
     */
    private RecyclerView list;
    /**
     * Created in onActivityCreated before the loader starts, because onLoadFinished writes into
     * it.
     */
    private TeamAdapter adapter;

    public static Fragment newInstance() {
        return new GPDEventTeamListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__event_team_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (RecyclerView) view.findViewById(android.R.id.list);
        view.findViewById(R.id.btnSeeFullList).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list.setHasFixedSize(true);
        list.addItemDecoration(new DividerItemDecoration(1,
                new ColorDrawable(Color.LTGRAY), (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));
        list.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // The adapter exists before initLoader on the next step, so a delivered result always has
        // a target.
        list.setAdapter(adapter = new TeamAdapter());

        // Id 0 and no arguments; an existing loader with this id is reused rather than recreated.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSeeFullList:
                // The "page" extra selects the teams page in the championship activity.
                startActivity(new Intent(getActivity(), GrandPrixChampionshipActivity.class).putExtra("page", ChampionshipFragment.PAGE_TEAMS));
                break;
        }
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        // The 5 goes unchanged to ResultsTeamsLoader, which decides how it limits the rows.
        return new ResultsTeamsLoader(getActivity(), 5);
    }

    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        // Clearing before adding makes each delivery replace the previous rows instead of
        // appending to them.
        adapter.clear();
        adapter.addAll(data);
    }


    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {
    }
}
