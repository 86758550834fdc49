/*
 * Fetches the team list from the injected F1ServiceRestApi in the background, optionally trimmed
 * to the first countToShow teams. A failed request leaves the list empty rather than raising an
 * error.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.f1.Team;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResultsTeamsLoader extends AsyncTaskLoader<List<Team>> {

    @Inject
    F1ServiceRestApi api;
    /**
     * -1 means all teams; only the two-argument constructor changes it.
     */
    private int countToShow = -1;

    public ResultsTeamsLoader(Context context) {
        super(context);

        SportServiceModule.getObjectGraph().inject(this);
    }

    public ResultsTeamsLoader(Context context, int countToShow) {
        super(context);

        this.countToShow = countToShow;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Team> loadInBackground() {
        List<Team> result = new ArrayList<Team>();

        try {
            result.addAll(api.teams());
            // With 8 teams, countToShow 3 keeps the first 3, 12 keeps all 8, and -1 keeps all;
            // result becomes a view of the full list.
            result = result.subList(0, countToShow == -1 ? result.size() : Math.min(countToShow, result.size()));
        } catch (RetrofitException e) {
        }

        return result;
    }
}
