/*
 * Hosts a view pager with three event-list pages for one sport: yesterday, today and tomorrow.
 * onCreate injects the fragment, registers it with the bus, reads the sport type from the
 * arguments and adds three descriptors that use the sport's list class. The pager adapter gives
 * each EventsListFragment it creates a copy of this fragment's arguments plus the date for its
 * page. The pager opens on today, and onResume rebuilds the adapter when the day has changed since
 * the stored date. A menu action opens a tournament calendar dialog.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.VPFragment;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.adapters.VPBFragmentAdapter;
import dk.tallazo.android.sportplatform.live.fragments.dialogs.TournamentCalendarDialog;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * ViewPager and fragments container to navigate and select date of events to list
 */
public class LiveMblFragment extends VPFragment {

    private static String LOG_TAG = LiveMblFragment.class.getSimpleName();

    @Inject
    Bus eventBus;

    /**
     * withBaseArgs puts only the sport type, so top stays false unless a caller adds
     * EXTRA_SPORT_TOP.
     */
    private static String EXTRA_SPORT_TOP = "EXTRA_SPORT_TOP";
    private static String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";

    protected SportType sportType = SportType.SOCCER;

    /**
     * Reference day for the page dates; it is reset in onResume when the day changes.
     */
    private Date startedDate = new Date(); // on loaded fragment
    protected boolean top = false;

    static public Bundle withBaseArgs(final SportType sportType) {
        final Bundle b = new Bundle();
        b.putSerializable(EXTRA_SPORT_TYPE, sportType);
        return b;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills eventBus, so it must run before register.
        SportServiceModule.getObjectGraph().inject(this);
        eventBus.register(this);

        top = getArguments().getBoolean(EXTRA_SPORT_TOP, false);
        sportType = (SportType) getArguments().getSerializable(EXTRA_SPORT_TYPE);

        if (sportType == null) {
            // Fails fast when the arguments lack a sport type, because the pages cannot be built
            // without one.
            throw new IllegalStateException("SportType == null");
        }
        setHasOptionsMenu(true);

        // This order fixes page positions 0, 1 and 2, which createPagerAdapter maps to day offsets
        // of -1, 0 and +1.
        descriptors.add(new VPBFragmentDescriptor(sportType.getListClass(), R.string.tab_live_yesterday));
        descriptors.add(new VPBFragmentDescriptor(sportType.getListClass(), R.string.tab_live_today));
        descriptors.add(new VPBFragmentDescriptor(sportType.getListClass(), R.string.tab_live_tomorrow));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("EventsListFragment", "on resume");
        // Compares the day of month only. Example: started on the 14th and resumed on the 15th, so
        // the adapter is rebuilt, the pages get fresh dates and today is shown again.
        if (startedDate.getDate() != new Date().getDate()) {
            startedDate = new Date();
            Log.i("EventsListFragment", "recreate");
            pagerAdapter = createPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Position 1 is today.
        viewPager.setCurrentItem(1); // always show today
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Inflates only when the calendar item is absent, so its items are not added twice.
        if (menu.findItem(R.id.action_calendar) == null) {
            inflater.inflate(R.menu.live, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean ret;

        switch (item.getItemId()) {
            case R.id.action_calendar:
                final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                // The dialog is shown through the child fragment manager with slide animations for
                // enter and exit.
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                TournamentCalendarDialog.createInstance(sportType).show(fragmentTransaction, null);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        return new VPBFragmentAdapter(getActivity(), getChildFragmentManager(), descriptors) {
            @Override
            protected void onFragmentCreated(final Fragment fragment, final VPBFragmentDescriptor descriptor, final int itemPos) {
                super.onFragmentCreated(fragment, descriptor, itemPos);

                if (fragment instanceof EventsListFragment) {
                    // With three descriptors, 3 / 2 is the integer 1, so positions 0, 1 and 2 give
                    // shifts of -1, 0 and +1 days from the current date.
                    final int dayShift = itemPos - Math.round(descriptors.size() / 2);
                    final Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, dayShift);
                    final Bundle args = new Bundle();
                    // The parent arguments hold the sport type under the same key string that
                    // EventsListFragment checks, so copying them meets its requirements.
                    args.putAll(LiveMblFragment.this.getArguments());
                    args.putSerializable(EventsListFragment.EXTRA_DATE, calendar.getTime());
                    fragment.setArguments(args);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the activity to rebuild its options menu once this view is gone.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        eventBus.unregister(this);
    }
}
