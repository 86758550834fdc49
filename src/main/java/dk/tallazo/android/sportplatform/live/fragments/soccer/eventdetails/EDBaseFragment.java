/*
 * Shared base that connects each event details section to a source of event values. onAttach finds
 * the source. onCreate injects the data provider and the bus and registers on the bus.
 * onActivityCreated subscribes to the source's event stream, and onDestroy undoes both the
 * subscription and the registration. Values arrive on the main thread: the first non-null one goes
 * to onEventLoaded and each later one to onEventUpdated, with the event field updated just before
 * either hook. show and hideImmediately let a subclass toggle its own visibility.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Base for the parts of an event details screen. It takes the event from the enclosing fragment
 * or the activity (an {@link IEventManageable}) and routes every value to the load or update hooks.
 */
public class EDBaseFragment extends Fragment {

    /**
     * Argument key written by createArguments.
     */
    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID"; //NOI18N

    @Inject
    protected DataProvider dataProvider;

    @Inject
    protected Bus eventBus;

    /**
     * Null until the first non-null event arrives; set before the hooks run.
     */
    protected Event event;

    /**
     * Stays null when neither the parent fragment nor the activity provides events. In that case
     * no subscription is made and the hooks never run.
     */
    private IEventManageable eventManageable;
    /**
     * Null until onActivityCreated subscribes, which is why onDestroy checks it.
     */
    private Subscription subscription;

    /**
     * Builds a bundle with the event id under EXTRA_EVENT_ID, for use with setArguments.
     */
    public static Bundle createArguments(int eventId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_EVENT_ID, eventId);
        return args;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The enclosing fragment is preferred over the activity. Parts such as the banner are also
        // placed on screens without an event (the F1 details), where there is none.
        if (getParentFragment() instanceof IEventManageable) {
            eventManageable = (IEventManageable) getParentFragment();
        } else if (activity instanceof IEventManageable) {
            eventManageable = (IEventManageable) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before register, eventBus is null until then.
        SportServiceModule.getObjectGraph().inject(this);
        eventBus.register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no source, the section still inflates and runs, but it never receives an event.
        if (eventManageable == null) {
            return;
        }

        // The subject replays its latest value, so a part created late gets the event at once.
        subscription = eventManageable.getEventSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        // Null values are skipped, and they never clear an event that is already
                        // loaded.
                        if (e != null) {
                            // The field doubles as the loaded flag. The first non-null value, for
                            // example a replayed one, goes to onEventLoaded; every later one goes
                            // to onEventUpdated.
                            if (event == null) {
                                event = e;
                                onEventLoaded(e);
                            } else {
                                event = e;
                                // The stream does not say what changed, so the kind of change is
                                // passed as null.
                                onEventUpdated(e, null);
                            }
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Ends delivery so that no hook runs on a destroyed fragment.
            subscription.unsubscribe();
        }
        // Pairs with the register call in onCreate.
        eventBus.unregister(this);
    }

    /**
     * Called once, with the first non-null event.
     */
    protected void onEventLoaded(Event e) {
    }

    /**
     * Called with every later event; {@code what} is null when the kind of change is not known.
     */
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Shows this fragment in the manager that holds it, fading in.
     */
    public void show() {
        // Null while the fragment is not added to a manager; in that case the call does nothing.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // commitAllowingStateLoss lets this run after the state has been saved, where commit
            // would throw. The change may then be lost on restore. The fade applies to entering
            // and exiting only, with no pop animations.
            fm.beginTransaction()
              .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
              .show(this)
              .commitAllowingStateLoss();
        }
    }

    /**
     * Hides this fragment in the manager that holds it, without animation.
     */
    public void hideImmediately() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction()
              .hide(this)
              .commitAllowingStateLoss();
        }
    }
}
