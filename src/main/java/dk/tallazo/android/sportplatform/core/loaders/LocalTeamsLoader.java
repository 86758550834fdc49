/*
 * Finds teams for the country at a given location. A remote service maps the latitude and
 * longitude to a country id, and the data provider returns that country's teams. Dependencies are
 * injected from the shared object graph in the constructor, and each start forces a new background
 * load.
 */
package dk.tallazo.android.sportplatform.core.loaders;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.CountryId;
import dk.tallazo.android.sportplatform.core.model.entities.Team;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocalTeamsLoader extends AsyncTaskLoader<List<Team>> {

    private static final String LOG_TAG = LocalTeamsLoader.class.getSimpleName();

    @Inject
    SportServiceRestApi sportService;

    @Inject
    DataProvider dataProvider;

    private Location mLocation;

    public LocalTeamsLoader(Context context, Location location) {
        super(context);
        // Injection runs here, before any load, so both injected fields are set when
        // loadInBackground reads them.
        SportServiceModule.getObjectGraph().inject(this);

        mLocation = location;

        Log.d(LOG_TAG, "constr: " + mLocation);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Team> loadInBackground() {

        Log.d(LOG_TAG, "loadInBackground: " + mLocation);

        List<Team> popularTeams = new ArrayList<Team>();

        // With no location or a null country id, the result is an empty list, never null.
        if (mLocation != null) {
            try {
                CountryId countryId = sportService.countryId(mLocation.getLatitude(), mLocation.getLongitude());

                if (countryId != null) {
                    popularTeams.addAll(dataProvider.getTeamsByCountry(countryId.getId()));
                }
            } catch (RetrofitException ex) {
                // A network failure is only logged, and the empty list is returned.
                Log.e(LOG_TAG, ex.getMessage(), ex);
            }
        }

        return popularTeams;
    }
}
