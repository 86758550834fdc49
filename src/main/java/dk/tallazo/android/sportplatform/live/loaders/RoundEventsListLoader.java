package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.gcm.CFGUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the events of one round, hands back the in-memory list while it is still valid, and lets
 * bus broadcasts clear that validity.
 */
public class RoundEventsListLoader extends AsyncTaskLoader<List<Event>> {


    private static final String LOG_TAG = RoundEventsListLoader.class.getSimpleName();

    // and a list of events that is provided by the loader
    private List<Event> events;

    private final Bus mEventBus;

    private final DataProvider mDataProvider;
    private final String round;
    private final int tournamentId;
    private boolean top;

    private Date lastFetched;

    // is valid (no sense to fetch)
    private boolean valid = false;

    // A date for which the events where selected
    private final Date date = new Date();
    private SportType sportType;

    public RoundEventsListLoader(final Context pContext, final int tournamentId, final String round) {
        super(pContext);

        this.round = round;
        this.tournamentId = tournamentId;


        final BaseApplication application = ((BaseApplication) pContext.getApplicationContext());

        // get dependencies
        mEventBus = application.getEventBus();
        mDataProvider = application.getDataProvider();

        // Registered for the loader's whole life, so broadcasts that arrive before or between
        // loads still reach it. onReset undoes this.
        mEventBus.register(this);
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Pairs with the registration in the constructor; after a reset no broadcast reaches this
        // loader.
        mEventBus.unregister(this);
    }

    @Override
    protected void onStartLoading() {
        Log.i("test", "onStartLoading " + (events != null) + " valid: " + isDataValid());
        // fetch data only if is not valid
        if (events != null && isDataValid()) {
            deliverResult(events);
        } else {
            forceLoad();
        }
    }


    // data is counted as valid if fetched within 5 min and no invalidate is needed
    // another reason to refetch is given broadcast
    private boolean isDataValid() {
        // Five minutes is 300,000 ms: data fetched at 12:00:00 counts as valid until just before
        // 12:05:00, unless a broadcast cleared valid first.
        return valid && lastFetched != null && (new Date().getTime() - lastFetched.getTime() < 1000 * 60 * 5);
    }

    @Override
    public List<Event> loadInBackground() {
        // The local copy is read first; the remote sync below may replace it.
        events = mDataProvider.getEventsByRound(tournamentId, round);

        boolean hoursLimitation = false;

        // date is fixed when the loader is built. Both boundaries count as outside, so the sync is
        // forced unless date lies strictly between yesterday's start and the start of the day
        // after tomorrow.
        if(date.before(DateUtils.getYesterdayStart())
                || date.equals(DateUtils.getYesterdayStart())
                || date.after(DateUtils.getTheDayAfterTomorrowStart())
                || date.equals(DateUtils.getTheDayAfterTomorrowStart())) {
            hoursLimitation = true;
        }

        // A failed sync leaves the locally read list in events.
        if (events == null || events.size() == 0 || hoursLimitation) {
            try {
                events = mDataProvider.syncEventsByRound(tournamentId, round);
            } catch (Exception e) {
                // TODO: log error?
            }
        }
        // Process pending updates
        synchronized (dbUpdateBroadcasts) {
            for (final DBUpdateBroadcast dbUpdateBroadcast : dbUpdateBroadcasts) {
                // find event related to broadcast
                Event e = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                    @Override
                    public boolean apply(Event input) {
                        return input.getEventId() == dbUpdateBroadcast.getEventId();
                    }
                }).orNull();

                // Broadcasts for events outside this round attach nowhere and are dropped by the clear
                // below.
                if (e != null) {
                    e.getPendingDBUpdateBroadcasts().add(dbUpdateBroadcast);
                }
            }

            // Cleared after every load, so each pending broadcast is attached at most once.
            dbUpdateBroadcasts.clear();
        }

        // Stamped after the pending updates are attached, so the five-minute window counts from
        // the end of the load.
        lastFetched = new Date();
        valid = true;

        return events;
    }

    @Subscribe
    public void onTournamnetsChanged(CFGUpdateBroadcast update) {
        if (update.getType().equals(CFGUpdateBroadcast.TYPE.TOP_TOURNAMENTS_ADD) ||
                update.getType().equals(CFGUpdateBroadcast.TYPE.TOP_TOURNAMENTS_RM)) {
            valid = false;
        }
        // Other config changes leave the validity as it is.
    }

    // keep broadcasts which was received before load
    List<DBUpdateBroadcast> dbUpdateBroadcasts = new ArrayList<DBUpdateBroadcast>();

    @Subscribe
    public void onDBUpdate(final DBUpdateBroadcast updateBroadcast) {
        synchronized (dbUpdateBroadcasts) {
            dbUpdateBroadcasts.add(updateBroadcast);
        }

        // FORCE_SYNC is the only type treated as sensitive.
        boolean isSensitiveUpdate = updateBroadcast.getType().equals(DBUpdate.TYPE.FORCE_SYNC);

        // this is sensitive update? hard upd is needed for yesterday / today
        if (isSensitiveUpdate
                && (DateUtils.isToday(date)
                || DateUtils.isYesterday(date))) {
            // oh my, any day, everything is wrong, need to update everything.
            valid = false;
            // Reloads at once instead of waiting for the next onStartLoading.
            forceLoad();
            return;
        } else if(events != null) {
            // soft update: invalidate only if the updated event is among the loaded ones
            long eventId = updateBroadcast.getEventId();

            Event event = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                @Override
                public boolean apply(Event input) {
                    return input.getEventId() == eventId;
                }
            }).orNull();

            // Only marks the data stale; the reload happens at the next onStartLoading.
            if(event != null) {
                valid = false;
            }
        }
    }
}
