/*
 * Loads one GrandPrix by id from the injected DataProvider on a background thread, starting a
 * fresh load each time the loader starts.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;

import javax.inject.Inject;

public class GrandPrixLoader extends AsyncTaskLoader<GrandPrix> {

    @Inject
    DataProvider dataProvider;

    private int grandPrixId = -1;

    public GrandPrixLoader(Context context, int grandPrixId) {
        super(context);

        this.grandPrixId = grandPrixId;

        // Fills dataProvider from the object graph; this must happen before any load, since
        // loadInBackground reads the field without a check.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public GrandPrix loadInBackground() {
        return dataProvider.getGrandPrixById(grandPrixId);
    }
}
