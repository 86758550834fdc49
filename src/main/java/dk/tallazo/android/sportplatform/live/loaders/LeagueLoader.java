/*
 * Loads the league table for the tournament template and stage of one event, optionally sorted by
 * a comparator the caller supplies. No result is cached, so every start of the loader triggers a
 * fresh fetch. A service failure yields a null list.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class LeagueLoader extends AsyncTaskLoader<List<LeagueTableItem>> {

    @Inject
    SportServiceRestApi sportService;

    private final Event mEvent;

    /**
     * Stays null unless the three-argument constructor was used. While it is null, the list keeps
     * the order the service returned.
     */
    private Comparator<LeagueTableItem> sortComparator;

    public LeagueLoader(Context context, Event event) {
        super(context);
        mEvent = event;

        SportServiceModule.getObjectGraph().inject(this);
    }

    public LeagueLoader(Context context, Event event, Comparator<LeagueTableItem> sortOrder) {
        super(context);
        mEvent = event;

        SportServiceModule.getObjectGraph().inject(this);

        // Assigned after injection. Both constructors leave the loader in the same state apart
        // from this field.
        sortComparator = sortOrder;
    }


    @Override protected void onStartLoading() {
        forceLoad();
    }


    @Override public List<LeagueTableItem> loadInBackground() {

        List<LeagueTableItem> data = null;

        try {
            data = sportService.leagueTable(mEvent.getTournamentTemplateId(), mEvent.getTournamentStageId());
            if (sortComparator != null) {
                // Sorts the fetched list in place. If the fetch threw, this is skipped, because
                // control jumps to the catch while data is still null.
                Collections.sort(data, sortComparator);
            }
        } catch (RetrofitException ignore) {}

        return data;
    }

}
