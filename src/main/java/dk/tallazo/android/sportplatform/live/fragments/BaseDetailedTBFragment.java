/*
 * Provides a base screen for one event's details, with a row of tabs whose content a subclass
 * supplies. The same tab buttons exist in two TabControlView instances, and every selection,
 * visibility change or label change is applied to both so they stay in step. The selected Tab is
 * held in a field, saved to instance state by its numeric id, and reapplied once the activity is
 * created, falling back to MATCH. Switching tabs empties the content container of child fragments
 * and then calls onChangeTabContent, which subclasses override to add the new content. The options
 * menu toggles alert subscription for the event, and loaded or updated events are forwarded to the
 * scrolling layout.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.FavDialogFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.ScrollRelativeLayout;
import dk.tallazo.android.sportplatform.live.views.TabControlView;

import java.util.List;

public abstract class BaseDetailedTBFragment extends EDBaseFragment {
  /**
   * Bundle key for the selected tab's numeric id; the class-name prefix keeps it apart from other
   * keys in the same saved-state bundle.
   */
  private static final String EXTRA_TAB_STATE = BaseDetailedTBFragment.class.getSimpleName() + ".EXTRA_TAB_STATE";

  /**
   * Read from the arguments in onCreate and stays 0 when no arguments were set; it is the id used
   * for alert subscription and unsubscription.
   */
  private int eventId;
  private ScrollRelativeLayout scrollRelativeLayout;
  private TabControlView tabs;
  private TabControlView fakeTabs;
  /**
   * Currently shown tab; null until activateTabState first runs, unless onCreate restored it from
   * saved state.
   */
  private Tab tab = null;

  /**
   * Each constant pairs a numeric id, which is what gets stored in saved state, with the id of its
   * button in the tab controls; the constant's name must also equal the button's tag, because
   * clicks are resolved with valueOf.
   */
  public enum Tab {
    MATCH(0, R.id.the_match_tab_btn),
    LINEUP(1, R.id.lineup_tab_btn),
    STATS(2, R.id.stat_tab_btn),
    FORM(3, R.id.form_tab_btn),
    STANDINGS(4, R.id.standing_tab_btn),
    TABLE(5, R.id.table_tab_btn);

    private final int id;
    private final int viewId;

    Tab(int id, int viewId) {
      this.id = id;
      this.viewId = viewId;
    }

    int getId() {
      return id;
    }

    int getViewId() {
      return viewId;
    }

    /**
     * Linear search over all constants; an id that matches none, for example 7, throws
     * IllegalStateException rather than returning null.
     */
    static Tab byId(int id) {
      for (Tab state : values()) {
        if (state.getId() == id) return state;
      }

      throw new IllegalStateException();
    }
  }

  /**
   * Holds the matching button from both tab controls so one call relabels both; each setter
   * returns this so calls can be chained.
   */
  public static class TabItem {
    private final List<ToggleButton> tabs = Lists.newArrayList();

    TabItem(ToggleButton tab, ToggleButton fakeTab) {
      tabs.add(tab);
      tabs.add(fakeTab);
    }

    public TabItem setTextOn(CharSequence text) {
      for (ToggleButton button : tabs) {
        button.setTextOn(text);
      }

      return this;
    }

    public TabItem setTextOff(CharSequence text) {
      for (ToggleButton button : tabs) {
        button.setTextOff(text);
      }

      return this;
    }

    public TabItem setText(CharSequence text, TextView.BufferType type) {
      for (ToggleButton button : tabs) {
        button.setText(text, type);
      }

      return this;
    }
  }

  public static Bundle withArgs(int eventId) {
    final Bundle args = new Bundle();
    // This key is the one onCreate reads back, so an event id of 0 cannot be told apart from a
    // missing argument.
    args.putInt("EXTRA_EVENT_ID", eventId);
    return args;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment__live_detailed_tb, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    scrollRelativeLayout = (ScrollRelativeLayout) view.findViewById(R.id.scroll_view);
    tabs = (TabControlView) view.findViewById(R.id.tabs);
    fakeTabs = (TabControlView) view.findViewById(R.id.tabs_fake);
    // Both controls share one listener, so a click in either goes through the same
    // activateTabState path.
    tabs.setOnTabClickListener(onTabClickListener);
    fakeTabs.setOnTabClickListener(onTabClickListener);
  }

  /**
   * Makes the tab's button visible in both controls; a control without that button is skipped
   * instead of failing.
   */
  protected void enableTab(Tab tab) {
    View viewById = tabs.findViewById(tab.getViewId());
    if (viewById != null) {
      viewById.setVisibility(View.VISIBLE);
    }
    viewById = fakeTabs.findViewById(tab.getViewId());
    if (viewById != null) {
      viewById.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // On a fresh start tab is null and MATCH opens; after recreation tab already holds the
    // restored value, so activateTabState only re-syncs the buttons and leaves the child fragments
    // the fragment manager restored.
    activateTabState(tab == null ? Tab.MATCH : tab);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The numeric id is stored rather than the name, so byId in onCreate can map it back.
    outState.putInt(EXTRA_TAB_STATE, tab.getId());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      eventId = getArguments().getInt("EXTRA_EVENT_ID", 0);
    }
    if (savedInstanceState != null) {
      tab = Tab.byId(savedInstanceState.getInt(EXTRA_TAB_STATE));
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is cleared and rebuilt from R.menu.event each time, with the alert item's checked
    // state and icon taken from the current subscription for this event id.
    menu.clear();
    MenuItem alertsMenuItem = menu.findItem(R.id.action_alert);
    if (alertsMenuItem == null) {
      inflater.inflate(R.menu.event, menu);
      alertsMenuItem = menu.findItem(R.id.action_alert);
      boolean subscribed = dataProvider.isSubscribedForEvent(SportType.SOCCER, eventId);
      if (alertsMenuItem != null) {
        if (subscribed) {
          alertsMenuItem.setChecked(true);
          alertsMenuItem.setIcon(R.drawable.ic_alert_detail_on);
        } else {
          alertsMenuItem.setChecked(false);
          alertsMenuItem.setIcon(R.drawable.ic_alert_detail_default);
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = true;
    switch (item.getItemId()) {
      case R.id.action_alert: {
        // An unchecked item means no subscription yet, so this branch subscribes; the checked flag
        // is flipped only after the if/else, so it records the new state for the next tap.
        if (!item.isChecked()){
          item.setIcon(R.drawable.ic_alert_detail_on);
          // The subscription call runs on its own thread so the menu handler returns without
          // waiting for it; the icon and dialog change at once whatever its outcome.
          new Thread(){
            @Override
            public void run() {
              dataProvider.subscribeForEvent(SportType.SOCCER, eventId);
            }
          }.start();
          final DialogFragment dialog = FavDialogFragment.newInstance(R.string.alerts_on_title, R.string.alerts_tip);
          dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }else{
          item.setIcon(R.drawable.ic_alert_detail_default);
          new Thread(){
            @Override
            public void run() {
              dataProvider.unSubscribeFromEvent(SportType.SOCCER, eventId);
            }
          }.start();
          final DialogFragment dialog = FavDialogFragment.newInstance(R.string.alerts_off_title, R.string.alerts_tip);
          dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
        item.setChecked(!item.isChecked());
        break;
      }
      default: {
        consumed = super.onOptionsItemSelected(item);
      }
    }
    return consumed;
  }

  @Override
  protected void onEventLoaded(Event e) {
    super.onEventLoaded(e);
    // Besides the superclass handling, the scrolling layout receives every loaded and every
    // updated event.
    scrollRelativeLayout.onEventLoaded(e);
  }

  @Override
  public void onEventUpdated(Event e, DBUpdate.TYPE what) {
    super.onEventUpdated(e, what);
    scrollRelativeLayout.onEventUpdated(e);
  }

  /**
   * Hook for subclasses, called with the new tab and the container id after that container has
   * been emptied; the default adds nothing, leaving the content area blank.
   */
  protected void onChangeTabContent(Tab state, int containerId) {
  }

  protected TabItem getTabItem(Tab tab) {
    return new TabItem((ToggleButton) tabs.findViewById(tab.getViewId()),
      (ToggleButton) fakeTabs.findViewById(tab.getViewId()));
  }

  private View.OnClickListener onTabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The clicked view's tag is expected to be a Tab constant name; a null or unknown tag makes
      // valueOf throw, and the catch turns such clicks into no-ops.
      final String tag = (String) v.getTag();
      try {
        final Tab tabToOpen = Tab.valueOf(tag);
        if (tabToOpen != null) {
          activateTabState(tabToOpen);
        }
      } catch (Exception ignore) {}
    }
  };

  /**
   * Removes every child fragment whose container id equals id in one transaction;
   * commitAllowingStateLoss lets this run even after state has been saved, though the removal is
   * then not kept if that state is restored.
   */
  private void removeAllFragmentsFromContent(int id) {
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    if (fragments != null) {
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      for (Fragment fragment : fragments) {
        if (fragment != null && fragment.getId() == id) {
          transaction.remove(fragment);
        }
      }
      transaction.commitAllowingStateLoss();
    }
  }

  private void activateTabState(Tab state) {
    // Reselecting the current tab only restores the button state in both controls and leaves the
    // content as it is.
    if (state.equals(tab)) {
      tabs.restoreStateByTag(tab.name());
      fakeTabs.restoreStateByTag(tab.name());
    } else {
      // Old content is removed before the hook runs, so fragments the subclass adds next are not
      // in the list being removed.
      removeAllFragmentsFromContent(R.id.content);
      onChangeTabContent(state, R.id.content);
      fakeTabs.restoreStateByTag(state.name());
      tabs.restoreStateByTag(state.name());
      tab = state;
    }
  }
}
