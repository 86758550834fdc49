/*
 * Shows the detail screen for one handball event as a tabbed view with an info header, built on
 * InfoDetailFragment. The event id arrives as a fragment argument, and the DataProvider is
 * injected in onCreate. The host activity must implement IEventManageable and supplies the Event
 * through an Rx stream that is subscribed in onActivityCreated. The first non-null Event received
 * hides the menu for finished matches and may drop the lineup and live-stats tabs. The options
 * menu shows and toggles alert subscriptions through the DataProvider, keyed by SportType.HANDBALL
 * and the event id.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball;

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
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.HandballMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineupTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballLiveStatsTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.HandballMatchTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.table.HandballTableTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HandballDetailedFragment extends InfoDetailFragment {

    /**
     * Bundle key for the event id; withArgs writes it and onCreate reads it back.
     */
    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    @Inject
    DataProvider dataProvider;

    /**
     * Holds the subscription to the host's event stream opened in onActivityCreated.
     */
    private Subscription subscription;

    /**
     * Id of the shown event, read from the arguments in onCreate. It stays 0 when the key or the
     * arguments are absent, and it is passed to every alert lookup, subscribe and unsubscribe
     * call.
     */
    private int eventId;

    /**
     * The attached activity, set in onAttach, which supplies the event stream.
     */
    private IEventManageable eventManagable;

    /**
     * First non-null event from the stream; once set, later emissions are ignored.
     */
    private Event event;

    /**
     * Default tab order: match, lineup, live stats, table. onEventLoaded may later remove the
     * lineup and live-stats entries from the inherited descriptors list.
     */
    private final static List<VPBFragmentDescriptor> TAB_DESCRIPTORS = Arrays.asList(
            new VPBFragmentDescriptor(HandballMatchTabFragment.class, R.string.ed_tab_the_match),
            new VPBFragmentDescriptor(HandballLineupTabFragment.class, R.string.ed_tab_teams),
            new VPBFragmentDescriptor(HandballLiveStatsTabFragment.class, R.string.ed_tab_live_stats),
            new VPBFragmentDescriptor(HandballTableTabFragment.class, R.string.ed_tab_table)
    );

    /**
     * Creates the fragment with its event id in the arguments bundle, which the framework keeps
     * when it recreates the fragment.
     */
    public static HandballDetailedFragment newInstance(int eventId) {
        HandballDetailedFragment fragment = new HandballDetailedFragment();
        fragment.setArguments(withArgs(eventId));
        return fragment;
    }

    public static Bundle withArgs(int eventId) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_EVENT_ID, eventId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Members are injected here rather than in a constructor, so dataProvider stays null until
        // onCreate has run.
        SportServiceModule.getObjectGraph().inject(this);

        if (getArguments() != null) {
            eventId = getArguments().getInt(EXTRA_EVENT_ID, 0);
        }
        // Without this the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("handball_live_list:detail");
    }

    @Override
    protected List<VPBFragmentDescriptor> getTabsConfiguration() {
        return TAB_DESCRIPTORS;
    }

    @Override
    public Fragment createInfoFragment() {
        return new HandballMatchInfoFragment();
    }

    @Override
    public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
        Fragment infoFragment = getChildFragmentManager().findFragmentById(R.id.info_container);
        // Returns null when the info container holds no fragment, or holds one that does not
        // implement the delegate interface.
        return (infoFragment instanceof IInfoViewAnimationDelegate) ? (IInfoViewAnimationDelegate) infoFragment : null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is a hard precondition: an activity that does not implement
        // IEventManageable makes attach fail with an Error.
        if (activity instanceof IEventManageable) {
            eventManagable = (IEventManageable) activity;
        } else {
            throw new Error("yo");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Events are delivered on the main thread because onEventLoaded changes menu visibility
        // and tab views. Errors go to the shared default error action.
        subscription = eventManagable.getEventSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        // Only the first non-null event is processed, so tabs are pruned at most
                        // once even if the stream emits again.
                        if (event != null && HandballDetailedFragment.this.event == null) {
                            HandballDetailedFragment.this.event = event;
                            onEventLoaded(event);
                        }
                    }
                })
                .subscribe(RxUtils.DEFAULT_NONE_ACTION, RxUtils.DEFAULT_ERROR_ACTION);
    }

    private void onEventLoaded(Event e) {
        // Finished matches hide this fragment's menu, so the alert toggle is no longer offered.
        if (e.isFinished()) {
            setMenuVisibility(false);
        }

        // if the event has Properties but 'hasExtendedData' is missing or false - remove lineup and stats
        if (e.getProperties() != null && (e.getProperties().getHasExtendedData() == null || !e.getProperties().getHasExtendedData())) {
            // For example, properties whose hasExtendedData is null leave only the match and table
            // descriptors. When the properties themselves are null, no tab is removed.
            List<VPBFragmentDescriptor> desc = FluentIterable.from(descriptors).filter(new Predicate<VPBFragmentDescriptor>() {
                @Override
                public boolean apply(VPBFragmentDescriptor input) {
                    return input.getFragmentClass().equals(HandballLineupTabFragment.class) || input.getFragmentClass().equals(HandballLiveStatsTabFragment.class);
                }
            }).toList();
            // The tab view is told to refresh only when something was actually removed.
            if (!desc.isEmpty()) {
                descriptors.removeAll(desc);
                tabsView.notifyDescriptorsChanged();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves the lookup below empty, so the event menu is inflated on each
        // call. The alert item's checked state and icon are then set fresh from the stored
        // subscription.
        menu.clear();
        MenuItem alertsMenuItem = menu.findItem(R.id.action_alert);

        if (alertsMenuItem == null) {
            inflater.inflate(R.menu.event, menu);

            // Get alerts item
            alertsMenuItem = menu.findItem(R.id.action_alert);
            // Check if the user already subscribed for alerts
            boolean subscribed = dataProvider.isSubscribedForEvent(SportType.HANDBALL, eventId);
            // The icon and the checked flag mirror whether an alert subscription is already stored
            // for this event.
            if (alertsMenuItem != null)
                if (subscribed) {
                    alertsMenuItem.setChecked(true);
                    alertsMenuItem.setIcon(R.drawable.ic_alert_detail_on);
                } else {
                    alertsMenuItem.setChecked(false);
                    alertsMenuItem.setIcon(R.drawable.ic_alert_detail_default);
                }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Only the alert item is handled here; any other item goes to the superclass, and its
        // result is returned.
        switch (item.getItemId()) {
            // Alerts switch handling
            case R.id.action_alert:
                {
                    // The item's checked flag holds the current subscription state: unchecked
                    // means subscribe and checked means unsubscribe. The icon changes at once,
                    // while the DataProvider call runs on a new background thread so the UI does
                    // not wait for it. After either branch the flag is inverted, so the next tap
                    // takes the other path.
                    if (!item.isChecked()) {
                        // Subscribing for match alerts
                        item.setIcon(R.drawable.ic_alert_detail_on);
                        new Thread() {
                            public void run() {
                                dataProvider.subscribeForEvent(SportType.HANDBALL, eventId);
                            };
                        }.start();

                        // Showing subscribed dialog
                        DialogFragment dialog = FavDialogFragment.newInstance(R.string.alerts_match_on_title, R.string.alerts_tip);
                        // The dialog uses the host activity's fragment manager, so the fragment
                        // must still be attached at this point.
                        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                    } else {
                        // Unsubscribing for match alerts
                        item.setIcon(R.drawable.ic_alert_detail_default);
                        new Thread() {
                            public void run() {
                                dataProvider.unSubscribeFromEvent(SportType.HANDBALL, eventId);
                            };
                        }.start();
                        // Showing unsubscribed dialog
                        DialogFragment dialog = FavDialogFragment.newInstance(R.string.alerts_match_off_title, R.string.alerts_tip);
                        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                    }
                    // Switching check position
                    item.setChecked(!item.isChecked());
                    break;
                }

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
