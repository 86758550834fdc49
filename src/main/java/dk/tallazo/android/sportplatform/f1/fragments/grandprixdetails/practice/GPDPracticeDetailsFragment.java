/*
 * Shows one practice session's results as a sectioned driver list. A progress bar shows until the
 * first result and an empty message shows when no rows come back. The fragment is set up by one of
 * two bundles. One bundle holds a session type, which is resolved to Grand Prix and event ids once
 * GPDBaseFragment reports the loaded Grand Prix. The other holds those ids directly.
 * onActivityCreated reads the arguments and builds the adapters; onGrandPrixLoaded then starts the
 * loader and onGrandPrixUpdated restarts it. onLoadFinished fills the list and switches between
 * the list and the empty view.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.DividerItemDecoration;
import dk.tallazo.android.sportplatform.core.adapters.WrapContentLinearLayoutManager;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.adapters.PracticeDriverAdapter;
import dk.tallazo.android.sportplatform.f1.adapters.SectionedPracticeAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment;
import dk.tallazo.android.sportplatform.f1.loaders.PracticeResultsLoader;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Show practice details
 *
 */
public class GPDPracticeDetailsFragment extends GPDBaseFragment
        implements LoaderManager.LoaderCallbacks<List<DriverResults>> {

    /**
     * Argument keys; the two getBundle methods write them and onActivityCreated reads them.
     */
    private static final String EXTRA_GRAND_PRIX_ID = "gpId";
    private static final String EXTRA_GRAND_PRIX_EVENT_ID = "eventId";
    private static final String EXTRA_GRAND_PRIX_EVENT_TYPE = "eventType";

    /**
     * Session type from the arguments. When it is set, gpId and eventId come from the loaded Grand
     * Prix instead of the arguments.
     */
    private GrandPrix.Event.Type type;
    /**
     * Progress bar container, hidden when the first result arrives.
     */
    private LinearLayout llPBContainer;
    private RecyclerView list;
    private TextView tvEmpty;

    private PracticeDriverAdapter adapter;
    private SectionedPracticeAdapter sectionedAdapter;

    /**
     * Formats the start date put into the empty message: day, short month name, then 24-hour time,
     * using the default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");

    /**
     * -1 means unknown. Without a type, onGrandPrixLoaded starts the loader only once gpId is no
     * longer -1.
     */
    private int gpId = -1;
    private int eventId = -1;

    public static GPDPracticeDetailsFragment newInstance() {
        return new GPDPracticeDetailsFragment();
    }

    /**
     * Bundle for the id mode. It stores no type, so onGrandPrixLoaded takes its second branch.
     */
    public static Bundle getBundle(int gpId, int eventId) {
        Bundle result = new Bundle();
        result.putInt(EXTRA_GRAND_PRIX_ID, gpId);
        result.putInt(EXTRA_GRAND_PRIX_EVENT_ID, eventId);
        return result;
    }

    /**
     * Bundle for the type mode; GPDPracticeFragment's tabs pass P1, P2 or P3 here.
     */
    public static Bundle getBundle(GrandPrix.Event.Type type) {
        Bundle result = new Bundle();
        result.putSerializable(EXTRA_GRAND_PRIX_EVENT_TYPE, type);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__practice_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (RecyclerView) view.findViewById(android.R.id.list);
        llPBContainer = (LinearLayout) view.findViewById(R.id.ll_F1_ProgressBarContainer);
        tvEmpty = (TextView) view.findViewById(android.R.id.empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read before super.onActivityCreated, so the type and ids are already
        // set if the superclass calls onGrandPrixLoaded from there.
        if (getArguments() != null && getArguments().containsKey(EXTRA_GRAND_PRIX_EVENT_TYPE)) {
            type = (GrandPrix.Event.Type) getArguments().getSerializable(EXTRA_GRAND_PRIX_EVENT_TYPE);
        }
        if (getArguments() != null && getArguments().containsKey(EXTRA_GRAND_PRIX_ID)) {
            // containsKey ensures gpId comes from the arguments. eventId still falls back to -1 if
            // its key is missing.
            gpId = getArguments().getInt(EXTRA_GRAND_PRIX_ID, -1);
            eventId = getArguments().getInt(EXTRA_GRAND_PRIX_EVENT_ID, -1);
        }

        super.onActivityCreated(savedInstanceState);
        list.setHasFixedSize(true);
        list.addItemDecoration(new DividerItemDecoration(1,
                new ColorDrawable(Color.LTGRAY), (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));
        list.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        adapter = new PracticeDriverAdapter();
        // The list shows the sectioned wrapper around adapter. onLoadFinished fills the wrapper
        // but reads the row count from the inner adapter.
        list.setAdapter(sectionedAdapter = new SectionedPracticeAdapter(getActivity(), adapter));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs only for P1, P2 and P3; a null type (id mode) or any other type logs nothing.
        if (type != null) {
            switch (type) {
                case P1:
                    AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_practice:1");
                    break;
                case P2:
                    AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_practice:2");
                    break;
                case P3:
                    AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_practice:3");
                    break;
            }
        }
    }

    @Override
    protected void onGrandPrixLoaded(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext) {
        super.onGrandPrixLoaded(gp, eventPrevious, eventCurrent, eventNext);
        // The loader is started once a type and a Grand Prix are both known, or when ids were given
        // in the arguments; before that, the progress bar stays visible.
        if (type != null && gp != null) {
            // gpId always comes from the loaded Grand Prix. eventId keeps its previous value if
            // the Grand Prix has no event of this type.
            gpId = gp.getId();
            GrandPrix.Event event = gp.getEvent(type);
            if (event != null) {
                eventId = event.getId();
            }
            if (event != null) {
                // The event's start date, formatted by sdf, is the format argument of the f1_empty
                // string.
                tvEmpty.setText(String.format(getString(R.string.f1_empty), sdf.format(event.getStartDate())));
            }
            // initLoader calls onCreateLoader only the first time. If this callback runs again,
            // the existing loader keeps the ids it was built with.
            getLoaderManager().initLoader(0, null, this);
        } else if (type == null && gpId != -1) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onGrandPrixUpdated(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext, DBUpdate.TYPE what) {
        super.onGrandPrixUpdated(gp, eventPrevious, eventCurrent, eventNext, what);
        // restartLoader drops the old loader and calls onCreateLoader again, so the current gpId
        // and eventId are used. This happens for every update type.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<List<DriverResults>> onCreateLoader(int id, Bundle args) {
        // The ids are read at creation time, so they must be set before initLoader or
        // restartLoader runs.
        return new PracticeResultsLoader(getActivity(), gpId, eventId);
    }

    @Override
    public void onLoadFinished(Loader<List<DriverResults>> loader, List<DriverResults> data) {
        // Hidden on any delivery, whether the result is empty or not.
        llPBContainer.setVisibility(View.GONE);
        sectionedAdapter.clear();
        // All results go into one section with an empty title.
        sectionedAdapter.addSection("", data);
        // The count is read after addSection, so it reflects the new data. Zero rows hides the
        // list and shows tvEmpty instead.
        list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onLoaderReset(Loader<List<DriverResults>> loader) {
    }
}
