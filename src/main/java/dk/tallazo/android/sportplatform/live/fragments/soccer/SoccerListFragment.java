/*
 * Soccer event list for one date, showing either top leagues only or all leagues, optionally as a
 * separate day screen. The arguments built by withArgs are read in onCreate. They decide the
 * action bar title, the go-to-others button, the calendar menu item and which tournaments
 * loadTournaments fetches. loadTournaments refills the shared tournaments list off the main thread
 * and then starts the list loader. Otto callbacks react to broadcasts: score-relevant database
 * updates reload the matching listed event, and changes to top tournaments trigger a new
 * tournament load.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.fragments.menu.BaseMenuNavigationFragment;
import dk.tallazo.android.sportplatform.core.gcm.CFGUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.EventsListFragment;
import dk.tallazo.android.sportplatform.live.views.adapters.EventsGroupedAdapter;
import dk.tallazo.android.sportplatform.settings.fragments.BaseSettingsFragment;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SoccerListFragment extends EventsListFragment {

    public static final String EXTRA_TOP          = "EXTRA_TOP"; //NOI18N
    public static final String EXTRA_SEPARATE_DAY = "EXTRA_SEPARATE_DAY"; //NOI18N
    
    private static final String LOG_TAG = SoccerListFragment.class.getSimpleName();
    /**
     * Both are set from the arguments in onCreate. top selects the tournaments and the button
     * behaviour, and separateScreen selects the title and the calendar item state.
     */
    private boolean top, separateScreen;

    
    public static Bundle withArgs(final Date date, final boolean top, final boolean separateDay) {
        final Bundle bundle = EventsListFragment.withBaseArgs(SportType.SOCCER, date);
        bundle.putBoolean(EXTRA_TOP, top);
        bundle.putBoolean(EXTRA_SEPARATE_DAY, separateDay);
        // The sport type is also stored under a literal key, next to the base arguments.
        bundle.putSerializable("EXTRA_SPORT_TYPE", SportType.SOCCER);
        return bundle;
    }
    
    public static EventsListFragment newInstance(final Date date, final boolean top, final boolean separateDay) {
        final EventsListFragment eventsListFragment = new SoccerListFragment();
        eventsListFragment.setArguments(withArgs(date, top, separateDay));
        return eventsListFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();

        // Both default to false, so a list without these arguments behaves as an all-leagues list
        // in the main navigation.
        this.top = bundle.getBoolean(EXTRA_TOP, false);
        this.separateScreen = bundle.getBoolean(EXTRA_SEPARATE_DAY, false);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list");
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // A separate day screen shows the formatted date as its title with an up arrow; otherwise
        // the title names the league scope.
        if (this.separateScreen) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(DateFormat.format(getString(R.string.calendar_date_format), this.date));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            if (this.top) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_top_leagues);
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_all_leagues);
            }
        }
    }
    
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Only the top list links to the other leagues. Otherwise the button is made invisible but
        // still takes up its space in the layout.
        if(this.top) {
            getView().findViewById(R.id.go_to_others).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is requested by posting a command on eventBus, not by a fragment
                    // transaction here.
                    eventBus.post(new BaseMenuNavigationFragment.OpenFragmentCommand(BaseMenuNavigationFragment.getDefaultNavigationFragmentClass(getActivity()),
                            BaseMenuNavigationFragment.getDefaultNavigationFragmentArguments(), true));
                }
            });
        } else {
            getView().findViewById(R.id.go_to_others).setVisibility(View.INVISIBLE);
        }
        getView().findViewById(R.id.go_to_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new BaseMenuNavigationFragment.OpenFragmentCommand(BaseSettingsFragment.class, new Bundle(), true));
            }
        });
    }
    
    @Override
    protected void onListViewCreated(final ListView listView) {
        super.onListViewCreated(listView);
    }

    @Override
    public EventsGroupedAdapter createListAdapter() {
        // The adapter shares the events and tournaments lists with this fragment. loadTournaments
        // refills the tournaments list in place, so the adapter's reference stays valid.
        return new EventsGroupedAdapter(this.listView, getActivity(), this.events, this.tournaments);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // If the calendar item already exists, only its enabled state is set; otherwise the live
        // menu is inflated and the item is enabled.
        if (menu.findItem(R.id.action_calendar) != null) {
            if (this.separateScreen) {
                menu.findItem(R.id.action_calendar).setEnabled(false);
            } else {
                menu.findItem(R.id.action_calendar).setEnabled(true);
            }
        } else {
            inflater.inflate(R.menu.live, menu);
            menu.findItem(R.id.action_calendar).setEnabled(true);
        }
    }

    @Override
    protected void loadTournaments() {
        // Cancels a load that is still running, so an older result cannot overwrite a newer one.
        if (tournamentsSubscription != null) {
            tournamentsSubscription.unsubscribe();
        }
        // The query runs on the computation scheduler and the result is applied on the main
        // thread. The list is cleared and refilled rather than replaced, because the adapter holds
        // the same list.
        tournamentsSubscription = Observable.just(top).map(new Func1<Boolean, List<Tournament>>() {
            @Override
            public List<Tournament> call(Boolean isTop) {
                return dataProvider.getTournaments(sportType, isTop);
            }
        }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Tournament>>() {
                @Override
                public void call(List<Tournament> trmnts) {
                    tournaments.clear();
                    tournaments.addAll(trmnts);

                    // initLoader reuses loader 0 if it already exists, so repeated tournament
                    // loads do not restart it.
                    getLoaderManager().initLoader(0, null, SoccerListFragment.this);
                }
            }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Subscribe
    @Override
    public void onDBUpdate(final DBUpdateBroadcast updateBroadcast) {
        // Serializes the whole broadcast with Gson on each update, just for the debug log.
        Log.d(LOG_TAG, "onDBUpdate: "+new Gson().toJson(updateBroadcast));
        
        boolean isSensitiveUpdate = false;
        
        // Only RE_SYNC, STATUS, NEW_INCIDENT and SCORE updates are handled; other types are
        // ignored here.
        if(
                updateBroadcast.getType().equals(DBUpdate.TYPE.RE_SYNC)      ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.STATUS)       || 
                updateBroadcast.getType().equals(DBUpdate.TYPE.NEW_INCIDENT) || 
                updateBroadcast.getType().equals(DBUpdate.TYPE.SCORE)) 
        {
            
            isSensitiveUpdate = true;
        }
        
        if(isSensitiveUpdate) {
            final long eventId = updateBroadcast.getEventId();
           
            // Updates for events that are not in the list are dropped, and the first event with a
            // matching id is reloaded. For example, a SCORE update for id 42 reloads listed event
            // 42 together with that broadcast.
            if(this.events != null) {
                Event event = FluentIterable.from(this.events).firstMatch(new Predicate<Event>() {
                    @Override
                    public boolean apply(Event input) {
                        return input.getEventId() == eventId;
                    }
                }).orNull();

                if(event != null) {
                    reloadEvent(event, updateBroadcast);
                }
            }
        }
    }
    
    @Subscribe
    public void onCfgChange(final CFGUpdateBroadcast update) {
        // Adding or removing a top tournament both reload the tournaments; other configuration
        // types do nothing here.
        switch (update.getType()) {
            case TOP_TOURNAMENTS_ADD:
                loadTournaments();
                break;
            case TOP_TOURNAMENTS_RM:
                loadTournaments();
                break;
        }
    }
}
