/*
 * Shows a short list of drivers and opens the full drivers standings on request. The view is
 * inflated and its list and button are found in onViewCreated. The list is then configured and the
 * loader started in onActivityCreated, which relies on the list field already being set. The
 * loader is created with a limit argument of 5 and hands its list to onLoadFinished, which
 * replaces the adapter's rows. The button opens GrandPrixChampionshipActivity with the drivers
 * page in its "page" extra.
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
import dk.tallazo.android.sportplatform.core.model.f1.Driver;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.activities.GrandPrixChampionshipActivity;
import dk.tallazo.android.sportplatform.f1.adapters.DriverAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.ChampionshipFragment;
import dk.tallazo.android.sportplatform.f1.loaders.ResultsDriversLoader;

import java.util.List;

/**
 * Show drivers top 5
 *
 */
public class GPDEventDriverListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<Driver>>,
        View.OnClickListener {

    /**
     * Set in onViewCreated and null before it, so onActivityCreated must run after that step.
     */
    private RecyclerView list;
    /**
     * Created in onActivityCreated. onLoadFinished writes into it, so it must exist before the
     * loader is started there.
     */
    private DriverAdapter adapter;

    public static Fragment newInstance() {
        return new GPDEventDriverListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__event_driver_list, container, false);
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
        // The adapter is assigned before initLoader on the next step, so onLoadFinished never
        // finds it null.
        list.setAdapter(adapter = new DriverAdapter());

        // Loader id 0 with no arguments. If a loader with this id already exists, for example
        // after a configuration change, initLoader reuses it instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSeeFullList:
                // The "page" extra tells the championship activity which page to open, here the
                // drivers page.
                startActivity(new Intent(getActivity(), GrandPrixChampionshipActivity.class).putExtra("page", ChampionshipFragment.PAGE_DRIVERS));
                break;
        }
    }

    @Override
    public Loader<List<Driver>> onCreateLoader(int id, Bundle args) {
        // The 5 is passed as is to ResultsDriversLoader, which decides how it limits the rows.
        return new ResultsDriversLoader(getActivity(), 5);
    }

    @Override
    public void onLoadFinished(Loader<List<Driver>> loader, List<Driver> data) {
        // Clearing first makes a repeated delivery replace the old rows instead of appending to
        // them.
        adapter.clear();
        adapter.addAll(data);
    }


    @Override
    public void onLoaderReset(Loader<List<Driver>> loader) {
    }
}
