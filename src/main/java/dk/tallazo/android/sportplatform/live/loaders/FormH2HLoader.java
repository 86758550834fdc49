/*
 * Loads head-to-head statistics for the two teams of one event on a background thread, counting
 * only matches up to the day before the event starts. The constructor stores the event and injects
 * the service and data provider. onStartLoading either starts a fetch or hands back the cached
 * result. loadInBackground fetches the data, passes its events to the data provider and caches it.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.Head2Head;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class FormH2HLoader extends AsyncTaskLoader<Head2Head> {

    @Inject
    SportServiceRestApi sportService;

    @Inject
    DataProvider dataProvider;

    /**
     * Holds the last successful result. It stays null after a failed first fetch, so the next
     * start retries instead of delivering nothing.
     */
    private Head2Head mData;

    private final Event mEvent;


    public FormH2HLoader(Context context, Event event) {
        super(context);
        mEvent = event;

        // This must run before any load, because loadInBackground uses both injected fields
        // without null checks.
        SportServiceModule.getObjectGraph().inject(this);

    }


    @Override protected void onStartLoading() {
        if (mData == null) {
            forceLoad();
        } else {
            deliverResult(mData);
        }
    }


    @Override public Head2Head loadInBackground() {

        Calendar dateBeforeEvent = Calendar.getInstance();
        dateBeforeEvent.setTime(mEvent.getStartDate());
        // Steps back one calendar day and rolls across month ends: a start on March 1 gives the
        // last day of February.
        dateBeforeEvent.add(Calendar.DATE, -1);
        String dateFilter = new SimpleDateFormat(SportServiceRestApi.PATTERN_DATE).format(dateBeforeEvent.getTime());


        try {
            mData = sportService.head2head(mEvent.getHomeId(), mEvent.getAwayId(), dateFilter);
        } catch (RetrofitException e) {
            // On a service error the loader delivers null, and mData keeps its previous value.
            return null;
        }

        // Runs before the return, so the delivered and cached object already holds the events as
        // processed by the data provider.
        dataProvider.translateEvents(mData.getEvents());

        return mData;
    }

}
