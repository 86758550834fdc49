/*
 * Dialog that loads calendar days in the background and lets the user pick one. The sport type
 * travels in the fragment arguments, so it survives recreation, and injection in onCreate supplies
 * the bus. Once the views exist, onActivityCreated starts the loader, whose result fills the
 * adapter and hides the progress view. A tap turns the chosen row into a bus event that carries
 * the sport and that day's date, then dismisses the dialog.
 */
package dk.tallazo.android.sportplatform.live.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.model.vo.CalendarDay;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.loaders.TournamentCalendarLoader;
import dk.tallazo.android.sportplatform.live.views.adapters.CalendarAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the coming days with their tournaments; picking a day posts a {@link CalendarSelectionEvent}
 * on the bus and closes the dialog.
 */
public class TournamentCalendarDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<List<CalendarDay>>, AdapterView.OnItemClickListener {

    /**
     * Argument key for the sport type. createInstance writes it and onCreate reads it back.
     */
    private static final String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";
    /**
     * The only loader of this fragment. Reusing the same id lets initLoader reconnect to a loader
     * that survived a configuration change.
     */
    private static final int LOADER_ID = 0;

    /**
     * Posted on the bus when the user picks a day.
     */
    public static class CalendarSelectionEvent {
        public final SportType sportType;
        public final Date date;

        public CalendarSelectionEvent(SportType sportType, Date date) {
            this.sportType = sportType;
            this.date = date;
        }
    }

    @Inject
    Bus eventBus;

    private SportType sportType;
    private ListView listView;
    private View progress;
    private CalendarAdapter adapter;

    /**
     * Use this instead of the constructor. The sport type goes into the arguments, which the
     * framework restores when it recreates the dialog; a plain field would be lost.
     */
    public static TournamentCalendarDialog createInstance(SportType sportType) {
        TournamentCalendarDialog dialog = new TournamentCalendarDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SPORT_TYPE, sportType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills eventBus, which onItemClick needs later.
        SportServiceModule.getObjectGraph().inject(this);
        sportType = (SportType) getArguments().getSerializable(EXTRA_SPORT_TYPE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.calendar_title);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__live__calendar_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(android.R.id.list);
        progress = view.findViewById(android.R.id.progress);
        // The adapter starts empty; rows arrive in onLoadFinished.
        adapter = new CalendarAdapter(getActivity(), new ArrayList<CalendarDay>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the progress view and the adapter exist when results
        // are delivered. On recreation the existing loader and its last data are reused.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<List<CalendarDay>> onCreateLoader(int id, Bundle args) {
        return new TournamentCalendarLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<CalendarDay>> loader, List<CalendarDay> data) {
        // The progress view hides even when the load yields null, which leaves an empty list.
        progress.setVisibility(View.GONE);
        adapter.clear();
        if (data != null) {
            adapter.addAll(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<CalendarDay>> loader) {
        // Drops the rows so the adapter keeps no reference to data the loader is releasing.
        adapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to the list, so the click position is the adapter index.
        CalendarDay day = adapter.getItem(position);
        eventBus.post(new CalendarSelectionEvent(sportType, day.getDate()));
        // Every pick closes the dialog, after the event has been posted.
        dismiss();
    }
}
