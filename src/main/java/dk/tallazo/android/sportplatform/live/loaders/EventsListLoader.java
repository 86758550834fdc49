/*
 * Loads the event list for one sport, date and top flag, and keeps it cached while it is still
 * fresh. The loader listens on the bus from construction until reset: configuration and database
 * broadcasts can mark the cache stale, and database broadcasts are also queued so the next load
 * attaches each one to its matching event. onStartLoading then either redelivers the cached list
 * or forces a new load.
 */
package dk.tallazo.android.sportplatform.live.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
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

import javax.inject.Inject;

public class EventsListLoader extends AsyncTaskLoader<List<Event>> {

    private static final String LOG_TAG = EventsListLoader.class.getSimpleName();
    @Inject
    DataProvider dataProvider;
    @Inject
    Bus eventBus;
    private List<Event> events;
    private final Date date;
    private Date lastFetched;
    private boolean top;
    private SportType sportType;
    private boolean valid = false;
    /**
     * Broadcasts received between loads, guarded by synchronizing on the list itself, since
     * onDBUpdate and loadInBackground may run on different threads.
     */
    List<DBUpdateBroadcast> dbUpdateBroadcasts = new ArrayList<DBUpdateBroadcast>();

    public EventsListLoader(final Context context, final SportType sportType, final Date date, final boolean top) {
        super(context);
        this.date = date;
        this.top = top;
        this.sportType = sportType;
        SportServiceModule.getObjectGraph().inject(this);
        // Registration follows injection because eventBus is null until then; onReset holds the
        // matching unregister.
        eventBus.register(this);
    }

    @Override
    protected void onReset() {
        super.onReset();
        eventBus.unregister(this);
    }

    @Override
    protected void onStartLoading() {
        Log.i("test", "onStartLoading " + (events != null) + " valid: " + isDataValid());
        // The cached list is reused only when it exists and isDataValid holds; otherwise a
        // background load starts.
        if (events != null && isDataValid()) {
            deliverResult(events);
        } else {
            forceLoad();
        }
    }

    private boolean isDataValid() {
        // Fresh means no invalidating broadcast since the last load and a fetch less than 5 * 60 *
        // 1000 = 300000 ms ago; a list fetched 4 minutes (240000 ms) earlier is reused, one
        // fetched 6 minutes earlier is not.
        return valid && lastFetched != null && (new Date().getTime() - lastFetched.getTime()) < 5 * 60 * 1000;
    }

    @Override
    public List<Event> loadInBackground() {
        events = dataProvider.getEventsList(sportType, date, top);
        // Sync runs for dates at or before yesterday's start and at or after the start of the day
        // after tomorrow. With dates at day starts, yesterday and the day after tomorrow always
        // sync, while today and tomorrow sync only when the stored list is null or empty.
        final boolean shouldSync = date.before(DateUtils.getYesterdayStart()) || date.equals(DateUtils.getYesterdayStart())
                || date.after(DateUtils.getTheDayAfterTomorrowStart()) || date.equals(DateUtils.getTheDayAfterTomorrowStart());
        if (events == null || events.size() == 0 || shouldSync) {
            try {
                // A failed sync throws before the assignment, so the list read from the
                // DataProvider is kept.
                events = dataProvider.syncEvents(sportType, date);
            } catch (Exception e) {
            }
        }
        // Each queued broadcast goes to the first event with its id; broadcasts with no match are
        // dropped when the queue is cleared.
        synchronized (dbUpdateBroadcasts) {
            for (final DBUpdateBroadcast dbUpdateBroadcast : dbUpdateBroadcasts) {
                Event event = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                    @Override
                    public boolean apply(Event input) {
                        return input.getEventId() == dbUpdateBroadcast.getEventId();
                    }
                }).orNull();
                if (event != null) {
                    event.getPendingDBUpdateBroadcasts().add(dbUpdateBroadcast);
                }
            }
            dbUpdateBroadcasts.clear();
        }
        lastFetched = new Date();
        // The timestamp and flag are set only after the events and broadcasts are in place.
        valid = true;
        return events;
    }

    @Subscribe
    public void onTournamnetsChanged(CFGUpdateBroadcast update) {
        // Only top-tournament add and remove updates invalidate the list. Any other update leaves
        // the validity as it is.
        if (update.getType().equals(CFGUpdateBroadcast.TYPE.TOP_TOURNAMENTS_ADD) || update.getType().equals(CFGUpdateBroadcast.TYPE.TOP_TOURNAMENTS_RM)) {
            valid = false;
        }
    }

    @Subscribe
    public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
        synchronized (dbUpdateBroadcasts) {
            dbUpdateBroadcasts.add(updateBroadcast);
        }
        // A FORCE_SYNC for today's or yesterday's list invalidates it and reloads at once; any
        // other broadcast naming a loaded event only marks the list stale, so that reload waits
        // for the next onStartLoading.
        boolean isSensitiveUpdate = updateBroadcast.getType().equals(DBUpdate.TYPE.FORCE_SYNC);
        if (isSensitiveUpdate && (DateUtils.isToday(date) || DateUtils.isYesterday(date))) {
            valid = false;
            forceLoad();
        } else if (events != null) {
            final long eventId = updateBroadcast.getEventId();
            Event event = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                @Override
                public boolean apply(Event input) {
                    return input.getEventId() == eventId;
                }
            }).orNull();
            if (event != null) {
                valid = false;
            }
        }
    }
}
