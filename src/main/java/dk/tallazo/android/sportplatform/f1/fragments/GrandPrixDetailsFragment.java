/*
 * Shows one Grand Prix with four tabs and opens the tab for the current session once the hosting
 * activity delivers the race data. onAttach takes the activity as the data source, and
 * onActivityCreated subscribes to its Grand Prix stream. The first non-null item is stored and
 * passed to onEventLoaded. That method picks an event with getActualEvent and maps its type to a
 * tab index that follows the order of getTabsConfiguration.
 */
package dk.tallazo.android.sportplatform.f1.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDInfoFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.IGrandPrixInterface;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event.GPDEventFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice.GPDPracticeFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.qual.GPDQualificationFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.race.GPDRaceFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GrandPrixDetailsFragment extends F1InfoDetailFragment {


    private static final String EXTRA_GRAND_PRIX_ID = "EXTRA_ICE_HOCKEY_ID";

    protected Subscription subscription;

    protected IGrandPrixInterface grandPrixInterface;

    /**
     * Read from the arguments in onCreate; it stays -1 when the argument is absent.
     */
    private int grandPrixId = -1;

    private GrandPrix grandPrix;

    /**
     * The id goes into the arguments so that it survives recreation of the fragment; onCreate
     * reads it back.
     */
    public static Fragment newInstance(int grandPrixId) {
        Fragment f = new GrandPrixDetailsFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_GRAND_PRIX_ID, grandPrixId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement IGrandPrixInterface, so any other activity fails at
        // attach time, before onActivityCreated uses the field.
        if (!(activity instanceof IGrandPrixInterface)) {
            throw new Error("yo");
        }

        grandPrixInterface = (IGrandPrixInterface) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportServiceModule.getObjectGraph().inject(this);

        // Expects the arguments to be set, as newInstance does.
        grandPrixId = getArguments().getInt(EXTRA_GRAND_PRIX_ID, -1);

        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Emissions are observed on the main thread because the handler activates tabs in the UI.
        subscription = grandPrixInterface
                .getGrandPrixSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<GrandPrix>() {
                    @Override
                    public void call(GrandPrix event) {
                        // Because of the check on the stored grandPrix, only the first non-null
                        // emission picks a tab and later emissions are dropped.
                        if (event != null && grandPrix == null) {
                            grandPrix = event;
                            onEventLoaded(event);
                        }
                    }
                })
                .subscribe(RxUtils.DEFAULT_NONE_ACTION, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail");
    }

    private void onEventLoaded(GrandPrix e) {
        GrandPrix.Event event = getActualEvent(e);

        // With no current event the Events tab at index 0 opens. All three practice types share
        // index 1, qualification uses 2 and race uses 3, and any other type activates no tab.
        if (event == null) {
            tabsView.activateTab(0);
        } else {
            switch (event.getType()) {
                case P1:
                case P2:
                case P3:
                    tabsView.activateTab(1);
                    break;
                case QUALIFICATION:
                    tabsView.activateTab(2);
                    break;
                case RACE:
                    tabsView.activateTab(3);
                    break;
            }
        }
    }


    /**
     * Scans the events in list order and treats each one as covering its start day, from midnight
     * to the next midnight. A race whose day has passed is returned at once. For events on today's
     * date, one that is IN_PROGRESS is returned at once. Otherwise the earlier same-day candidate
     * is returned if it is NOT_STARTED; if not, the later event replaces it as the candidate.
     * Example: P3 with any other status, then qualification NOT_STARTED on the same day, gives
     * qualification. If P3 were NOT_STARTED, P3 is returned when qualification is reached. The
     * method returns null when nothing matches.
     */
    private GrandPrix.Event getActualEvent(GrandPrix gp) {
        if (gp == null || gp.getEvents() == null || gp.getEvents().size() == 0) {
            return null;
        }

        GrandPrix.Event result = null;

        Date currentDate = Calendar.getInstance().getTime();

        for (GrandPrix.Event event : gp.getEvents()) {
            Date eventDateOn = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(),
                    event.getStartDate().getDate(), 0, 0, 0);
            // Date normalizes day plus one, so an event on the last day of a month ends at
            // midnight on the first day of the next month.
            Date eventDateOff = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(),
                    event.getStartDate().getDate() + 1, 0, 0, 0);

            if (currentDate.after(eventDateOff) && event.getType() == GrandPrix.Event.Type.RACE) {
                // after the Grand Prix finished, show the race tab
                return event;

            } else if (currentDate.after(eventDateOn) && currentDate.before(eventDateOff)) {
                if (event.getStatus() == GrandPrix.Event.Status.IN_PROGRESS) {
                   return event;

                } else if (result != null && result.getStatus() == GrandPrix.Event.Status.NOT_STARTED) {
                    // choose the previous
                    return result;
                }

                result = event;
            }

        }

        return result;
    }

    @Override
    protected List<VPBFragmentDescriptor> getTabsConfiguration() {
        ArrayList<VPBFragmentDescriptor> desc = new ArrayList<>();
        desc.add(new VPBFragmentDescriptor(GPDEventFragment.class, R.string.gpd_tab_Events));
        desc.add(new VPBFragmentDescriptor(GPDPracticeFragment.class, R.string.gpd_tab_Practice));
        desc.add(new VPBFragmentDescriptor(GPDQualificationFragment.class, R.string.gpd_tab_Qualification));
        desc.add(new VPBFragmentDescriptor(GPDRaceFragment.class, R.string.gpd_tab_Race));

        return desc;
    }

    @Override
    public Fragment createInfoFragment() {
        return new GPDInfoFragment();
    }

    @Override
    public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
        // Looks up the info fragment by its container id. It serves as the animation delegate only
        // if it implements the interface; otherwise null is returned.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.info_container);

        return f instanceof IInfoViewAnimationDelegate ? (IInfoViewAnimationDelegate) f : null;
    }
}
