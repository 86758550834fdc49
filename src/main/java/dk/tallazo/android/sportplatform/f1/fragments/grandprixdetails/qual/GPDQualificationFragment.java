/*
 * Shows a grand prix's qualification results in a RecyclerView, grouped into Q3, Q2 and Q1
 * sections. When the grand prix is loaded, its id and the qualification event's id are stored and
 * loader 0 is started. Later updates restart that loader so it reloads with the current ids.
 * onLoadFinished rebuilds the sectioned adapter and switches between the list and an empty-state
 * text that shows the session start time.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.qual;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.f1.Qualification;
import dk.tallazo.android.sportplatform.core.utils.DimensionUtils;
import dk.tallazo.android.sportplatform.f1.adapters.QualAdapter;
import dk.tallazo.android.sportplatform.f1.adapters.SectionedQualAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment;
import dk.tallazo.android.sportplatform.f1.loaders.QualificationResultsLoader;

import java.text.SimpleDateFormat;

public class GPDQualificationFragment extends GPDBaseFragment implements LoaderManager.LoaderCallbacks<Qualification>{

    public static GPDQualificationFragment newInstance() {
        return new GPDQualificationFragment();
    }

    private TextView tvEmpty;
    private ProgressBar progress;
    private RecyclerView list;

    private SectionedQualAdapter sectionedQualAdapter;
    private QualAdapter qualAdapter;

    /**
     * Formats the qualification start time for the empty-state text as two-digit day, short month
     * name and 24-hour time, using the default locale because none is given.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");

    /**
     * -1 means not known yet. eventId stays -1 when the grand prix has no qualification event, and
     * that stops both hooks from starting a loader.
     */
    private int gpId = -1;
    private int eventId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__qualification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = (RecyclerView) view.findViewById(android.R.id.list);
        list.setHasFixedSize(true);
        // The 1dp value is converted to pixels, so the light-grey divider keeps the same physical
        // thickness on every screen density.
        list.addItemDecoration(new DividerItemDecoration(1, new ColorDrawable(Color.LTGRAY), (int) DimensionUtils.convertDPtoPX(getActivity(), 1)));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        qualAdapter = new QualAdapter();
        sectionedQualAdapter = new SectionedQualAdapter(getActivity(), qualAdapter);

        list.setAdapter(sectionedQualAdapter);

        progress = (ProgressBar) view.findViewById(R.id.progress);
        tvEmpty = (TextView) view.findViewById(android.R.id.empty);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_qualification");
    }

    @Override
    protected void onGrandPrixLoaded(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext) {
        super.onGrandPrixLoaded(gp, eventPrevious, eventCurrent, eventNext);
        if (gp != null) {
            gpId = gp.getId();
            GrandPrix.Event event = gp.getEvent(GrandPrix.Event.Type.QUALIFICATION);
            if (event != null) {
                eventId = event.getId();
            }
            // The empty text is prepared here but is shown only if onLoadFinished ends with no
            // sections.
            if (event != null) {
                tvEmpty.setText(String.format(getString(R.string.f1_empty), sdf.format(event.getStartDate())));
            }

            if (eventId != -1) {
                // initLoader reuses an existing loader with id 0 if there is one, so a repeated
                // load callback starts no second query. gpId and eventId must be set before this
                // line, because onCreateLoader reads them.
                getLoaderManager().initLoader(0, null, this);
            }
        }
    }

    @Override
    public void onGrandPrixUpdated(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext, DBUpdate.TYPE what) {
        super.onGrandPrixUpdated(gp, eventPrevious, eventCurrent, eventNext, what);
        if (eventId != -1) {
            // restartLoader drops the current loader and builds a new one through onCreateLoader,
            // which forces the results to reload after each update.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader<Qualification> onCreateLoader(int id, Bundle args) {
        return new QualificationResultsLoader(getActivity(), gpId, eventId);
    }

    @Override
    public void onLoadFinished(Loader<Qualification> loader, Qualification data) {
        progress.setVisibility(View.GONE);
        // Sections are rebuilt from scratch on every result. They are added as Q3, Q2, Q1 so the
        // final session comes first, and a part with no drivers gets no header.
        sectionedQualAdapter.clear();
        if (data.getPart3().size() > 0) {
            sectionedQualAdapter.addSection(getString(R.string.f1_Qual_3), data.getPart3());
        }
        if (data.getPart2().size() > 0) {
            sectionedQualAdapter.addSection(getString(R.string.f1_Qual_2), data.getPart2());
        }
        if (data.getPart1().size() > 0) {
            sectionedQualAdapter.addSection(getString(R.string.f1_Qual_1), data.getPart1());
        }

        // When all three parts are empty, the list is hidden and the start-time message is shown
        // in its place.
        list.setVisibility(sectionedQualAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(sectionedQualAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Qualification> loader) {

    }
}
