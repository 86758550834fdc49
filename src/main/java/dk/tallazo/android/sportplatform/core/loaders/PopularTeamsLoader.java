/*
 * Loads the teams of one sport, soccer unless another is given, from the local data provider. If
 * the provider has none stored, it syncs them first. Dependencies come from the shared object
 * graph at construction, and the base class forces a load on each start.
 */
package dk.tallazo.android.sportplatform.core.loaders;

import android.content.Context;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PopularTeamsLoader
        extends ForceLoadAsyncTaskLoader<List<Team>> {

    public static final String TAG = PopularTeamsLoader.class.getSimpleName();

    @Inject
    DataProvider dataProvider;

    private final SportType mSportType;

    public PopularTeamsLoader(Context context) {
        this(context, SportType.SOCCER);
    }

    public PopularTeamsLoader(Context context, SportType sportType) {
        super(context);
        mSportType = sportType;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public List<Team> loadInBackground() {

        // A null result becomes an empty list, so the emptiness check below cannot throw.
        List<Team> teams = dataProvider.getTeams(mSportType);
        if (null == teams) {
            teams = new ArrayList<Team>();
        }

        if (teams.isEmpty()) {
            try {
                // If the sync throws, the error is only logged and the empty list is returned.
                teams = dataProvider.syncTeams(mSportType);
            } catch (SQLException ex) {
                Log.e(TAG, "Database exception: ", ex);
            } catch (RetrofitException ex) {
                Log.e(TAG, "Network exception: ", ex);
            }
        }

        return teams;
    }


}
