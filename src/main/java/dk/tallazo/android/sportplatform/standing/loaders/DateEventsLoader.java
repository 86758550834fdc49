/*
 * Fetches one tournament's events for a sport and day from the REST API on a background thread,
 * then keeps only events whose start falls on that same calendar day. The API is injected from the
 * object graph in the constructor, and every start triggers a fresh fetch.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DateEventsLoader extends AsyncTaskLoader<List<Event>> {

    @Inject SportServiceRestApi api;

    private final Date mDate;

    private final int mTournamentId;

    private final SportType sportType;

    public DateEventsLoader(Context context, Date date, int tournamentId, SportType sportType) {
        super(context);

        mTournamentId = tournamentId;
        // A null date fails here with NullPointerException rather than later in loadInBackground.
        mDate = Preconditions.checkNotNull(date);
        this.sportType = sportType;

        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Loads on every start, so returning to the screen always refetches.
        forceLoad();
    }

    @Override
    public List<Event> loadInBackground() {
        List<Event> result = null;
        try {
            String date = new SimpleDateFormat(SportServiceRestApi.PATTERN_DATE).format(mDate);
            // The sport goes into the request as its lowercased name, e.g. SOCCER becomes soccer.
            result = FluentIterable.from(api.eventsByDateAndTournament(sportType.name().toLowerCase(), date, mTournamentId)).filter(new Predicate<Event>() {
                @Override
                public boolean apply(Event input) {
                    // Day of month, month and year are compared in the default time zone, so an
                    // event the API returns for a neighbouring day is dropped.
                    return (input.getStartDate().getDate() == mDate.getDate()) && (input.getStartDate().getMonth() == mDate.getMonth()) && (input.getStartDate().getYear() == mDate.getYear());
                }
            }).toList();
        } catch (RetrofitException e) {
            // Do nothing
        }

        // Null when the request throws RetrofitException.
        return result;

    }
}
