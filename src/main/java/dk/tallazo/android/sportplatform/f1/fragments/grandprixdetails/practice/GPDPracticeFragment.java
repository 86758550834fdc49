/*
 * Shows the three practice sessions as tabs, each backed by a GPDPracticeDetailsFragment set to
 * its session type. onCreate builds the descriptors and onViewCreated gives them to the tab view.
 * onActivityCreated activates a tab taken from the arguments or the saved state. onTabClick builds
 * the detail fragment by reflection and swaps it into the container. When the Grand Prix loads,
 * onGrandPrixLoaded picks the tab for the session that getActualEvent finds from the current time.
 * onSaveInstanceState saves the active tab under the key that is read back on restore.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.practice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.PrimitiveTabsView;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Show practice sessions in tabs
 *
 */
public class GPDPracticeFragment extends GPDBaseFragment implements PrimitiveTabsView.OnTabClickListener {

    /**
     * One key serves both the starting tab in the arguments and the saved tab index.
     */
    private static final String EXTRA_CURRENT_TAB = "EXTRA_CURRENT_TAB";
    protected PrimitiveTabsView tabsView;
    /**
     * Insertion order fixes the tab positions: 0, 1 and 2 are practice 1, 2 and 3, matching the
     * indices onGrandPrixLoaded activates.
     */
    private List<VPBFragmentDescriptor> descriptors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled in onCreate so the list is complete before onViewCreated hands it to tabsView.
        descriptors.add(new VPBFragmentDescriptor(GPDPracticeDetailsFragment.class, R.string.tab_f1_Practice1));
        descriptors.add(new VPBFragmentDescriptor(GPDPracticeDetailsFragment.class, R.string.tab_f1_Practice2));
        descriptors.add(new VPBFragmentDescriptor(GPDPracticeDetailsFragment.class, R.string.tab_f1_Practice3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__practice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabsView = (PrimitiveTabsView) view.findViewById(R.id.id_tabs);
        tabsView.setOnTabClickListener(this);
        tabsView.setDescriptors(descriptors);
        tabsView.notifyDescriptorsChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fresh start uses the arguments, with tab 0 as the default. After recreation the
        // saved index wins.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                tabsView.activateTab(getArguments().getInt(EXTRA_CURRENT_TAB, 0));
            } else {
                tabsView.activateTab(0);
            }
        } else {
            tabsView.activateTabIndex(savedInstanceState.getInt(EXTRA_CURRENT_TAB, 0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_TAB, tabsView.getActiveTab());
    }

    @Override
    public void onTabClick(View v, VPBFragmentDescriptor descriptor) {
        try {
            // Needs a public no-argument constructor. Any exception here or in the transaction is
            // caught, and the container then keeps its current fragment.
            Constructor<?> ctor = descriptor.getFragmentClass().getConstructor();
            Fragment fragment = (Fragment) ctor.newInstance();
            // The title resource decides the session type. A descriptor with any other title gets
            // no arguments.
            switch (descriptor.getResTitle()) {
                case R.string.tab_f1_Practice1:
                    fragment.setArguments(GPDPracticeDetailsFragment.getBundle(GrandPrix.Event.Type.P1));
                    break;
                case R.string.tab_f1_Practice2:
                    fragment.setArguments(GPDPracticeDetailsFragment.getBundle(GrandPrix.Event.Type.P2));
                    break;
                case R.string.tab_f1_Practice3:
                    fragment.setArguments(GPDPracticeDetailsFragment.getBundle(GrandPrix.Event.Type.P3));
                    break;
            }
            // replace removes the previous tab's detail fragment from the container.
            getChildFragmentManager().beginTransaction().replace(R.id.detail_fragments_container, fragment).commit();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onGrandPrixLoaded(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext) {
        super.onGrandPrixLoaded(gp, eventPrevious, eventCurrent, eventNext);
        GrandPrix.Event event = getActualEvent(gp);

        // No event found leads to the first tab, and so does any type other than P1, P2 or P3
        // below.
        if (event == null) {
            tabsView.activateTab(0);
        } else {
            switch (event.getType()) {
                case P1:
                    tabsView.activateTab(0);
                    break;
                case P2:
                    tabsView.activateTab(1);
                    break;
                case P3:
                    tabsView.activateTab(2);
                    break;
                default:
                    tabsView.activateTab(0);
                    break;
            }
        }
    }

    @Override
    public void onGrandPrixUpdated(GrandPrix gp, GrandPrix.Event eventPrevious, GrandPrix.Event eventCurrent, GrandPrix.Event eventNext, DBUpdate.TYPE what) {
        super.onGrandPrixUpdated(gp, eventPrevious, eventCurrent, eventNext, what);
    }

    /**
     * Walks the events in list order, treating each event's start day as midnight to the next
     * midnight in the default time zone. The Date constructor rolls a day past month end into the
     * next month. An IN_PROGRESS event today is returned at once. Otherwise the first event today
     * is remembered, and it is returned once a later event today is reached while it is still
     * NOT_STARTED. Example: P1 and P2 both today and NOT_STARTED gives P1. P1 FINISHED with P2
     * NOT_STARTED gives P2. With no match the result is null.
     */
    private GrandPrix.Event getActualEvent(GrandPrix gp) {
        if (gp == null || gp.getEvents() == null || gp.getEvents().size() == 0) {
            return null;
        }

        GrandPrix.Event result = null;
        Date currentDate = Calendar.getInstance().getTime();
        Date eventDateOn, eventDateOff;
        for (GrandPrix.Event event : gp.getEvents()) {
            eventDateOn = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(), event.getStartDate().getDate(), 0, 0, 0);
            eventDateOff = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(), event.getStartDate().getDate() + 1, 0, 0, 0);

            // A RACE whose day has ended is returned at once, ahead of any events later in the
            // list.
            if (currentDate.after(eventDateOff) && event.getType() == GrandPrix.Event.Type.RACE) {
                return event;
            }
            if (currentDate.after(eventDateOn) && currentDate.before(eventDateOff)) {
                if (event.getStatus() == GrandPrix.Event.Status.IN_PROGRESS) {
                    return event;
                } else if (result != null && result.getStatus() == GrandPrix.Event.Status.NOT_STARTED) {
                    return result;
                }
                result = event;
            }
        }


        return result;
    }
}
