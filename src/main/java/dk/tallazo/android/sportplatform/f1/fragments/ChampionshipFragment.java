/*
 * Shows the F1 championship standings as a two-page ViewPager of driver and team results, with a
 * TabControlView kept in step with the pager. A tab click moves the pager. A page change, from a
 * click or a swipe, marks the matching tab through its tag, which is the page number as a string.
 * The starting page comes from the arguments only on first creation; after recreation the pager
 * keeps the page it restored.
 */
package dk.tallazo.android.sportplatform.f1.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.adapters.VPBFragmentAdapter;
import dk.tallazo.android.sportplatform.live.views.TabControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * F1 Championship standings in two pages: 0 drivers, 1 teams. Without arguments the drivers page
 * is shown.
 */
public class ChampionshipFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key that onViewCreated reads.
     */
    private static final String EXTRA_PAGE = "page";

    public static final int PAGE_DRIVERS = 0;
    public static final int PAGE_TEAMS = 1;

    private ViewPager pager;
    private TabControlView tabs;

    public static Fragment newInstance(int page) {
        Fragment f = new ChampionshipFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_PAGE, page);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__championship, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabs = (TabControlView) view.findViewById(R.id.championship__tabs);
        tabs.setOnTabClickListener(this);

        // The order of the pages follows PAGE_DRIVERS and PAGE_TEAMS.
        List<VPBFragmentDescriptor> descriptors = new ArrayList<VPBFragmentDescriptor>();
        descriptors.add(new VPBFragmentDescriptor(ResultsDriversFragment.class, R.string.f1_championship_drivers));
        descriptors.add(new VPBFragmentDescriptor(ResultsTeamsFragment.class, R.string.f1_championship_teams));

        pager = (ViewPager) view.findViewById(R.id.championship__pager);
        // The pages are nested fragments held by this fragment's child fragment manager, in
        // descriptor order.
        pager.setAdapter(new VPBFragmentAdapter(getActivity(), getChildFragmentManager(), descriptors));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step when the user swipes between pages.
                tabs.restoreStateByTag(String.valueOf(position));
            }
        });

        // Missing arguments and a missing key both give the drivers page.
        int page = getArguments() != null ? getArguments().getInt(EXTRA_PAGE, PAGE_DRIVERS) : PAGE_DRIVERS;
        if (savedInstanceState == null) {
            // Any value other than PAGE_TEAMS shows drivers; for example, 5 gives page 0.
            pager.setCurrentItem(page == PAGE_TEAMS ? PAGE_TEAMS : PAGE_DRIVERS, false);
        }
        // Runs in both cases, so the tabs match a restored page as well as a starting one.
        tabs.restoreStateByTag(String.valueOf(pager.getCurrentItem()));
    }

    @Override
    public void onClick(View v) {
        // The tab tags hold the page numbers.
        int page = Integer.parseInt(String.valueOf(v.getTag()));
        // A tag that is not a number makes parseInt throw NumberFormatException.
        pager.setCurrentItem(page);
        // The tabs are updated at once rather than left to the page change callback.
        tabs.restoreStateByTag(String.valueOf(page));
    }
}
