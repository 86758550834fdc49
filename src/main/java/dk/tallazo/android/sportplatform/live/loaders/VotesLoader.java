/*
 * Sets up a vote loader for one event and value, with an injected votes REST service, and starts a
 * load each time the loader starts.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.VotesServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Vote;

import javax.inject.Inject;

public class VotesLoader extends AsyncTaskLoader<Vote> {

    private static final String LOG_TAG = VotesLoader.class.getSimpleName();

    private final int mEventId;

    private final String mVal;

    @Inject
    VotesServiceRestApi votesService;

    public VotesLoader(Context context, int eventId, String val) {
        super(context);

        // Injection happens before the fields are assigned. It writes only votesService, so the
        // order does not matter.
        SportServiceModule.getObjectGraph().inject(this);

        mEventId = eventId;
        mVal = val;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Vote loadInBackground() {
        return null;
    }
}
