/*
 * Builds a tab strip and a ViewPager from one shared descriptors list and keeps them in step: a
 * tab click moves the pager, and a selected page activates its tab. Everything is wired in
 * onViewCreated, so descriptors must be complete before then. Pages live in the child fragment
 * manager, and onDestroyView removes the page listener.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.PrimitiveTabsView;
import dk.tallazo.android.sportplatform.core.views.adapters.VPBFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a ViewPager with one page per descriptor. Subclasses fill descriptors in
 * onCreate, before the view is made.
 */
public abstract class VPFragment extends Fragment implements PrimitiveTabsView.OnTabClickListener,
        ViewPager.OnPageChangeListener {

    protected ViewPager viewPager;
    protected PagerAdapter pagerAdapter;
    protected PrimitiveTabsView tabsView;
    /**
     * Tab index and page position both equal the index in this list; changing it after
     * onViewCreated is not seen by the tabs until notifyDescriptorsChanged runs again.
     */
    protected List<VPBFragmentDescriptor> descriptors = new ArrayList<VPBFragmentDescriptor>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__vp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabsView = (PrimitiveTabsView) view.findViewById(R.id.vp_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pager);

        tabsView.setDescriptors(descriptors);
        tabsView.setOnTabClickListener(this);
        tabsView.notifyDescriptorsChanged();

        // Overridable factory; another adapter must still put page i at descriptors index i, or
        // tab clicks land on the wrong page.
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The first active tab follows the pager's current item instead of assuming 0;
        // onPageSelected keeps it in step afterwards.
        tabsView.activateTabIndex(viewPager.getCurrentItem());
    }

    /**
     * One fragment page per descriptor, made in the child fragment manager.
     */
    protected PagerAdapter createPagerAdapter() {
        return new VPBFragmentAdapter(getActivity(), getChildFragmentManager(), descriptors);
    }

    @Override
    public void onTabClick(View tab, VPBFragmentDescriptor fragmentDescriptor) {
        // indexOf uses equals. A descriptor not in the list gives -1 and the click is ignored, and
        // a duplicate maps to its first index.
        final int position = descriptors.indexOf(fragmentDescriptor);
        if (position >= 0) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabsView.activateTabIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroyView() {
        // viewPager is null when onViewCreated never ran. Removing the listener stops page
        // callbacks reaching the tabs of the destroyed view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroyView();
    }
}
