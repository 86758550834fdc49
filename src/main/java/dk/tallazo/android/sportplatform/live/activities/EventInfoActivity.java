package dk.tallazo.android.sportplatform.live.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Shows one fragment, given by class and arguments, about an event under a title; the fragment
 * gets the event from this activity.
 */
public class EventInfoActivity extends BaseSportActivity implements IEventManageable {

    private static final String TAG = EventInfoActivity.class.getSimpleName();

    private static final String EXTRA_EVENT_ID = TAG + ".EXTRA_EVENT_ID";
    private static final String EXTRA_FRAGMENT_CLASS = TAG + ".EXTRA_FRAGMENT_CLASS";
    private static final String EXTRA_FRAGMENT_ARGS = TAG + ".EXTRA_FRAGMENT_ARGS";
    private static final String EXTRA_TITLE = TAG + ".EXTRA_TITLE";

    @Inject
    DataProvider dataProvider;

    @Inject
    Bus eventBus;

    private final BehaviorSubject<Event> eventSubject = BehaviorSubject.create((Event) null);

    private int eventId;

    public static Intent newIntentToStart(Context context, int eventId, Class clazz, Bundle args, String title) {
        Intent intent = new Intent(context, EventInfoActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, clazz);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__event_details);
        SportServiceModule.getObjectGraph().inject(this);
        eventBus.register(this);

        eventId = getIntent().getIntExtra(EXTRA_EVENT_ID, 0);

        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            Class clazz = (Class) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);
            Bundle args = getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Fragment.instantiate(this, clazz.getName(), args))
                    .commit();
        }

        loadEvent(eventId);
    }

    public void loadEvent(final int eventId) {
        RxUtils.subscribeOnUi(eventId, new Func1<Integer, Event>() {
                    @Override
                    public Event call(Integer id) {
                        return dataProvider.getEventByEventId(id);
                    }
                }, new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        eventSubject.onNext(event);
                    }
                }
        );
    }

    @Subscribe
    public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
        if (updateBroadcast.getEventId() == eventId) {
            loadEvent(eventId);
        }
    }

    @Override
    public BehaviorSubject<Event> getEventSubject() {
        return eventSubject;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!isFinishing()) {
                    onBackPressed();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
}
