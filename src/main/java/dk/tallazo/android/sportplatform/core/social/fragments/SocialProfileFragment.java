/*
 * Builds the social profile screen from a header fragment and a tab strip. The header fragment is
 * placed once into its header container, and each of the strip's four tabs names a fragment class.
 * A tab click creates a new instance of that class by reflection and swaps it into the body
 * container, so the content is rebuilt on every click. The Followers and Following tabs share the
 * connections fragment class, so both show the same list.
 */
package dk.tallazo.android.sportplatform.core.social.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.PrimitiveTabsView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SocialProfileFragment extends DialogFragment implements PrimitiveTabsView.OnTabClickListener {

    private static final String LOG_TAG = SocialProfileFragment.class.getSimpleName();

    private PrimitiveTabsView mTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment__social_profile, container, false);

        // Adds the header only on first creation; after a restore the child fragment manager
        // brings back the saved header, and a replace here would discard it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                                     .replace(R.id.social_header_container, SocialProfileHeadFragment.createInstance(0), SocialProfileHeadFragment.class.getSimpleName())
                                     .commit();
        }

        mTabs = (PrimitiveTabsView) rootView.findViewById(R.id.social_tabs);
        mTabs.setTextSize(14);
        mTabs.setAllCaps(false);
        mTabs.setDescriptors(getTabDescriptors());
        mTabs.notifyDescriptorsChanged();
        // Registered once the tabs are set, so each click arrives in onTabClick with that tab's
        // descriptor.
        mTabs.setOnTabClickListener(this);
        return rootView;
    }

    /**
     * List order is tab order: Notifications first, then Moments, Followers and Following.
     */
    private List<VPBFragmentDescriptor> getTabDescriptors() {
        List<VPBFragmentDescriptor> descriptors = new ArrayList<>();
        descriptors.add(new VPBFragmentDescriptor(SocialNotificationsFragment.class, "Notifications"));
        descriptors.add(new VPBFragmentDescriptor(SocialMomentsFragment.class, "Moments"));
        descriptors.add(new VPBFragmentDescriptor(SocialConnectionsFragment.class, "Followers"));
        descriptors.add(new VPBFragmentDescriptor(SocialConnectionsFragment.class, "Following"));
        return descriptors;
    }

    @Override
    public void onTabClick(View v, VPBFragmentDescriptor descriptor) {
        // Instantiates the tab's fragment through its no-arg constructor
        try {
            // getConstructor finds only a public no-arg constructor; the four listed classes
            // declare none, so each has the implicit public one.
            Constructor<?> ctor = descriptor.getFragmentClass().getConstructor();
            Fragment fragment = (Fragment) ctor.newInstance();
            // No addToBackStack call, so Back does not return to the previous tab, and each click
            // drops the old body fragment.
            getChildFragmentManager().beginTransaction()
                                     .replace(R.id.social_body_container, fragment)
                                     .commit();
        } catch (Exception e) {
            // A missing constructor, a failing constructor or a class that is not a Fragment lands
            // here; the error is logged and the body keeps its current content.
            Log.e(LOG_TAG, "Cannot create fragment ", e);
        }
    }

    /**
     * @return empty bundle with fragment arguments
     */
    public static Bundle createArguments() {
        return new Bundle();
    }
}
