/*
 * Builds calendar days from the sport REST service and links each day to the locally stored soccer
 * tournaments whose ids it lists. It reloads on every start and turns a RetrofitException into a
 * null result.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.CalendarDay;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.List;

import javax.inject.Inject;

public class TournamentCalendarLoader extends AsyncTaskLoader<List<CalendarDay>> {

    @Inject
    SportServiceRestApi sportService;

    @Inject
    DataProvider dataProvider;

    public TournamentCalendarLoader(final Context pContext) {
        super(pContext);

        // Injection must come before loadInBackground, which dereferences both sportService and
        // dataProvider.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public List<CalendarDay> loadInBackground() {
        try {
            // fetch all soccer tournaments and attach them to the calendar days that list their ids
            List<Tournament> tournaments = dataProvider.getTournaments(SportType.SOCCER);
            List<CalendarDay> result = sportService.tournamentsCalendar(7);
            for (final CalendarDay calendarDay : result) {
                // A tournament whose id appears on several days is attached to each of them. A day
                // that lists no known id gets an empty list, and Guava's toList makes each list
                // immutable.
                List<Tournament> foundTournaments = FluentIterable.from(tournaments).filter(new Predicate<Tournament>() {
                    @Override
                    public boolean apply(Tournament input) {
                        return calendarDay.getIds().contains(input.getId());
                    }
                }).toList();
                calendarDay.setTournaments(foundTournaments);
            }
            // The CalendarDay objects returned by the service are changed in place and handed back
            // as the result.
            return result;
        } catch (RetrofitException e) {
            return null;
        }
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
