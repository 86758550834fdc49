/*
 * Shows the constructors' championship list in the same way as the drivers list and reuses that
 * list's layout. The RecyclerView is found in onViewCreated and set up in onActivityCreated with
 * dividers, a linear layout and a sectioned team adapter. Loader 0 then runs, and its list of
 * teams replaces the list contents. An analytics event is logged each time the fragment starts.
 */
package dk.tallazo.android.sportplatform.f1.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.DividerItemDecoration;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.f1.Team;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.adapters.SectionedTeamAdapter;
import dk.tallazo.android.sportplatform.f1.adapters.TeamAdapter;
import dk.tallazo.android.sportplatform.f1.loaders.ResultsTeamsLoader;

import java.util.List;

public class ResultsTeamsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Team>> {

    private static final String COUNT = "count";

    private TeamAdapter adapter;
    private RecyclerView list;

    private SectionedTeamAdapter sectionedAdapter;

    /**
     * Holds the layout manager that onActivityCreated gives to the list.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    public static Fragment newInstance() {
        return new ResultsTeamsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the drivers results layout, so it relies on that layout having a RecyclerView with
        // the id android.R.id.list.
        return inflater.inflate(R.layout.fragment__f1__results_drivers, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = (RecyclerView) view.findViewById(android.R.id.list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a fixed size, the RecyclerView skips measuring itself again when items change.
        list.setHasFixedSize(true);

        // Adds light grey dividers 1dp thick. Casting the pixel value to int drops any fraction,
        // so 1.5 pixels becomes 1.
        list.addItemDecoration(
                new DividerItemDecoration(1,
                        new ColorDrawable(Color.LTGRAY),
                        (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));

        list.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));

        adapter = new TeamAdapter();
        sectionedAdapter = new SectionedTeamAdapter(getActivity(), adapter);
        // The sectioned adapter wraps the team adapter and is the one set on the list, so loaded
        // data goes through it.
        list.setAdapter(sectionedAdapter);

        // After a configuration change, initLoader reuses the existing loader with id 0 and may
        // deliver its last result again instead of loading anew.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_championship_constructor_list");
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        return new ResultsTeamsLoader(getActivity());
    }


    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        // Clearing first keeps a repeated delivery from adding duplicate rows; all teams go into
        // one section with an empty title.
        sectionedAdapter.clear();
        sectionedAdapter.addSection("", data);
    }

    /**
     * Nothing is released here, so the adapter keeps its last rows after a loader reset.
     */
    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {

    }

}
