/*
 * Detail screen for one soccer event, shown as tabs under an info header. newInstance stores the
 * event id in the arguments. onCreate injects preferences and dataProvider through the object
 * graph and reads the id back, and onAttach keeps the host activity as the source of event
 * updates. Once the activity exists, a subscription to that activity's event subject handles the
 * first non-null event: it hides the menu for finished matches and drops the lineup tab when no
 * lineup is available. The options menu toggles match alerts through dataProvider on a background
 * thread, and the menu item's checked state tracks the subscription.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.FavDialogFragment;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDFormFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDLineUpFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDPredictionsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SoccerDetailedFragment extends InfoDetailFragment {

    /**
     * Argument key for the event id; if the key is missing, onCreate reads it back as 0.
     */
    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID"; //NOI18N

    @Inject
    ApplicationPreferences preferences;

    @Inject
    DataProvider dataProvider;

    /**
     * Id read from the arguments and used for the alert subscription lookups and changes.
     */
    int eventId;
    /**
     * First non-null event received; once it is set, later emissions are ignored, so onEventLoaded
     * runs at most once per fragment instance.
     */
    Event event;

    protected Subscription subscription;
    protected IEventManageable eventManagable;
    
    public static SoccerDetailedFragment newInstance(int eventId) {
        SoccerDetailedFragment eventFragment = new SoccerDetailedFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_EVENT_ID, eventId);
        eventFragment.setArguments(args);

        return eventFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateOptionsMenu reads dataProvider.
        SportServiceModule.getObjectGraph().inject(this);

        if (getArguments() != null) {
            eventId = getArguments().getInt(EXTRA_EVENT_ID, 0);
        }

        // Without this call, this fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // The host activity must implement IEventManageable; any other host stops with an Error.
        if(!(activity instanceof IEventManageable)) {
            throw new Error("yo");
        }
        
        eventManagable = (IEventManageable) activity;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // eventManagable was set in onAttach, which runs earlier in the lifecycle. Events are
        // delivered on the main thread because onEventLoaded changes the menu and the tab views.
        // The work happens in doOnNext, so subscribe only supplies the shared no-op and error
        // actions.
        subscription = eventManagable.getEventSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<dk.tallazo.android.sportplatform.core.model.entities.Event>() {
                @Override
                public void call(Event event) {
                    if(event != null && SoccerDetailedFragment.this.event == null) {
                        SoccerDetailedFragment.this.event = event;
                        onEventLoaded(event);
                    }
                }
            })
            .subscribe(RxUtils.DEFAULT_NONE_ACTION, RxUtils.DEFAULT_ERROR_ACTION);
    }
    
    private void onEventLoaded(final Event e) {
        if(e.isFinished()) {
            // Finished matches hide this fragment's menu, including the alert toggle.
            setMenuVisibility(false);
        } 
        
        // A missing properties object, a null flag and false all count as no lineup, so the lineup
        // tab is removed in each case.
        if(e.getProperties() == null || (e.getProperties().getHasLineup() == null || !e.getProperties().getHasLineup())) {
            VPBFragmentDescriptor desc = FluentIterable.from(this.descriptors).firstMatch(new Predicate<VPBFragmentDescriptor>() {
                @Override
                public boolean apply(VPBFragmentDescriptor input) {
                    return input.getFragmentClass().equals(EDLineUpFragment.class);
                }
            }).orNull();
            // desc is null when no lineup descriptor is in the list, and the tab view is then left
            // unchanged.
            if(desc != null) {
                this.descriptors.remove(desc);
                this.tabsView.notifyDescriptorsChanged();
            }
        }
    }
    
    @Override
    protected List<VPBFragmentDescriptor> getTabsConfiguration() {
        // List order is tab order; onEventLoaded may later remove the lineup entry from this list.
        ArrayList<VPBFragmentDescriptor> desc = new ArrayList<>();
        desc.add(new VPBFragmentDescriptor(EDMatchFragment.class, R.string.ed_tab_the_match));
        desc.add(new VPBFragmentDescriptor(EDLineUpFragment.class, R.string.ed_tab_teams));
        desc.add(new VPBFragmentDescriptor(EDPredictionsFragment.class, R.string.ed_tab_odds));
        desc.add(new VPBFragmentDescriptor(EDFormFragment.class, R.string.ed_tab_form));
        return desc;
    }

    @Override
    public Fragment createInfoFragment() {
        return new EDMatchInfoFragment();
    }

    @Override
    public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
        // Returns null when the info container holds no fragment or holds one that does not
        // implement the delegate interface.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.info_container);
        return (f instanceof IInfoViewAnimationDelegate) ? ((IInfoViewAnimationDelegate) f) : null;
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is cleared first, so the lookup below finds no alert item and the event menu is
        // inflated on each call.
        menu.clear();
        MenuItem alertsMenuItem = menu.findItem(R.id.action_alert);
        if (alertsMenuItem == null) {
            inflater.inflate(R.menu.event, menu);
            alertsMenuItem = menu.findItem(R.id.action_alert);
            // The checked state mirrors the stored alert subscription; onOptionsItemSelected reads
            // it to choose between subscribe and unsubscribe.
            final boolean subscribed = this.dataProvider.isSubscribedForEvent(SportType.SOCCER, this.eventId);
            if (alertsMenuItem != null) {
                if (subscribed) {
                    alertsMenuItem.setChecked(true);
                    alertsMenuItem.setIcon(R.drawable.ic_alert_detail_on);
                } else {
                    alertsMenuItem.setChecked(false);
                    alertsMenuItem.setIcon(R.drawable.ic_alert_detail_default);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_alert:
                DialogFragment dialog;
                // Unchecked means not subscribed, so this branch subscribes. The icon changes at
                // once, while the dataProvider call runs on a new thread off the main thread.
                if (!item.isChecked()) {
                    item.setIcon(R.drawable.ic_alert_detail_on);
                    final Thread t = new Thread() {
                        @Override
                        public void run() {
                            SoccerDetailedFragment.this.dataProvider.subscribeForEvent(SportType.SOCCER, eventId);
                        }
                    };
                    t.start();
                    
                    dialog = FavDialogFragment.newInstance(R.string.alerts_match_on_title, R.string.alerts_tip);
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                } else {
                    item.setIcon(R.drawable.ic_alert_detail_default);
                    final Thread t = new Thread() {
                        @Override
                        public void run() {
                            SoccerDetailedFragment.this.dataProvider.unSubscribeFromEvent(SportType.SOCCER, eventId);
                        }
                    };
                    t.start();
                    
                    dialog = FavDialogFragment.newInstance(R.string.alerts_match_off_title, R.string.alerts_tip);
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                }
                // The checked state is flipped after either branch, so the next tap takes the
                // other branch.
                item.setChecked(!item.isChecked());
                break;
            default:
                // Any other item goes to the superclass, and its result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
