/*
 * Abstract navigation-drawer fragment that keeps a sectioned menu of sport screens and swaps the
 * chosen screen into the host activity's R.id.container. onCreate injects dependencies, registers
 * on the event bus and has the subclass fill menuItems through prepareMenu. onViewCreated then
 * binds that multimap to an expandable list, styles the odds sponsor block and routes item clicks
 * to each item's listener. The host must call init with its DrawerLayout. When the drawer is open,
 * openFragment prepares a replace transaction but leaves the commit to the drawer's close
 * callback, which calls commitOpeningFragment. The listener fields at the end are the click
 * actions that subclasses attach to menu items.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.google.common.collect.ArrayListMultimap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;

import dk.tallazo.android.mdflow.Source;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.SportContainerFragment;
import dk.tallazo.android.sportplatform.core.gcm.CFGUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
import dk.tallazo.android.sportplatform.core.model.vo.OddsCFG;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.utils.ExpandableListViewHelper;
import dk.tallazo.android.sportplatform.core.views.adapters.MenuVOExpandableAdapter;
import dk.tallazo.android.sportplatform.f1.fragments.ChampionshipFragment;
import dk.tallazo.android.sportplatform.f1.fragments.GrandPrixListFragment;
import dk.tallazo.android.sportplatform.golf.fragments.TournamentsListFragment;
import dk.tallazo.android.sportplatform.live.fragments.LiveMblFragment;
import dk.tallazo.android.sportplatform.live.fragments.LiveTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketListFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisListFragment;
import dk.tallazo.android.sportplatform.settings.fragments.SettingsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TournamentsFragment;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public abstract class BaseMenuNavigationFragment extends Fragment {
    public static final String
            C_MENU_INTENT_FILTER = "MENU_INTENT_FILTER",
            C_FRAGMENT_CLASS = "C_FRAGMENT_CLASS",
            C_FRAGMENT_ARGS = "C_FRAGMENT_ARGS";
    /**
     * Key under which the tag of the last pressed item is stored in the "DrawerPreferences" file.
     */
    private static final String DRAWER_LAST_SELECTED_ITEM = "DRAWER_LAST_SELECTED_ITEM";
    private static String LOG_TAG = BaseMenuNavigationFragment.class.getSimpleName();
    /**
     * Filled by the generated inject adapter during onCreate. The field is package-private so that
     * adapter can write to it.
     */
    @Inject DataProvider dataProvider;
    @Inject
    ApplicationPreferences appPreferences;
    @Inject Bus eventBus;
    /**
     * The drawer fields are set only by init, so they stay null until the host calls it;
     * isDrawerOpen checks for this.
     */
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected View drawerLeft, sponsorBlock;
    protected ImageView sponsorLogo;
    /**
     * title holds the action bar title while the drawer is open, so it can be restored on close.
     * drawerTitle is set in init.
     */
    protected String drawerTitle, title;
    protected ExpandableListView listView;
    /**
     * Menu model in which each section key maps to its ordered items. Subclasses fill it in
     * prepareMenu, and the adapter created in onViewCreated reads this same instance.
     */
    protected ArrayListMultimap<SectionVO, MenuItemVO>
            menuItems = ArrayListMultimap.create();
    protected MenuVOExpandableAdapter adapter;
    /**
     * Opened in onViewCreated, so the tag save and read methods need the view to exist first.
     */
    protected SharedPreferences preferences;

    public BaseMenuNavigationFragment() {
    }


    /**
     * Picks the live screen by the R.bool.tablet resource: tablets get the tablet class and phones
     * the mobile one. openLiveListFragment makes the same choice.
     */
    public static Class<? extends Fragment> getDefaultNavigationFragmentClass(Context context) {
        return
                context.getResources().getBoolean(R.bool.tablet) ?
                        LiveTBFragment.class :
                        LiveMblFragment.class;
    }

    /**
     * Default arguments are the soccer live list for the current date with both flags false, the
     * same bundle that soccerOthersOnClickListener builds.
     */
    public static Bundle getDefaultNavigationFragmentArguments() {
        return SoccerListFragment.withArgs(new Date(), false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, or eventBus would still be null when register is called on
        // the next line.
        SportServiceModule.getObjectGraph().inject(this);
        eventBus.register(this);
        // The menu is built once per fragment instance, before any view or adapter exists.
        prepareMenu();
    }

    /**
     * Subclasses return true to let sections collapse. While this is false, every group is
     * expanded in onViewCreated and no group click listener is set.
     */
    public boolean isExpandable() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__navigation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        preferences = getActivity().getApplicationContext().getSharedPreferences("DrawerPreferences", Context.MODE_PRIVATE);
        sponsorBlock = view.findViewById(R.id.menu_sponsor);
        sponsorLogo = (ImageView) view.findViewById(R.id.sponsor_logo);
        adapter = new MenuVOExpandableAdapter(getActivity(), menuItems);
        listView = (ExpandableListView) view.findViewById(android.R.id.list);
        // Turns off the list's own state saving; expansion and selection are applied again further
        // down.
        listView.setSaveEnabled(false);
        // Removes the default expand/collapse arrow from group rows.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);

        //Check for the Odds provider in CFG...

        OddsCFG oddsProvide = appPreferences.getOddsProvider();

        // The sponsor block is styled and made clickable only when a provider exists and its URL
        // is http or https.
        boolean hasOddsProvider = (oddsProvide != null) && URLUtil.isNetworkUrl(oddsProvide.getOddsProviderUrl());

        // The block is shown in every case. Without a provider it keeps its layout background, and
        // the logo gets no click action.
        sponsorBlock.setVisibility(View.VISIBLE);
        if(hasOddsProvider) {
            // An empty colour string keeps the layout background. A non-empty one such as
            // "#FF0000" goes to Color.parseColor, which throws IllegalArgumentException for an
            // unknown format.
            if (!oddsProvide.getOddsBlockColor().isEmpty()) {
                sponsorBlock.setBackgroundColor(Color.parseColor(oddsProvide.getOddsBlockColor()));
            }

            final String url = oddsProvide.getOddsProviderUrl();

            Log.i("test" , "yoyoy = " + url);

            // Loads the logo from getLogoURL. Clicking it sends the provider URL to whatever
            // activity handles ACTION_VIEW.
            if(URLUtil.isValidUrl(url)) {
                ImageLoader.getInstance().displayImage(oddsProvide.getLogoURL(), sponsorLogo);
                sponsorLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (url != null && !url.isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        // When collapsing is disabled, every group is opened up front.
        if (!isExpandable()) {
            ExpandableListViewHelper.expandGroups(listView, adapter);
        }
        //Menu item listener

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Items without a listener still consume the click, but nothing runs and the
                // highlight does not move.
                MenuItemVO m = adapter.getChild(groupPosition, childPosition);
                if (m.onClickListener != null) {
                    m.onClickListener.onClick(view);
                    // Marks the item as current with no section, then redraws the list so the
                    // highlight updates.
                    adapter.setCurrentSelectedItem(m, null);
                    adapter.notifyDataSetChanged();
                }
                // Returning true stops the list's default child-click handling.
                return true;
            }
        });

        if (isExpandable()) {
            // A section with its own listener runs it and becomes the current selection. An
            // always-expanded section is expanded again instead of collapsing. Any other section
            // returns false and gets the list's default expand/collapse.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    boolean handled = true;
                    SectionVO s = adapter.getGroup(groupPosition);
                    if (s.onClickListener != null) {
                        s.onClickListener.onClick(view);
                        view.setSelected(true);
                        adapter.setCurrentSelectedItem(null, s);
                        adapter.notifyDataSetChanged();
                    } else if (s.alwaysExpanded) {
                        listView.expandGroup(groupPosition);
                    } else {
                        handled = false;
                    }

                    return handled;
                }
            });
        }

        // Restores the highlight of the last pressed item saved in preferences. An empty tag means
        // nothing was saved.
        String tag = getPressedItemTag();
        if (!tag.isEmpty()) {
            Map.Entry<SectionVO, MenuItemVO> selected = findItemByTag(tag);
            if (selected != null) {
                Pair<Integer, Integer> position;
                position = adapter.getChildPosition(selected.getKey(), selected.getValue());
                // An index of -1 means the adapter did not find the section/item pair, so no child
                // is selected.
                if (position.first != -1 && position.second != -1) {
                    listView.setSelectedChild(position.first, position.second, false);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // fragment once it is destroyed.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Called once from onCreate to fill menuItems, before the list view and adapter exist.
     */
    protected abstract void prepareMenu();

    /**
     * Implemented by subclasses to act on an OpenFragmentCommand's class, bundle and back-stack
     * flag.
     */
    abstract void onOpenScreenCommand(OpenFragmentCommand command);

    /**
     * Casts the host to AppCompatActivity; any other host throws ClassCastException.
     */
    ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();

    }

    /**
     * Called by the host after the view exists and while an action bar is present. It saves the
     * current title and hooks a toggle into the drawer.
     */
    public void init(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;

        title = (String) getActionBar().getTitle();

        drawerTitle = getActivity().getString(R.string.app_name);
        drawerLeft = drawerLayout.findViewById(R.id.left_drawer);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.drawer_opened,
                R.string.drawer_opened) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Skips the work when the callback arrives after the fragment is detached, when
                // getActivity would return null.
                if (isAdded()) {
                    getActionBar().setIcon(android.R.color.transparent);
                    if (title != null) {
                        getActionBar().setTitle(title);
                    }
                    getActivity().invalidateOptionsMenu();
                    // Commits any transaction that openFragment held back while the drawer was
                    // open, so the screen swap happens only once the drawer has closed.
                    commitOpeningFragment();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (isAdded()) {
                    // Saves the screen title to restore on close, and shows the menu logo in its
                    // place while the drawer is open.
                    title = (String) getActionBar().getTitle();
                    getActionBar().setTitle("");
                    getActionBar().setIcon(R.drawable.logo_main_menu);
                    getActivity().invalidateOptionsMenu();
                }
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // Enables the home/up display so the toggle's drawer indicator is visible.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // syncState is posted so it runs after layout, once the drawer's real open state is known.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }


    /**
     * openFragment swaps fragments in place only under a MainActivity host; any other host starts
     * MainActivity instead.
     */
    public boolean isMaster() {
        return isAdded() && getActivity() != null && getActivity() instanceof MainActivity;
    }

    /**
     * Returns false until init has set the drawer.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerLeft);
    }


    /**
     * Holds at most one transaction. A second openFragment call before the commit overwrites the
     * first, and that first transaction is then never committed.
     */
    private FragmentTransaction pendingFragmentTransaction = null;

    /**
     * Uses the non-back-stack slide animations.
     */
    public void openFragment(Class<? extends Fragment> clazz, Bundle bundle) {
        openFragment(clazz, bundle, false);

    }

    /**
     * Replaces the container fragment unless it already shows the same class with equal arguments.
     * For example, tapping the item for the current screen with the same bundle only closes the
     * drawer.
     */
    public void openFragment(Class<? extends Fragment> clazz, Bundle bundle, boolean backStack) {
        if (isAdded()) {
                if (isMaster()) {
                    try {
                        Fragment current = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);

                        // Classes are compared by simple name and arguments by equalBundles. For
                        // example, the same list class with a bundle for a different date counts
                        // as different and gets replaced.
                        if (current == null || !current.getClass().getSimpleName().equals(clazz.getSimpleName()) || !equalBundles(current.getArguments(), bundle)) {
                            Fragment fragment =
                                    Fragment.instantiate(getActivity(), clazz.getCanonicalName(), bundle);
                            pendingFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // backStack only chooses the slide direction; the transaction is never
                            // added to the back stack.
                            if (backStack) {
                                pendingFragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,0,0);
                            } else {
                                pendingFragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,0,0);
                            }

                            pendingFragmentTransaction.replace(R.id.container, fragment);
                            // With the drawer open, the commit waits for onDrawerClosed. Otherwise
                            // it happens right away.
                            if (isDrawerOpen()) {
                                drawerLayout.closeDrawers();
                            } else {
                                commitOpeningFragment();
                            }
                        } else {
                            if (isDrawerOpen()) {
                                drawerLayout.closeDrawers();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while finding the current fragment or building the
                        // transaction is logged, and the navigation is dropped.
                        Log.e(LOG_TAG, "err", e);
                    }
                } else {
                    // Outside MainActivity, the target opens in a new MainActivity built from the
                    // class and bundle.
                    startActivity(MainActivity.newIntentToStart(getActivity(), clazz, bundle));
                }
            }
        }


    /**
     * Does nothing when no transaction is pending. Clearing the field keeps one transaction from
     * being committed twice.
     */
    public void commitOpeningFragment() {
        if (pendingFragmentTransaction != null) {
            pendingFragmentTransaction.commit();
            pendingFragmentTransaction = null;
        }
    }

    /**
     * Compares two bundles by size and then key by key. Examples: {a=1} vs {a=1} gives true, {a=1}
     * vs {a=2} gives false, null vs null gives true, null vs an empty bundle gives false.
     */
    public boolean equalBundles(Bundle one, Bundle two) {
        if( one == null || two == null )
            return one == two;
        // Equal sizes, plus every key of one matching in two, means both bundles have the same
        // keys.
        if( one.size() != two.size() )
            return false;

        Set<String> setOne = one.keySet();
        for( String key : setOne ) {
            Object valueOne = one.get(key);
            Object valueTwo = two.get(key);
            // If both values are nested Bundles and they differ, the whole result is false.
            if( valueOne instanceof Bundle && valueTwo instanceof Bundle &&
                    !equalBundles((Bundle) valueOne, (Bundle) valueTwo) ) {
                return false;
            }
            else if( valueOne == null ) {
                // A null value in one matches only a key that is present with a null value in two.
                // containsKey tells that case apart from a missing key.
                if( valueTwo != null || !two.containsKey(key) )
                    return false;
            }
            else if( !valueOne.equals(valueTwo) )
                return false;
        }
        return true;
    }

    /**
     * Subclasses report whether the default screen is the one currently shown.
     */
    public abstract boolean isDefaultFragment();

    public abstract void navigateToDefault();

    /**
     * Subclasses react here to a configuration update broadcast.
     */
    abstract void onCFGUpdate(CFGUpdateBroadcast broadcast);

    protected void savePressedItemTag(String name) {
        // commit writes to disk before returning.
        preferences.edit().putString(DRAWER_LAST_SELECTED_ITEM, name).commit();
    }

    protected String getPressedItemTag() {
        // Returns an empty string when nothing was saved, which onViewCreated treats as no
        // selection.
        return preferences.getString(DRAWER_LAST_SELECTED_ITEM, "");
    }

    /**
     * The base version returns null for any tag, so a saved tag selects nothing unless a subclass
     * maps it to its section and item.
     */
    protected Map.Entry<SectionVO, MenuItemVO> findItemByTag(String tag) {
        menuItems.entries();
        return null;
    }

    /**
     * Uses the same tablet/phone split as getDefaultNavigationFragmentClass, passing the bundle
     * through unchanged.
     */
    public void openLiveListFragment(Bundle bundle) {
        if (getResources().getBoolean(R.bool.tablet)) {
            openFragment(LiveTBFragment.class, bundle);
        } else {
            openFragment(LiveMblFragment.class, bundle);
        }
    }

    /**
     * Event payload that carries the target fragment class, its arguments and the back-stack flag.
     */
    public static class OpenFragmentCommand {
        Class clazz;
        Bundle bundle;
        /**
         * Stays false unless the three-argument constructor sets it.
         */
        boolean backStack = false;

        public OpenFragmentCommand(Class clazz, Bundle bundle) {
            this.bundle = bundle;
            this.clazz = clazz;
        }

        public OpenFragmentCommand(Class clazz, Bundle bundle, boolean backStack) {
            this.bundle = bundle;
            this.clazz = clazz;
            this.backStack = backStack;
        }
    }

    /**
     * Opens the soccer tournaments screen inside SportContainerFragment, with the tournaments
     * fragment wrapped as a Source and the sport type passed alongside. The hockey, basket and
     * handball listeners below differ only in SportType.
     */
    View.OnClickListener soccerTournamentsOnClickListenerMd = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openFragment(SportContainerFragment.class,
                    SportContainerFragment.withArgs(Source.of(TournamentsFragment.class, TournamentsFragment.withArgs(SportType.SOCCER)), true, SportType.SOCCER));
        }
    };

    View.OnClickListener hockeyTournamentsOnClickListenerMd = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openFragment(SportContainerFragment.class,
                    SportContainerFragment.withArgs(Source.of(TournamentsFragment.class, TournamentsFragment.withArgs(SportType.HOCKEY)), true, SportType.HOCKEY));
        }
    };
    View.OnClickListener basketTournamentsOnClickListenerMd = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openFragment(SportContainerFragment.class,
                    SportContainerFragment.withArgs(Source.of(TournamentsFragment.class, TournamentsFragment.withArgs(SportType.BASKET)), true, SportType.BASKET));
        }
    };

    View.OnClickListener handballTournamentsOnClickListenerMd = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openFragment(SportContainerFragment.class,
                    SportContainerFragment.withArgs(Source.of(TournamentsFragment.class, TournamentsFragment.withArgs(SportType.HANDBALL)), true, SportType.HANDBALL));
        }
    };

    /**
     * Today's soccer list with the first flag set to true. soccerOthersOnClickListener differs
     * only in that flag.
     */
    View.OnClickListener soccerTopOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openLiveListFragment(SoccerListFragment.withArgs(new Date(), true, false));
        }
    };

    View.OnClickListener soccerOthersOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openLiveListFragment(SoccerListFragment.withArgs(new Date(), false, false));
        }
    };

    protected View.OnClickListener tennisOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Today's tennis list with no id filter and both genders, then logs an analytics event
            // after opening it.
            openLiveListFragment(TennisListFragment.withArgs(new Date(), null, Gender.BOTH));
            AnalyticLogEvents.getInstance(getActivity()).logEvent("tennis_all");
        }};

    protected View.OnClickListener tennisATPClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // The ATP and WTA listeners differ in their id arrays and gender. The arrays are
            // passed to TennisListFragment as they are.
            openLiveListFragment(TennisListFragment.withArgs(new Date(), new int[] { 156, 153 }, Gender.MALE));
            AnalyticLogEvents.getInstance(getActivity()).logEvent("tennis_atp");
        }};

    protected View.OnClickListener tennisWTAClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            openLiveListFragment(TennisListFragment.withArgs(new Date(), new int[] { 152, 153 }, Gender.FEMALE));
            AnalyticLogEvents.getInstance(getActivity()).logEvent("tennis_wta");
        }};

    protected View.OnClickListener handballAllOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Today's handball list; the three handball listeners differ only in the Gender
            // passed.
            BaseMenuNavigationFragment.this.openLiveListFragment(HandballListFragment.withArgs(new Date(), Gender.BOTH));
        }
    };

    protected View.OnClickListener handballMaleOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openLiveListFragment(HandballListFragment.withArgs(new Date(), Gender.MALE));
        }
    };

    protected View.OnClickListener handballFemaleOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openLiveListFragment(HandballListFragment.withArgs(new Date(), Gender.FEMALE));
        }
    };

    protected View.OnClickListener hockeyAllOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Hockey and basket lists take only today's date.
            BaseMenuNavigationFragment.this.openLiveListFragment(HockeyListFragment.withArgs(new Date()));
        }
    };

    protected View.OnClickListener basketAllOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openLiveListFragment(BasketListFragment.withArgs(new Date()));
        }
    };

    protected View.OnClickListener f1ChampionshipOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // F1 screens take a null bundle. Against a current fragment with null arguments,
            // equalBundles returns true, so a repeat tap only closes the drawer.
            BaseMenuNavigationFragment.this.openFragment(ChampionshipFragment.class, null);
        }
    };

    protected View.OnClickListener f1SeasonCalendarOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            BaseMenuNavigationFragment.this.openFragment(GrandPrixListFragment.class, null);
        }
    };

    protected View.OnClickListener settingsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseMenuNavigationFragment.this.openFragment(SettingsFragment.class, null);
        }
    };

    protected View.OnClickListener golfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Golf passes an empty Bundle rather than null. Against another empty bundle this
            // counts as equal, but against null arguments it does not.
            BaseMenuNavigationFragment.this.openFragment(TournamentsListFragment.class, new Bundle());
        }
    };
}
