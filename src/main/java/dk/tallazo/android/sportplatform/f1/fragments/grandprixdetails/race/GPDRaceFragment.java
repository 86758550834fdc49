/*
 * Shows a grand prix's race either as the starting grid before it starts, or as results split into
 * running and retired drivers. Both grand prix hooks call updateUI, which stores the race event,
 * its ids and fastest-lap data and sets the status banner. They then start or restart loader 0 if
 * a race event id is known. onLoadFinished picks one of three displays: the grid list, the
 * empty-state text, or the sectioned race list. After each result that has running drivers, it
 * records every driver's position in previousDriversPos, and each new RaceResultsLoader receives
 * that same map object.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.race;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.f1.Race;
import dk.tallazo.android.sportplatform.f1.adapters.RaceAdapter;
import dk.tallazo.android.sportplatform.f1.adapters.SectionedRaceAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment;
import dk.tallazo.android.sportplatform.f1.loaders.RaceResultsLoader;
import dk.tallazo.android.sportplatform.f1.views.RaceLiveView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class GPDRaceFragment extends GPDBaseFragment implements LoaderManager.LoaderCallbacks<Race> {

    public static GPDRaceFragment newInstance() {
        return new GPDRaceFragment();
    }

    private ViewGroup llRace;
    private LinearLayout llPBContainer;
    private TextView tvRaceStatus;
    private ImageView ivRaceStatus;
    private ListView lvRace;
    private SectionedRaceAdapter sectionedRaceAdapter;
    private RaceAdapter raceAdapter;

    private ListView lvGrid;
    private RaceGridDriverAdapter gridAdapter;

    private RaceLiveView raceLiveView;

    private TextView tvEmpty;

    private int gpId = -1;
    private int eventId = -1;
    /**
     * Participant id of the fastest-lap holder, taken from the event properties. It stays -1 until
     * properties have been seen, and it is passed to each loader.
     */
    private int fastestLapDriverId = -1;
    private GrandPrix.Event event;
    /**
     * Driver id mapped to the position shown last time. It is empty until the first result with
     * running drivers.
     */
    private Map<Integer, Integer> previousDriversPos = new HashMap<>();

    private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment__f1__race, container, false);
        // A local lookup, separate from the lvGrid field that onViewCreated assigns. The header is
        // added here, before onViewCreated sets the grid adapter.
        ListView lvGrid = (ListView) result.findViewById(R.id.list_RaceGrid);

        // Inflated with a null parent, so layout params declared on the header's root view are not
        // applied.
        View header = inflater.inflate(R.layout.view__f1__race__grid__list_header, null, false);
        lvGrid.addHeaderView(header);

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llRace = (ViewGroup) view.findViewById(R.id.llRace);

        llPBContainer = (LinearLayout)view.findViewById(R.id.ll_F1_ProgressBarContainer);

        tvRaceStatus = (TextView) view.findViewById(R.id.tvRaceStatus);
        ivRaceStatus = (ImageView) view.findViewById(R.id.ivRaceStatus);
        lvRace = (ListView) view.findViewById(R.id.list_Race);
        raceAdapter = new RaceAdapter(getActivity());
        sectionedRaceAdapter = new SectionedRaceAdapter(getActivity(), raceAdapter);
        lvRace.setAdapter(sectionedRaceAdapter);

        raceLiveView = (RaceLiveView) view.findViewById(R.id.raceLiveView);

        lvGrid = (ListView) view.findViewById(R.id.list_RaceGrid);
        gridAdapter = new RaceGridDriverAdapter(getActivity());
        lvGrid.setAdapter(gridAdapter);

        tvEmpty = (TextView) view.findViewById(android.R.id.empty);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_race");
    }

    @Override
    protected void onGrandPrixLoaded(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext) {
        super.onGrandPrixLoaded(gp, eventPrevious, eventCurrent, eventNext);
        // updateUI must run first, because it sets eventId, which decides whether a loader is
        // started.
        updateUI(gp);

        if (eventId != -1) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onGrandPrixUpdated(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext, DBUpdate.TYPE what) {
        super.onGrandPrixUpdated(gp, eventPrevious, eventCurrent, eventNext, what);
        updateUI(gp);

        if (eventId != -1) {
            // restartLoader creates a fresh loader, which also picks up the fastest-lap driver
            // just refreshed by updateUI.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    private void updateUI(GrandPrix gp) {
        if (gp != null) {
            gpId = gp.getId();
            event = gp.getEvent(GrandPrix.Event.Type.RACE);
            // Without a race event, gpId is still updated, but eventId, the empty text and the
            // status banner keep their earlier values.
            if (event != null) {
                eventId = event.getId();
                tvEmpty.setText(String.format(getString(R.string.f1_empty), sdf.format(event.getStartDate())));
                // Fastest-lap data changes only when the event has properties. Otherwise the
                // earlier driver id and lap time remain.
                if (event.getProperties() != null) {
                    fastestLapDriverId = event.getProperties().getFastestLapParticipantFK();
                    sectionedRaceAdapter.setFastestLapTime(event.getProperties().getFastestLapTime());
                }
                showRaceStatus(event);
            }
        }
    }

    @Override
    public Loader<Race> onCreateLoader(int id, Bundle args) {
        return new RaceResultsLoader(getActivity(), gpId, eventId, fastestLapDriverId, previousDriversPos);
    }

    @Override
    public void onLoadFinished(Loader<Race> loader, Race data) {
        llPBContainer.setVisibility(View.GONE);

        // Grid mode applies only while the race event is NOT_STARTED and the loader returned a
        // non-empty grid. A not-started race with an empty grid falls through to the checks below.
        if (event != null && event.getStatus() == GrandPrix.Event.Status.NOT_STARTED && !data.getGrid().isEmpty()) {
            llRace.setVisibility(View.GONE);
            lvGrid.setVisibility(View.VISIBLE);
            gridAdapter.clear();
            gridAdapter.addAll(data.getGrid());
            gridAdapter.notifyDataSetChanged();
        } else {
            // The empty text appears only when neither running nor retired drivers came back.
            if (data.getRace().isEmpty() && data.getRaceOut().isEmpty()) {
                llRace.setVisibility(View.GONE);
                lvGrid.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                llRace.setVisibility(View.VISIBLE);
                lvGrid.setVisibility(View.GONE);

                tvEmpty.setVisibility(View.GONE);
                sectionedRaceAdapter.clear();
                if (!data.getRace().isEmpty()) {
                    sectionedRaceAdapter.addSection(getString(R.string.gpdRace_FastestLap), data.getRace());
                    // Cleared and refilled from the running drivers only. For example, driver id 7
                    // in position 3 becomes the entry 7 -> 3. Retired drivers are not recorded,
                    // and a result with no running drivers leaves the previous map in place.
                    previousDriversPos.clear();
                    for (DriverResults driverResults : data.getRace()) {
                        previousDriversPos.put(driverResults.getDriverId(), driverResults.getPos());
                    }
                }

                if (!data.getRaceOut().isEmpty()) {
                    for(DriverResults driver : data.getRaceOut()) {
                        driver.setInRace(false);
                    }

                    sectionedRaceAdapter.addSection(getString(R.string.gpdRace_AbandonTheRace), data.getRaceOut());
                }

                // The fastest-lap driver name comes from the loaded data, while the lap time was
                // set from the event in updateUI. notifyDataSetChanged then redraws the list with
                // both.
                sectionedRaceAdapter.setFastestLapDriverName(data.getFastestLapDriverName());
                sectionedRaceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Race> loader) {

    }

    private void showRaceStatus(GrandPrix.Event event) {
        if (event != null && event.getType() == GrandPrix.Event.Type.RACE) {
            // NOT_STARTED only logs an analytics event. Statuses not listed here leave the banner
            // text and icon unchanged.
            switch (event.getStatus()) {
                case NOT_STARTED:
                    AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_prelive");
                    break;
                case IN_PROGRESS:
                case LIVE:
                    AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_live");
                    tvRaceStatus.setText(R.string.f1_race_in_progress);
                    ivRaceStatus.setImageResource(R.drawable.ic_f1_timeline_start);
                    break;
                case FINISHED:
                    tvRaceStatus.setText(R.string.f1_race_finished);
                    ivRaceStatus.setImageResource(R.drawable.ic_f1_timeline_finish);
                    break;
            }

            // The total and current lap counts come from the event properties and are skipped when
            // those are absent.
            if (event.getProperties() != null) {
                raceLiveView.updateMaxLap(event.getProperties().getLaps());
                raceLiveView.updateCurrentLap(event.getProperties().getCurrentLap());
            }
        }
    }

    /**
     * Adapter for the starting grid. Each row shows position, driver name, team name and a car
     * image looked up by team id.
     */
    private static class RaceGridDriverAdapter extends ArrayAdapter<DriverResults> {
        static class ViewHolder {
            TextView position;
            TextView name;
            TextView teamName;
            ImageView teamCar;
        }

        public RaceGridDriverAdapter(Context context) {
            super(context, R.layout.view__f1__race__grid__list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View result;
            ViewHolder viewHolder;
            // View holder pattern: a new row is inflated and its child views are cached in its tag
            // once, and recycled rows reuse the cached views.
            if (convertView == null) {
                result = LayoutInflater.from(getContext()).inflate(R.layout.view__f1__race__grid__list_item, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.position = (TextView) result.findViewById(R.id.position);
                viewHolder.name = (TextView) result.findViewById(R.id.name);
                viewHolder.teamName = (TextView) result.findViewById(R.id.team_name);
                viewHolder.teamCar = (ImageView) result.findViewById(R.id.teamCar);

                result.setTag(viewHolder);
            } else {
                result = convertView;
                viewHolder = (ViewHolder) result.getTag();
            }

            DriverResults item = getItem(position);

            viewHolder.position.setText(String.valueOf(item.getPos()));
            viewHolder.name.setText(item.getDriverName());
            viewHolder.teamName.setText(item.getTeamName());
            viewHolder.teamCar.setImageResource(ImageResourceHelper.getInstance().getF1CarImage(item.getTeamId()));

            result.setId(position);
            // isEnabled is not overridden, so BaseAdapter's default leaves every grid row enabled.
            result.setEnabled(isEnabled(position));

            return result;
        }
    }

}
