/*
 * Opens a single sport event. The intent carries the event id, the sport type and, when opened
 * from a push notification, a notification id. onCreate uses them to set the sport's background,
 * dismiss the notification, add the sport's details fragment and start loading the event. Each
 * loaded event goes into a BehaviorSubject that the fragments reach through getEventSubject. The
 * activity stays on the Otto bus from onCreate until onDestroy, and each DBUpdateBroadcast for the
 * same event id loads the event again, so the fragments get every newer copy.
 */
package dk.tallazo.android.sportplatform.live.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.gcm.notifications.DismissNotificationService;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisDetailedFragment;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Details screen of one event: picks the sport's details fragment (phone or tablet) and feeds it
 * the event, reloaded whenever the database reports a change to it.
 */
public class EventDetailsActivity extends BaseSportActivity implements IEventManageable {

    private static final String TAG = EventDetailsActivity.class.getSimpleName();

    /**
     * The keys are prefixed with the class name so they cannot clash with other extras on the
     * intent.
     */
    private static final String EXTRA_EVENT_ID = TAG + ".EXTRA_EVENT_ID";
    private static final String EXTRA_SPORT_TYPE = TAG + ".EXTRA_SPORT_TYPE";
    private static final String EXTRA_NOTIFICATION_ID = TAG + ".EXTRA_NOTIFICATION_ID";

    @Inject
    DataProvider dataProvider;

    @Inject
    Bus eventBus;

    /**
     * Seeded with null; subscribers skip nulls until the load delivers.
     */
    private final BehaviorSubject<Event> eventSubject = BehaviorSubject.create((Event) null);

    /**
     * Kept so that database updates can be matched against this event.
     */
    private int eventId;

    public static Intent newIntentToStart(Context context, SportType sportType, int eventId) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        intent.putExtra(EXTRA_SPORT_TYPE, sportType);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        return intent;
    }

    /**
     * For a push notification: the notification is dismissed when the screen opens.
     */
    public static Intent newIntentToStartForGCM(Context context, SportType sportType, int eventId, int notificationId) {
        // Same extras as a normal start, plus the notification id.
        Intent intent = newIntentToStart(context, sportType, eventId);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The details fragments lay out over the whole window (InfoDetailFragment parks its tabs
        // at the screen's bottom), with the sport's background behind a see-through action bar.
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity__event_details);
        // Injection must come before register, since eventBus is null until it is injected.
        SportServiceModule.getObjectGraph().inject(this);
        eventBus.register(this);

        // A missing id gives 0.
        eventId = getIntent().getIntExtra(EXTRA_EVENT_ID, 0);
        SportType sportType = (SportType) getIntent().getSerializableExtra(EXTRA_SPORT_TYPE);
        // A missing sport type falls back to soccer for both the background and the fragment.
        if (sportType == null) {
            sportType = SportType.SOCCER;
        }

        ImageView bgr = (ImageView) findViewById(R.id.detail_bgr);
        bgr.setImageResource(sportType.getBgrId());

        if (getIntent().hasExtra(EXTRA_NOTIFICATION_ID)) {
            // The -1 default is never used, since the extra was checked just above.
            startService(DismissNotificationService.newIntent(this, getIntent().getIntExtra(EXTRA_NOTIFICATION_ID, -1)));
        }

        // A transparent action bar with an empty title lets the sport background show through,
        // leaving only the up button.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the details fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, createDetailsFragment(sportType, eventId))
                    .commit();
        }

        // Runs on every creation, recreation included, because each activity instance has its own
        // new subject.
        loadEvent(eventId);
    }

    private Fragment createDetailsFragment(SportType sportType, int eventId) {
        // Read from resources, so the choice follows the device's resource configuration.
        final boolean tablet = getResources().getBoolean(R.bool.tablet);
        Fragment fragment;
        switch (sportType) {
            case TENNIS:
                // Tennis has only the phone screen.
                fragment = TennisDetailedFragment.newInstance(eventId);
                break;
            case HOCKEY:
                fragment = tablet ? HockeyDetailedTBFragment.newInstance(eventId) : HockeyDetailedFragment.newInstance(eventId);
                break;
            case HANDBALL:
                fragment = tablet ? HandballDetailedTBFragment.newInstance(eventId) : HandballDetailedFragment.newInstance(eventId);
                break;
            case BASKET:
                fragment = tablet ? BasketDetailedTBFragment.newInstance(eventId) : BasketDetailedFragment.newInstance(eventId);
                break;
            case SOCCER:
            // Any other sport type also gets the soccer fragments.
            default:
                fragment = tablet ? SoccerDetailedTBFragment.newInstance(eventId) : SoccerDetailedFragment.newInstance(eventId);
                break;
        }
        return fragment;
    }

    public void loadEvent(final int eventId) {
        // Looks the event up by id in the DataProvider and pushes the result into the subject, so
        // each reload reaches the subscribers as a new value.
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
        // Updates for other events are ignored.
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
                // onBackPressed is skipped when the activity is already finishing, but the home
                // click counts as handled either way.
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
        // This matches the register in onCreate, so the bus no longer holds this destroyed
        // activity or calls onDBUpdate on it.
        eventBus.unregister(this);
    }
}
