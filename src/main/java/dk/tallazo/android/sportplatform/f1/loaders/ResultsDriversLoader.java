/*
 * Loads the driver list from the F1 REST service on a background thread and, when a count was
 * given, keeps only that many drivers from the front. Both constructors inject the service before
 * any load can run, and every start of loading forces a fresh fetch.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.f1.Driver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResultsDriversLoader extends AsyncTaskLoader<List<Driver>> {

    @Inject
    F1ServiceRestApi api;
    /**
     * -1, set by the one-argument constructor, means no limit.
     */
    private int countToShow = -1;

    public ResultsDriversLoader(Context context) {
        super(context);

        SportServiceModule.getObjectGraph().inject(this);
    }

    public ResultsDriversLoader(Context context, int countToShow) {
        super(context);

        this.countToShow = countToShow;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        // No result is cached, so each start fetches again.
        forceLoad();
    }

    @Override
    public List<Driver> loadInBackground() {
        List<Driver> result = new ArrayList<Driver>();

        try {
            result.addAll(api.drivers());
            // Example: a count of 3 with 20 drivers keeps the first 3, and with 2 drivers both are
            // kept.
            result = result.subList(0, countToShow == -1 ? result.size() : Math.min(countToShow, result.size()));
        } catch (RetrofitException e) {
        }

        // On a RetrofitException the empty list is returned, the same as when there are no drivers.
        return result;
    }
}
