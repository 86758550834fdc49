/*
 * Loads every GrandPrix from the injected DataProvider in the background and returns them ordered
 * by start date, earliest first. Each start of the loader runs a fresh load.
 */
package dk.tallazo.android.sportplatform.f1.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ListOfGrandPrixLoader extends AsyncTaskLoader<List<GrandPrix>> {

    @Inject
    DataProvider dataProvider;

    public ListOfGrandPrixLoader(Context context) {
        super(context);

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<GrandPrix> loadInBackground() {
        List<GrandPrix> results = dataProvider.getAllGrandPrixes();

        // Sorts the provider's list in place rather than a copy, so the caller receives that same
        // list object. Collections.sort is stable, so grands prix with equal start dates keep the
        // provider's order.
        Collections.sort(results, new Comparator<GrandPrix>() {
            @Override
            public int compare(GrandPrix lhs, GrandPrix rhs) {
                return lhs.getStartDate().compareTo(rhs.getStartDate());
            }
        });

        return results;
    }
}
