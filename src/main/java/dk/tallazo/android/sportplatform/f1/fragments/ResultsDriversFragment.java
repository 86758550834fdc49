/*
 * Shows the drivers' championship list. The RecyclerView is found in onViewCreated, before
 * onActivityCreated configures it. That setup adds dividers, a vertical linear layout and a
 * sectioned adapter, and then starts loader 0. The loader's list of drivers then replaces the list
 * contents in onLoadFinished. An analytics event is logged each time the fragment starts.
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
import dk.tallazo.android.sportplatform.core.model.f1.Driver;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.adapters.DriverAdapter;
import dk.tallazo.android.sportplatform.f1.adapters.SectionedDriverAdapter;
import dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader;

import java.util.List;

public class ResultsDriversFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Driver>> {


    public static Fragment newInstance() {
        return new ResultsDriversFragment();
    }

    private RecyclerView list;

    private DriverAdapter adapter;

    private SectionedDriverAdapter sectionedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

        // Adds light grey dividers 1dp thick. The pixel value is cast to int, which drops any
        // fraction, so 1.5 pixels becomes 1.
        list.addItemDecoration(
                new DividerItemDecoration(1,
                        new ColorDrawable(Color.LTGRAY),
                        (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));

        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new DriverAdapter();
        // The sectioned adapter wraps the plain driver adapter and is the one set on the list, so
        // loaded data goes through it.
        sectionedAdapter = new SectionedDriverAdapter(getActivity(), adapter);
        list.setAdapter(sectionedAdapter);

        // After a configuration change, initLoader reuses the existing loader with id 0 instead of
        // creating a new one, and it may deliver that loader's last result again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_championship_driver_list");
    }

    @Override
    public Loader<List<Driver>> onCreateLoader(int id, Bundle args) {
        return new ResultsDriversLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Driver>> loader, List<Driver> data) {
        // Clearing first keeps a repeated delivery from adding duplicate rows; all drivers go into
        // one section with an empty title.
        sectionedAdapter.clear();
        sectionedAdapter.addSection("", data);
    }

    /**
     * Nothing is released here, so the adapter keeps its last rows when the loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<List<Driver>> loader) {

    }
}
