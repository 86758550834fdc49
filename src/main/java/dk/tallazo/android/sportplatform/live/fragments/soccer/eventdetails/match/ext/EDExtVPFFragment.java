/*
 * Base for tabbed stat sections. The layout holds a ViewPager and a SlidingTabLayout. The pager
 * gets an adapter over the descriptors list, and the tab strip is bound to the pager with one
 * indicator color and transparent dividers.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.common.view.SlidingTabLayout;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.adapters.VPBFragmentAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Common logic for the phone sections that page through extended stats with sliding tabs.
 * Subclasses fill {@link #descriptors} in onCreate.
 */
public class EDExtVPFFragment extends EDBaseFragment {

    /**
     * The list is handed to the adapter in onViewCreated, so its entries must be in place by then;
     * an empty list leaves the pager and the strip empty.
     */
    protected List<VPBFragmentDescriptor> descriptors = new ArrayList<>();
    protected ViewPager viewPager;
    protected SlidingTabLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        // The child fragment manager is used because the pages are fragments nested in this one.
        viewPager.setAdapter(new VPBFragmentAdapter(getActivity(), getChildFragmentManager(), descriptors));

        // The custom tab view must be set before setViewPager builds the strip.
        tabs.setCustomTabView(R.layout.common__live_stat_tabs, android.R.id.title);
        tabs.setViewPager(viewPager);
        // Both colors are read once, when the colorizer is built, and are returned for every
        // position, so all tabs look the same.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            int indicatorColor = getResources().getColor(R.color.live_stat_indicator);
            int dividerColor = getResources().getColor(android.R.color.transparent);

            @Override
            public int getIndicatorColor(int position) {
                return indicatorColor;
            }

            @Override
            public int getDividerColor(int position) {
                return dividerColor;
            }
        });
    }
}
