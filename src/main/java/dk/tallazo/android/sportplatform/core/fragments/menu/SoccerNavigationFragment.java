/*
 * Builds the soccer side menu from three sections (live, favourites, other) and keeps it current.
 * prepareMenu fills menuItems with fixed entries. Two loaders then run off the main thread: one
 * replaces the favourites section with an item per favourite team, and the other writes live-event
 * counts into the two live items. Both end with adapter.notifyDataSetChanged(). The section and
 * live-item fields are shared between prepareMenu and the loader callbacks, so prepareMenu must
 * have run before either load finishes. While the fragment is started, status and forced-sync
 * database broadcasts rerun the counter loader.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.gcm.CFGUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.loaders.ForceLoadAsyncTaskLoader;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.ExpandableListViewHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.settings.fragments.SettingsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TournamentsFragment;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.Date;
import java.util.List;

public class SoccerNavigationFragment extends BaseMenuNavigationFragment {

    /**
     * A separate subscriber object is registered on the event bus in onStart and unregistered in
     * onStop, so counter refreshes arrive only while the fragment is started.
     */
    private final InnerEventSubscriber innerSubscriber = new InnerEventSubscriber();

    @Override
    void onCFGUpdate(CFGUpdateBroadcast update) {
    }

    @Override
    void onOpenScreenCommand(OpenFragmentCommand command) {
    }

    @Override
    public void navigateToDefault() {

    }

    @Override
    public boolean isDefaultFragment() {
        return false;
    }



    protected SectionVO liveSectionVO;
    protected SectionVO favsSectionVO;
    protected SectionVO othersSectionVO;

    protected MenuItemVO topLiveMenuItem;
    protected MenuItemVO othersLiveMenuItem;

    private LoaderManager.LoaderCallbacks<TournamentsCounters> tournamentsCountersCallbacks;
    private LoaderManager.LoaderCallbacks<List<Team>> favoriteTeamsCallbacks;

    /**
     * Each listener below first records the pressed view's tag through savePressedItemTag, then
     * opens its screen. String.valueOf turns a missing tag into the text "null".
     */
    protected View.OnClickListener tournamentsOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            savePressedItemTag(String.valueOf(v.getTag()));
            openFragment(TournamentsFragment.class, TournamentsFragment.withArgs(SportType.SOCCER), true);
        }
    };

    protected View.OnClickListener topOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            savePressedItemTag(String.valueOf(v.getTag()));
            // Both list screens get the current date. Top leagues pass true for both flags; other
            // leagues pass false for both.
            openFragment(SoccerListFragment.class, SoccerListFragment.withArgs(new Date(), true, true));
        }
    };
    protected View.OnClickListener othersOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            savePressedItemTag(String.valueOf(v.getTag()));
            openFragment(SoccerListFragment.class, SoccerListFragment.withArgs(new Date(), false, false));
        }
    };

    protected View.OnClickListener settingsOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            savePressedItemTag(String.valueOf(v.getTag()));
            openFragment(SettingsFragment.class, new Bundle(), true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tournamentsCountersCallbacks = new SimpleLoaderCallbacks<TournamentsCounters>() {

            @Override
            public Loader<TournamentsCounters> onCreateLoader(int i, Bundle bundle) {
                return new TournamentsCountersLoader(getActivity(), dataProvider);
            }

            @Override
            public void onLoadFinished(Loader<TournamentsCounters> listLoader, TournamentsCounters counters) {
                // A null result leaves both counters as they were. Otherwise the counts replace
                // the zeros set in prepareMenu, and the adapter is told to redraw.
                if (counters != null) {
                    topLiveMenuItem.counter = counters.getTopTournamentsCount();
                    othersLiveMenuItem.counter = counters.getOtherTournamentsCount();
                    adapter.notifyDataSetChanged();
                }
            }
        };

        favoriteTeamsCallbacks = new SimpleLoaderCallbacks<List<Team>>() {
            @Override
            public Loader<List<Team>> onCreateLoader(int i, Bundle bundle) {
                return new TeamsLoader(getActivity(), dataProvider);
            }

            @Override
            public void onLoadFinished(Loader<List<Team>> loader, List<Team> teams) {
                // Swaps every item of the favourites section for one item per team, in the list's
                // order. A team item's click opens the team profile by id and, unlike the fixed
                // items, saves no pressed tag.
                menuItems.replaceValues(favsSectionVO, FluentIterable.from(teams).transform(new Function<Team, MenuItemVO>() {
                    @Override
                    public MenuItemVO apply(final Team team) {
                        MenuItemVO mivo = new MenuItemVO(team.getName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openFragment(TeamProfileFragment.class, TeamProfileFragment.arguments(team.getId()));
                            }
                        });

                        // The icon size comes from the lineup shirt dimensions converted to
                        // pixels. It is passed with the team id to build the image URL the menu
                        // item loads.
                        int w = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_width);
                        int h = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);
                        mivo.imageToLoad = TeamIconProvider.getTeamIconUrl(team.getId(), w, h, true);
                        return mivo;
                    }
                }));
                adapter.notifyDataSetChanged();
                ExpandableListViewHelper.expandGroups(listView, adapter);

            }
        };

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both loads go through restartLoader, which replaces any earlier loader with the same id,
        // so each activity creation fetches fresh favourites and counts.
        loadFavTeams();
        updateTournamentCounters();
    }

    protected void loadFavTeams() {
        getLoaderManager().restartLoader(R.id.soccer_navigation_teams_loader_id, null, favoriteTeamsCallbacks);
    }


    private void updateTournamentCounters() {
        getLoaderManager().restartLoader(R.id.soccer_navigation_tournaments_counters_loader_id, null, tournamentsCountersCallbacks);
    }


    @Override
    protected void prepareMenu() {
        // Clearing first makes a repeated call rebuild the menu instead of appending duplicates.
        // The favourites section gets no items here; it is filled only when the teams loader
        // finishes.
        menuItems.clear();
        liveSectionVO = new SectionVO(getString(R.string.menu_section_live), 0); //no click listener
        favsSectionVO = new SectionVO(getString(R.string.menu_section_favs), 1); //no click listener
        favsSectionVO.alwaysExpanded = true;
        othersSectionVO = new SectionVO(getString(R.string.menu_section_other), 2); //no click listener

        topLiveMenuItem = new MenuItemVO(getString(R.string.menu_item_top_leagues), 0 /*updated via separate loader task*/, topOnClickListener);
        othersLiveMenuItem = new MenuItemVO(getString(R.string.menu_item_other_leagues), 0/*updated via separate loader task*/, othersOnClickListener);

        //live
        menuItems.put(liveSectionVO, topLiveMenuItem);
        menuItems.put(liveSectionVO, othersLiveMenuItem);
        //tournaments
        menuItems.put(othersSectionVO, new MenuItemVO(getString(R.string.menu_item_tournaments), tournamentsOnClickListener));
        //settings
        menuItems.put(othersSectionVO, new MenuItemVO(getString(R.string.menu_item_settings), settingsOnClickListener));
    }


    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(innerSubscriber);
    }

    @Override
    public void onStop() {
        eventBus.unregister(innerSubscriber);
        super.onStop();
    }

    private class InnerEventSubscriber {
        @Subscribe
        public void onDbUpdateBroadcast(DBUpdateBroadcast broadcast) {
            // Only status and forced-sync updates refresh the live counts, and other update types
            // are ignored. No broadcast reloads the favourite teams.
            if (DBUpdate.TYPE.STATUS.equals(broadcast.getType()) || DBUpdate.TYPE.FORCE_SYNC.equals(broadcast.getType())) {
                updateTournamentCounters();
            }
        }
    }



    /**
     * Static nested loaders hold no reference to the enclosing fragment, only the DataProvider
     * passed in, so a running background load does not keep the fragment reachable.
     */
    private static class TeamsLoader extends ForceLoadAsyncTaskLoader<List<Team>> {

        private final DataProvider dataProvider;

        public TeamsLoader(Context context, DataProvider dataProvider) {
            super(context);
            this.dataProvider = dataProvider;
        }

        @Override
        public List<Team> loadInBackground() {
            return dataProvider.getFavoritesTeams(SportType.SOCCER);
        }
    }

    private static class TournamentsCountersLoader extends ForceLoadAsyncTaskLoader<TournamentsCounters> {

        private final DataProvider dataProvider;

        public TournamentsCountersLoader(Context context, DataProvider dataProvider) {
            super(context);
            this.dataProvider = dataProvider;
        }

        @Override
        public TournamentsCounters loadInBackground() {
            // Each count from the data provider is narrowed with an int cast. The top live item
            // shows getLiveEventsCountTop and the other item shows getLiveEventsCount, both for
            // soccer.
            return new TournamentsCounters((int) dataProvider.getLiveEventsCountTop(SportType.SOCCER),
                    (int) dataProvider.getLiveEventsCount(SportType.SOCCER));
        }

    }

    /**
     * Immutable pair of counts handed from the background load to onLoadFinished.
     */
    static class TournamentsCounters {
        private final int topTournamentsCount;
        private final int otherTournamentsCount;

        TournamentsCounters(int topTournamentsCount, int otherTournamentsCount) {
            this.topTournamentsCount = topTournamentsCount;
            this.otherTournamentsCount = otherTournamentsCount;
        }

        public int getTopTournamentsCount() {
            return topTournamentsCount;
        }

        public int getOtherTournamentsCount() {
            return otherTournamentsCount;
        }
    }


}
