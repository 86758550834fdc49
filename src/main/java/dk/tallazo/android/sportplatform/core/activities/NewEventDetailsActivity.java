/*
 * Extends the details screen with a single event, loaded by id from the application's data
 * provider and published to the hosted fragments through a BehaviorSubject, which replays the
 * latest event to each new subscriber. onCreate first lets the base class add the fragment, then
 * registers on the application's event bus and starts the first load. Each DB update broadcast for
 * the same event id triggers a reload. onDestroy unregisters from the bus.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class NewEventDetailsActivity extends NewDetailsActivity implements IEventManageable {

    private static final String TAG = NewEventDetailsActivity.class.getSimpleName();

    private static final String EXTRA_EVENT_ID = TAG + ".EXTRA_EVENT_ID";

    private DataProvider mDataProvider;

    private Bus mEventBus;

    /**
     * Seeded with null, so subscribers get a value at once and must handle null until the first
     * load delivers an event.
     */
    private BehaviorSubject<Event> mEventSubject = BehaviorSubject.create((Event) null);

    private Event mEvent;

    private int mEventId;

    /**
     * Builds the base intent, which already holds the Initial, then swaps the component so this
     * subclass starts instead.
     */
    public static Intent intent(Context ctx, Initial initial, int eventId) {
        Intent intent = NewDetailsActivity.intent(ctx, initial);
        intent.setComponent(new ComponentName(ctx, NewEventDetailsActivity.class));
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        return intent;
    }

    public static void start(Context ctx, Initial initial, int eventId) {
        ctx.startActivity(intent(ctx, initial, eventId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication application = (BaseApplication) getApplication();
        mDataProvider = application.getDataProvider();
        mEventBus = application.getEventBus();
        mEventBus.register(this);
        // Without the extra the id defaults to 0, and the load then runs for event 0.
        mEventId = getIntent().getIntExtra(EXTRA_EVENT_ID, 0);
        loadEvent(mEventId);
    }

    /**
     * The lookup by id is handed to RxUtils.subscribeOnUi; its result is kept in mEvent and pushed
     * to the subject, so every subscriber sees each reload.
     */
    public void loadEvent(final int eventId) {
        RxUtils.subscribeOnUi(eventId, new Func1<Integer, Event>() {
                    @Override
                    public Event call(Integer integer) {
                        return mDataProvider.getEventByEventId(eventId);
                    }
                }, new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        mEvent = event;
                        mEventSubject.onNext(event);
                    }
                }
        );
    }

    @Subscribe
    public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
        // Broadcasts for other events are ignored; only a matching id causes a reload.
        if (updateBroadcast.getEventId() == mEventId) {
            loadEvent(mEventId);
        }
    }

    @Override
    public BehaviorSubject<Event> getEventSubject() {
        return mEventSubject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
    }

}
