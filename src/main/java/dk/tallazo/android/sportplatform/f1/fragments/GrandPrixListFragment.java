/*
 * Lists the season's Grand Prix events in a RecyclerView filled by a loader. A progress bar shows
 * until the first result, and an empty text shows when no rows come back. onViewCreated looks up
 * the views, and onActivityCreated sets them up and starts loader 0. onLoadFinished replaces the
 * adapter's rows with each delivered list and switches between the list and the empty text. Each
 * start of the fragment logs an analytics event.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.DividerItemDecoration;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.adapters.GrandPrixAdapter;
import dk.tallazo.android.sportplatform.f1.loaders.ListOfGrandPrixLoader;

import java.util.List;

/**
 * F1 season calendar: every stored Grand Prix ordered by start date. A row opens the Grand Prix
 * details.
 */
public class GrandPrixListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<GrandPrix>> {

    public static Fragment newInstance() {
        return new GrandPrixListFragment();
    }

    private RecyclerView list;
    private ProgressBar progress;
    private TextView tvEmpty;

    private GrandPrixAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__grand_prix_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = (RecyclerView) view.findViewById(android.R.id.list);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        tvEmpty = (TextView) view.findViewById(android.R.id.empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        list.setHasFixedSize(true);
        list.addItemDecoration(
                new DividerItemDecoration(1,
                        new ColorDrawable(Color.LTGRAY),
                        (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is kept in a field because onLoadFinished fills it.
        list.setAdapter(adapter = new GrandPrixAdapter());

        // After recreation, initLoader reuses the existing loader with id 0 and delivers its last
        // result again instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged in onStart, so each return to the screen counts again.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_calendar");
    }

    @Override
    public Loader<List<GrandPrix>> onCreateLoader(int id, Bundle args) {
        return new ListOfGrandPrixLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<GrandPrix>> loader, List<GrandPrix> data) {
        progress.setVisibility(View.GONE);
        // Clearing first makes each delivery replace the rows rather than add to them, and a null
        // list leaves the adapter empty.
        adapter.clear();
        if (data != null) {
            adapter.addAll(data);
        }

        // Visibility follows the adapter count, so a null list and an empty list both show the
        // empty text.
        list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<List<GrandPrix>> loader) {

    }
}
