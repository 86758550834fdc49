/*
 * Hockey event detail screen built on InfoDetailFragment, with match and form tabs, a
 * HockeyMatchInfoFragment info panel and a hockey background image. onAttach requires the host
 * activity to implement IEventManageable. onCreate injects DataProvider, reads the event id and
 * logs a screen view. onActivityCreated subscribes on the main thread to the activity's event
 * subject and keeps the first non-null Event it emits. getInfoViewAnimationDelegate exposes the
 * child fragment in info_container when it implements the delegate interface.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.HockeyMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyFormFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HockeyDetailedFragment extends InfoDetailFragment {

    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    Event event;
    int eventId;

    protected IEventManageable eventManagable;


    @Inject DataProvider dataProvider;

    private Subscription subscription;

    /**
     * The id goes under EXTRA_EVENT_ID. onCreate reads it with getInt, which yields 0 if the key
     * is absent.
     */
    public static HockeyDetailedFragment newInstance(int eventId) {
        HockeyDetailedFragment eventFragment = new HockeyDetailedFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_EVENT_ID, eventId);

        eventFragment.setArguments(args);

        return eventFragment;
    }

    @Override
    protected List<VPBFragmentDescriptor> getTabsConfiguration() {
        List<VPBFragmentDescriptor> descriptors = new ArrayList<VPBFragmentDescriptor>();

        // Tabs appear in list order, so the match tab comes first and the form tab second.
        descriptors.add(new VPBFragmentDescriptor(EDHockeyMatchFragment.class,
                R.string.ed_tab_the_match));
        descriptors.add(new VPBFragmentDescriptor(EDHockeyFormFragment.class,
                R.string.ed_tab_form));

        return descriptors;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dataProvider is set only here, after super.onCreate, so it is null during the
        // superclass's onCreate.
        SportServiceModule.getObjectGraph().inject(this);

        eventId = getArguments().getInt(EXTRA_EVENT_ID);

        setHasOptionsMenu(true);
        AnalyticLogEvents.getInstance(getActivity()).logEvent("hockey_detail_screen");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any host activity that does not implement IEventManageable makes onAttach throw an
        // Error, so this fragment can only live in such activities.
        if ( activity instanceof IEventManageable ) {
            eventManagable = (IEventManageable)activity;
        } else {
            throw new Error("yo");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ImageView ibgr = (ImageView) (view.findViewById(R.id.background_image));
        // The null check lets layouts without a background_image view work, and simply skips the
        // image.
        if ( ibgr != null ) {
            ibgr.setImageResource(SportType.HOCKEY.getBgrId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Emissions are delivered on the main thread, so the event field and onEventLoaded are
        // only touched there.
        subscription = eventManagable.getEventSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        // Only the first non-null event is kept. For example, emissions null, A, B
                        // leave the event field set to A, and onEventLoaded runs only once, with
                        // A.
                        if (event != null && HockeyDetailedFragment.this.event == null ) {
                            HockeyDetailedFragment.this.event = event;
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
        return new HockeyMatchInfoFragment();
    }

    @Override
    public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
        // Returns null when info_container holds no fragment, or holds one that does not implement
        // IInfoViewAnimationDelegate.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.info_container);

        return f instanceof IInfoViewAnimationDelegate ? (IInfoViewAnimationDelegate)f : null;
    }
}
