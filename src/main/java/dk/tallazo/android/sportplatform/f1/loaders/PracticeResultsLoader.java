/*
 * Fetches practice results for one Grand Prix event from the injected F1ServiceRestApi in the
 * background, optionally keeping only the first countToShow entries. A failed request yields an
 * empty list instead of an error.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PracticeResultsLoader extends AsyncTaskLoader<List<DriverResults>> {

    @Inject
    F1ServiceRestApi api;

    private int gpId = -1;
    private int eventId = -1;
    /**
     * -1 means no limit; only the four-argument constructor sets another value.
     */
    private int countToShow = -1;

    public PracticeResultsLoader(Context context, int gpId, int eventId) {
        super(context);

        this.gpId = gpId;
        this.eventId = eventId;

        SportServiceModule.getObjectGraph().inject(this);
    }

    public PracticeResultsLoader(Context context, int gpId, int eventId, int countToShow) {
        super(context);

        this.gpId = gpId;
        this.eventId = eventId;
        this.countToShow = countToShow;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<DriverResults> loadInBackground() {
        try {
            List<DriverResults> result = new ArrayList<DriverResults>();
            result.addAll(api.grandPrixPractice(gpId, eventId));
            // Caps the result at countToShow: with 20 results, 10 keeps entries 0 to 9, 30 keeps
            // all 20 through Math.min, and -1 keeps all. The returned list is a view of the local
            // copy.
            return result.subList(0, countToShow == -1 ? result.size() : Math.min(countToShow, result.size()));
        } catch (RetrofitException e) {
            return new ArrayList<DriverResults>();
        }
    }
}
