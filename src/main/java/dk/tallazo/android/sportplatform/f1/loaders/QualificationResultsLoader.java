/*
 * Fetches qualification results for one Grand Prix event from the injected F1ServiceRestApi and
 * drops every driver whose position is 30 or higher from each of the three parts. If the request
 * fails, a newly constructed Qualification goes through the same filtering and is returned
 * instead.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;
import dk.tallazo.android.sportplatform.core.model.f1.Qualification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QualificationResultsLoader extends AsyncTaskLoader<Qualification> {

    @Inject
    F1ServiceRestApi api;

    private int gpId = -1;
    private int eventId = -1;

    public QualificationResultsLoader(Context context, int gpId, int eventId) {
        super(context);

        this.gpId = gpId;
        this.eventId = eventId;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Qualification loadInBackground() {
        Qualification results = new Qualification();

        // A RetrofitException leaves results as the fresh Qualification built above.
        try {
            results = api.grandPrixQualification(gpId, eventId);
        } catch (RetrofitException e) {
        }

        // Iterates over a copy while removing from the original, which avoids a
        // ConcurrentModificationException from changing a list during its own traversal. A driver
        // at pos 29 stays and one at pos 30 is removed; the same filter repeats for parts 2 and 3.
        List<DriverResults> part1Temp = new ArrayList<DriverResults>(results.getPart1());
        for (DriverResults driverResults : part1Temp) {
            if (driverResults.getPos() >= 30)
                results.getPart1().remove(driverResults);
        }

        List<DriverResults> part2Temp = new ArrayList<DriverResults>(results.getPart2());
        for (DriverResults driverResults : part2Temp) {
            if (driverResults.getPos() >= 30)
                results.getPart2().remove(driverResults);
        }

        List<DriverResults> part3Temp = new ArrayList<DriverResults>(results.getPart3());
        for (DriverResults driverResults : part3Temp) {
            if (driverResults.getPos() >= 30)
                results.getPart3().remove(driverResults);
        }

        return results;
    }
}
