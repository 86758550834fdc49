/*
 * A tab container for an event's translation view, built on a ViewPager and a SlidingTabLayout.
 * onCreate reads the sport type from the arguments and adds one incidents tab for that sport to
 * descriptors. onViewCreated wires the pager and tab strip with that tab. onEventLoaded may append
 * a comments tab, hides the strip when only one tab exists, and rebuilds the adapter. Every child
 * fragment receives this fragment's arguments, so the children see the same sport type.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.common.view.SlidingTabLayout;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.views.adapters.VPBFragmentAdapter;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.EDHandballIncidentsFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyIncidentListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EDTranslationFragment extends EDBaseFragment {
  /**
   * Bundle key for the sport type id that newInstance stores and onCreate reads.
   */
  public static final String EVENT_SPORT_TYPE = "EVENT_SPORT_TYPE";

  protected PagerAdapter pagerAdapter;

  protected List<VPBFragmentDescriptor> descriptors = new ArrayList<>();
  protected SlidingTabLayout slidingTabLayout;
  protected ViewPager viewPager;

  public static EDTranslationFragment newInstance(SportType sportType) {
    EDTranslationFragment fragment = new EDTranslationFragment();
    fragment.setArguments(withArgs(sportType));
    return fragment;
  }

  /**
   * Builds the same argument bundle as newInstance, so callers can make their own fragment with
   * matching arguments.
   */
  public static
  Bundle withArgs(SportType sportType) {
    final Bundle bundle = new Bundle();
    bundle.putInt(EVENT_SPORT_TYPE, sportType.getId());
    return bundle;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing key falls back to soccer. For example, an empty bundle gives SOCCER, takes the
    // default branch and creates an EDIncidentsListFragment tab; any sport other than hockey or
    // handball takes that branch too.
    SportType sportType = SportType.fromInt(getArguments().getInt(EVENT_SPORT_TYPE, SportType.SOCCER.getId()));
    switch (sportType) {
      case HOCKEY:
        descriptors.add(new VPBFragmentDescriptor(EDHockeyIncidentListFragment.class, R.string.ed_translation_tab_incidents));
        break;
      case HANDBALL:
        // Handball uses a different tab title string from the other two sports.
        descriptors.add(new VPBFragmentDescriptor(EDHandballIncidentsFragment.class, R.string.match_incidents_block_title_live));
        break;
      default:
        descriptors.add(new VPBFragmentDescriptor(EDIncidentsListFragment.class, R.string.ed_translation_tab_incidents));
    }

  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment__common__view_pager_basic, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    viewPager = (ViewPager) view.findViewById(R.id.view_pager);
    slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);

    // set content
    pagerAdapter = createPagerAdapter();
    // The pager first holds only the sport's incidents tab, because the event is not known yet.
    viewPager.setAdapter(pagerAdapter);

    // setup tab controller
    slidingTabLayout.setCustomTabView(R.layout.common__tabs, android.R.id.title);
    // Bound after the adapter is set, so the tabs match the pager's pages.
    slidingTabLayout.setViewPager(viewPager);
    slidingTabLayout.setDividerColors(getResources().getColor(R.color.att2));
    slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.nav_bgr));
    slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      // Both colors are resolved once and returned for every tab position.
      int indicatorColor = getResources().getColor(R.color.link);
      int dividerColor = getResources().getColor(android.R.color.transparent);

      @Override public int getIndicatorColor(int position) {
        return indicatorColor;
      }

      @Override public int getDividerColor(int position) {
        return dividerColor;
      }
    });

  }

  @Override protected void onEventLoaded(Event e) {
    super.onEventLoaded(e);

    // The null checks keep a missing properties object or missing stats type from throwing. Only
    // the exact value "livestats" adds comments.
    boolean hasComments = e.getProperties() != null && e.getProperties().getLiveStatsType() != null && e.getProperties().getLiveStatsType().equals("livestats");

    if (hasComments) {
      // Appended after the incidents tab, so comments becomes the second page.
      descriptors.add(new VPBFragmentDescriptor(EDCommentsListFragment.class, R.string.ed_translation_tab_comments));
    }
    // With one tab the strip is hidden; with two it is shown. For example, a "livestats" event
    // gives 2 tabs and VISIBLE.
    slidingTabLayout.setVisibility(descriptors.size() <= 1 ? View.GONE : View.VISIBLE);

    // A new adapter is set so the pager picks up the changed descriptors, and the strip is rebound
    // to rebuild its tabs.
    viewPager.setAdapter(createPagerAdapter());
    slidingTabLayout.setViewPager(viewPager);
  }

  protected PagerAdapter createPagerAdapter() {
    return new VPBFragmentAdapter(getActivity(), getChildFragmentManager(), descriptors) {
      @Override protected void onFragmentCreated(Fragment fragment, VPBFragmentDescriptor descriptor, int itemPos) {
        super.onFragmentCreated(fragment, descriptor, itemPos);
        // Gives each child this fragment's arguments, including EVENT_SPORT_TYPE.
        fragment.setArguments(EDTranslationFragment.this.getArguments());
      }
    };
  }
}
