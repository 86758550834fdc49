/*
 * Shows the detail screen for one basketball event. The event id travels in the fragment
 * arguments, and the screen offers two tabs, match and form. BasketInfoFragment is supplied as the
 * header, and header animation is handed to whatever fragment sits in info_container. The call
 * order matters: onAttach captures the host as the event source, onCreate reads the id, and
 * onActivityCreated subscribes to the host's event stream. Only the first non-null event is kept.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketFormTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketMatchTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BasketDetailedFragment extends InfoDetailFragment {

    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    /**
     * Stores the id under EXTRA_EVENT_ID, where onCreate reads it back. An instance built without
     * this factory has null arguments, so onCreate would throw a NullPointerException.
     */
    public static BasketDetailedFragment newInstance(int eventId) {
        BasketDetailedFragment eventFragment = new BasketDetailedFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_EVENT_ID, eventId);
        eventFragment.setArguments(args);
        return eventFragment;
    }

    @Override
    protected List<VPBFragmentDescriptor> getTabsConfiguration() {
        // Builds a new list on every call, with the match descriptor first and the form descriptor
        // second.
        List<VPBFragmentDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new VPBFragmentDescriptor(EDBasketMatchTabFragment.class, R.string.ed_tab_the_match));
        descriptors.add(new VPBFragmentDescriptor(EDBasketFormTabFragment.class, R.string.ed_tab_form));
        return descriptors;
    }

    /**
     * eventId comes from the arguments, while event stays null until the first non-null event
     * arrives from the host's subject.
     */
    int eventId;
    Event event;


    /**
     * Set in onAttach and read in onActivityCreated, which runs later, so it is non-null by the
     * time the subscription is made.
     */
    protected IEventManageable eventManagable;
    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportServiceModule.getObjectGraph().inject(this);
        eventId = getArguments().getInt(EXTRA_EVENT_ID);
        setHasOptionsMenu(true);

        // Runs on every onCreate, so a recreated fragment logs the screen again.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Basket_detail_screen");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IEventManageable; any other host makes attaching fail
        // with an Error.
        if (activity instanceof IEventManageable)
            eventManagable = (IEventManageable) activity;
        else
            throw new Error("yo");

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ibgr = (ImageView) view.findViewById(R.id.background_image);
        // The layout may lack background_image, in which case the background is simply not set.
        if (ibgr != null) {
            ibgr.setImageResource(SportType.BASKET.getBgrId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Events are observed on the main thread, so the handler can touch views.
        subscription = eventManagable.getEventSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        // Null events are ignored, and once event is set later emissions are
                        // skipped, so onEventLoaded runs at most once per instance.
                        if (event != null && BasketDetailedFragment.this.event == null) {
                            BasketDetailedFragment.this.event = event;

                            onEventLoaded(event);
                        }
                    }
                })
                .subscribe(RxUtils.DEFAULT_NONE_ACTION, RxUtils.DEFAULT_ERROR_ACTION);
    }

    private void onEventLoaded(Event e) {

    }

    @Override
    public Fragment createInfoFragment() {
        return new BasketInfoFragment();
    }

    @Override
    public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
        // Returns null when info_container holds no fragment or one that does not implement the
        // delegate, so callers must handle null.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.info_container);
        return (f instanceof IInfoViewAnimationDelegate) ? (IInfoViewAnimationDelegate) f : null;
    }

}
