/*
 * Builds a Race for one Grand Prix event from three separate API calls for grid, race and race-out
 * results. It then marks each race entry with its position change against the starting grid and
 * against a caller-supplied map of earlier positions. It also takes the fastest-lap driver's name
 * from the grid.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.core.model.f1.Race;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RaceResultsLoader extends AsyncTaskLoader<Race> {

    @Inject
    F1ServiceRestApi api;
    private int gpId = -1;
    private int eventId = -1;
    private int fastestLapDriverId = -1;
    private Map<Integer, Integer> previousDrivers = null;

    public RaceResultsLoader(Context context, int gpId, int eventId, int fastestLapDriverId, Map<Integer, Integer> previousDrivers) {
        super(context);

        this.gpId = gpId;
        this.eventId = eventId;
        this.fastestLapDriverId = fastestLapDriverId;
        this.previousDrivers = previousDrivers;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Race loadInBackground() {
        Race race = new Race();

        // Each call has its own try, so one failed request leaves only that part at the Race
        // default while the others still load.
        try {
            race.setGrid(api.grandPrixGrid(gpId, eventId));
        } catch (RetrofitException e) {
        }

        try {
            race.setRace(api.grandPrixRace(gpId, eventId));
        } catch (RetrofitException e) {
        }

        try {
            race.setRaceOut(api.grandPrixRaceOut(gpId, eventId));
        } catch (RetrofitException e) {
        }

        // Indexes the grid by driver id; a duplicate id keeps the later entry.
        Map<Integer, DriverResults> tempGrid = new HashMap<Integer, DriverResults>();

        for (DriverResults driverResults : race.getGrid()) {
            tempGrid.put(driverResults.getDriverId(), driverResults);
        }

        for (DriverResults driverResults : race.getRace()) {
            if (tempGrid.containsKey(driverResults.getDriverId())) {
                // Grid position minus finishing position: starting 5th and finishing 2nd gives 3,
                // and dropping from 2nd to 6th gives -4.
                int loss = tempGrid.get(driverResults.getDriverId()).getPos() - driverResults.getPos();
                driverResults.setPosLoss(loss);
            }

            // previousDrivers maps a driver id to an earlier position, which is compared the same
            // way.
            if (previousDrivers.containsKey(driverResults.getDriverId())) {
                int loss = previousDrivers.get(driverResults.getDriverId()) - driverResults.getPos();
                driverResults.setPrevPosLoss(loss);
            }
        }

        // Only ids above 0 that appear on the grid set a name; otherwise the name stays as Race
        // leaves it.
        if (fastestLapDriverId > 0 && tempGrid.containsKey(fastestLapDriverId)) {
            race.setFastestLapDriverName(tempGrid.get(fastestLapDriverId).getDriverName());
        }

        return race;
    }
}
