/*
 * Fills an event-detail tab with nested child fragments chosen by the event's current status mask.
 * Whenever a loaded or updated event brings a new mask, the tab asks the subclass for descriptors
 * through onPrepareDescriptors. It keeps those whose binary mask covers every bit of the event
 * mask, removes all existing child fragments and adds a fresh instance for each kept descriptor,
 * hidden. An unchanged mask leaves the child fragments untouched.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AbsEventDetailTabFragment extends EDBaseFragment {

    private static final String TAG = AbsEventDetailTabFragment.class.getSimpleName();

    /**
     * Pairs a binary mask string with a fragment class and optional arguments for
     * Fragment.instantiate.
     */
    public static class FragmentDescriptor {
        /* binary string; the fragment is shown when all bits of the event's status mask are set here */
        public final String mask;
        public final Class clazz;
        public final Bundle arguments;

        public FragmentDescriptor(String mask, Class clazz, Bundle arguments) {
            this.mask = mask;
            this.clazz = clazz;
            this.arguments = arguments;
        }

        public FragmentDescriptor(String mask, Class clazz) {
            this(mask, clazz, null);
        }
    }

    /**
     * Holds the mask of the last event handled, so repeated loads with the same status skip
     * rebuilding.
     */
    private String mLastEventStatusMask;
    private ViewGroup mContainer;

    /**
     * Override to fill {@code cfg} with the descriptors of the nested fragments for the given event.
     *
     * @param cfg   list to fill
     * @param event the loaded event
     */
    protected void onPrepareDescriptors(List<FragmentDescriptor> cfg, Event event) {
    }

    private static List<FragmentDescriptor> getFragmentsMatchedMask(List<FragmentDescriptor> cfg, final String mask) {
        // Both masks are read as base-2 integers, so any string that is not binary throws
        // NumberFormatException. For example, event mask "010" is 2, descriptor "110" is 6, 6 & 2
        // = 2 and the descriptor matches, while "100" gives 4 & 2 = 0 and does not. An event mask
        // of "000" matches every descriptor.
        final int maskInt = Integer.parseInt(mask, 2);
        return FluentIterable.from(cfg).filter(new Predicate<FragmentDescriptor>() {
            @Override
            public boolean apply(FragmentDescriptor input) {
                return (Integer.parseInt(input.mask, 2) & maskInt) == maskInt;
            }
        }).toList();
    }

    private Fragment instantiateFragment(FragmentDescriptor fd) {
        Fragment f = null;

        try {
            // A class that cannot be instantiated is logged and replaced by a StubFragment, so
            // each kept descriptor still gets one child.
            f = Fragment.instantiate(getActivity(), fd.clazz.getCanonicalName(), fd.arguments);
        } catch (Exception e) {
            Log.e(TAG, "Error while instantiating fragment", e);
            f = new StubFragment();
        }

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_detail_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = (ViewGroup) view.findViewById(R.id.container);
    }

    @Override
    protected void onEventLoaded(Event e) {
        String statusMask = e.getCurrentStatusMask();
        // Rebuilding happens on the first load and whenever the mask string changes.
        if(mLastEventStatusMask == null || !mLastEventStatusMask.equals(statusMask)) {
            List<FragmentDescriptor> fragments = new ArrayList<FragmentDescriptor>();
            List<FragmentDescriptor> config = new ArrayList<>();
            onPrepareDescriptors(config, e);
            for (FragmentDescriptor config1 : getFragmentsMatchedMask(config, statusMask)) {
                fragments.add(config1);
            }
            initFragmentsAsHided(fragments);
        }
        mLastEventStatusMask = e.getCurrentStatusMask();
        super.onEventLoaded(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        // Updates go through the same path, so an update that changes the status swaps the child
        // fragments too.
        onEventLoaded(e);
    }

    private void initFragmentsAsHided(List<FragmentDescriptor> fragments){

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The child list may be null before any child was added, and entries may be null, so both
        // cases are skipped.
        List<Fragment> childFragments = fm.getFragments();

        if (childFragments != null) {
            for (Fragment cf : childFragments) {
                if (cf == null) {
                    continue;
                }
                transaction.remove(cf);
            }
        }
        transaction.commit();
        // Pending removals are run at once so the old fragments are gone before their views are
        // cleared and the new ones are added.
        fm.executePendingTransactions();
        mContainer.removeAllViews();

        for (FragmentDescriptor config : fragments) {
            Fragment f = instantiateFragment(config);
            transaction = fm.beginTransaction();
            // Each child is tagged with its simple class name and hidden in the same transaction,
            // so none becomes visible here.
            transaction.add(mContainer.getId(), f, f.getClass().getSimpleName());
            transaction.hide(f);
            transaction.commit();
        }

    }

}
