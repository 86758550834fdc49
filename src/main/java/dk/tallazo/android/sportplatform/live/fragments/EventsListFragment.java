/*
 * Base fragment for one day's list of events of a single sport, shown in an ExpandableListView.
 * The sport type and date come from the arguments bundle that withBaseArgs builds. onCreate reads
 * them and registers with the event bus, and onViewCreated binds the views and asks the subclass
 * for its adapter. Each onResume first loads tournaments off the main thread and then starts the
 * events loader; its result fills events and switches between the loading, content and no-results
 * views. reloadEvent refreshes one listed event from the data provider, and when an ad is placed
 * in the ad container, a scroll listener slides it out on scroll down and back in on scroll up.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.ads.AppAdsProvider;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.ExpandableListViewHelper;
import dk.tallazo.android.sportplatform.live.loaders.EventsListLoader;
import dk.tallazo.android.sportplatform.live.views.adapters.EventsLiveListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment witch contains list of events, and does loading of them via a Loader.
 * Provides simple functional to work with the list of events {@see EventsLiveListAdapter}
 */

public abstract class EventsListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<Event>> {

    /**
     * Argument keys. LiveMblFragment puts the date under EXTRA_DATE, and its own sport-type key
     * has the same string value, so the parent arguments it copies are found here.
     */
    final protected static String EXTRA_DATE = "EXTRA_DATE";
    final protected static String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";

    /**
     * Taken from the application in onCreate, registered there and unregistered in onDestroy.
     */
    protected Bus eventBus;

    private static String LOG_TAG = EventsListFragment.class.getSimpleName();
    /**
     * Collection of parsed matches.
     */
    protected List<Event> events = new ArrayList<>();
    /**
     * Cleared and refilled on the main thread by loadTournaments, just before the events loader is
     * started.
     */
    protected List<Tournament> tournaments = new ArrayList<>();
    /**
     * The tournament query of loadTournaments, released in onDestroy.
     */
    protected Subscription tournamentsSubscription;
    /**
     * Set which type of sport to load.
     * sportType is required parameter.
     * please call setArguments to provide it
     */
    protected SportType sportType;
    /**
     * Set of date to load
     * date is required parameter.
     * please call setArguments to provide it
     */
    protected Date date;
    /**
     * ExpandableListView containing index of matches.
     */
    protected ExpandableListView listView;
    /**
     * Null when the layout has no toggle; every use checks for that.
     */
    protected ToggleButton liveAllToggle = null;
    protected View loading;
    protected View content, noResults;
    protected TextView tvSimpleEmptyLabel;
    protected DataProvider dataProvider;
    /**
     * Adapter to power listView
     * Created from subclass by {@see createListAdapter}
     */
    private EventsLiveListAdapter eventsAdapter;

    /**
     * True only when an ad was injected into adContainer, in which case the ad scroll listener is
     * installed.
     */
    private boolean hasAd = false;
    /**
     * First visible position from the previous onScroll call, compared with the current one to
     * tell the scroll direction.
     */
    private int mLastFirstVisibleItem = 0;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Starts true because the container is visible before any scroll; it flips only when a
        // slide animation ends.
        private boolean adShowed = true;
        // Set while a slide animation runs, so that a new one is not started on top of it.
        private boolean animationInProgress = false;

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            final int currentFirstVisibleItem = view.getFirstVisiblePosition();
            // Scrolling up, or standing still while the list does not fit the screen. Example:
            // last 5 and now 3 slides the ad in; last 5 and now 5 does nothing.
            if (currentFirstVisibleItem <= mLastFirstVisibleItem
                    && visibleItemCount != totalItemCount) {
                if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                    final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_bottom);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            adContainer.setVisibility(View.VISIBLE);
                            animationInProgress = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            adContainer.setVisibility(View.VISIBLE);
                            animationInProgress = false;
                            adShowed = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Slides in only when the ad is hidden and no animation is running, since
                    // onScroll fires many times per gesture.
                    if (!animationInProgress && !adShowed) {
                        adContainer.startAnimation(animation);
                    }
                }
            } else {
                // Scrolling down, or every item fits on screen: the ad slides out. Example: last 3
                // and now 5.
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_out_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        adContainer.setVisibility(View.VISIBLE);
                        animationInProgress = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE after the slide-out, so the container stops taking layout space.
                        adContainer.setVisibility(View.GONE);
                        animationInProgress = false;
                        adShowed = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (!animationInProgress && adShowed) {
                    adContainer.startAnimation(animation);
                }
            }
            // Stored on every call, so the direction is judged step by step.
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    };

    LinearLayout adContainer;

    /**
     * Builds arguments with both keys that onCreate requires.
     */
    protected static Bundle withBaseArgs(final SportType sportType, final Date date) {
        final Bundle b = new Bundle();
        b.putSerializable(EXTRA_SPORT_TYPE, sportType);
        b.putSerializable(EXTRA_DATE, date);
        return b;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's application must be a BaseApplication; it supplies the data provider and
        // the bus.
        final BaseApplication baseApplication = (BaseApplication) getActivity().getApplication();
        dataProvider = baseApplication.getDataProvider();
        eventBus = baseApplication.getEventBus();
        eventBus.register(this);


        final Bundle b = getArguments();
        // A missing bundle throws NullPointerException and a missing key throws
        // IllegalArgumentException, so the fragment fails at creation instead of during loading.
        Preconditions.checkNotNull(b, "Missing arguments");
        Preconditions.checkArgument(b.containsKey(EXTRA_DATE));
        Preconditions.checkArgument(b.containsKey(EXTRA_SPORT_TYPE));
        date = (Date) b.getSerializable(EXTRA_DATE);
        sportType = (SportType) b.getSerializable(EXTRA_SPORT_TYPE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__live__list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads tournaments, which then starts the events loader.
        loadTournaments();
    }

    /**
     * Hook for subclasses, called with the list before the adapter and listeners are set.
     */
    protected void onListViewCreated(final ListView listView) {

    }
    /**
     * Subclasses may return a listener that PauseOnScrollListener forwards scroll events to; null
     * means none.
     */
    protected AbsListView.OnScrollListener setOnScrollListener(){return null;}

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ExpandableListView) getView().findViewById(R.id.live_list_events_list);

        onListViewCreated(listView);
        liveAllToggle = (ToggleButton) getView().findViewById(R.id.live__list_toggle);
        content = getView().findViewById(R.id.content);
        noResults = getView().findViewById(R.id.empty_results);
        tvSimpleEmptyLabel = (TextView) getView().findViewById(android.R.id.empty);
        loading = getView().findViewById(R.id.loading);

        // Pauses image loading while the list is scrolled or flung.
        final PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, setOnScrollListener());
        listView.setOnScrollListener(listener);
        // A subclass must override createListAdapter; the base version throws.
        eventsAdapter = createListAdapter();

        new AppAdsProvider().injectAdViewForLiveList(getActivity(), listView);

        listView.setAdapter(eventsAdapter);
        // Returning true consumes group clicks, so tapping a header never collapses its group.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        if (liveAllToggle != null) {
            liveAllToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Filters the adapter to live events, then re-expands the groups because the
                    // set of groups may change.
                    eventsAdapter.setOnlyLive(isChecked);
                    eventsAdapter.notifyDataSetChanged();
                    ExpandableListViewHelper.expandGroups(listView, eventsAdapter);
                }
            });
        }


        // The loading view stays up until onLoadFinished chooses content or no results.
        showLoading();
        adContainer = (LinearLayout) view.findViewById(R.id.adContainer);
        if (adContainer != null) {
            hasAd = new AppAdsProvider().injectAdForLiveList(getActivity(), adContainer);
            if (hasAd){
                // A list view holds one scroll listener, so while an ad is shown this replaces the
                // PauseOnScrollListener set above.
                listView.setOnScrollListener(scrollListener);
            }
        }

    }

    /**
     * Override function to implement subclass our callback listener and adapter as result
     * Called at onViewCreated
     *
     * @return Adapter for ExpandableListView
     */
    public EventsLiveListAdapter createListAdapter() {
        // Reached only when a subclass does not override; the sport name in the message identifies
        // which one.
        throw new Error("No known list adapter for sport " + sportType.name());
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void loadTournaments() {
        // Emits false as the isTop argument. The tournament query runs on the computation
        // scheduler and its result arrives on the main thread.
        tournamentsSubscription = Observable.just(false).map(new Func1<Boolean, List<Tournament>>() {
            @Override
            public List<Tournament> call(Boolean isTop) {
                return dataProvider.getTournaments(sportType, isTop);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Tournament>>() {
                    @Override
                    public void call(List<Tournament> trmnts) {
                        tournaments.clear();
                        tournaments.addAll(trmnts);
                        // initLoader with id 0 reuses an existing loader on later resumes, and it
                        // runs only after tournaments are filled.
                        getLoaderManager().initLoader(0, null, EventsListFragment.this);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * These three methods keep exactly one of loading, content and no results visible; the simple
     * empty label stays hidden in all of them.
     */
    protected void showLoading() {
        loading.setVisibility(View.VISIBLE);
        content.setVisibility(View.INVISIBLE);
        noResults.setVisibility(View.INVISIBLE);
        tvSimpleEmptyLabel.setVisibility(View.GONE);
    }

    protected void showContent() {
        loading.setVisibility(View.INVISIBLE);
        content.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.INVISIBLE);
        tvSimpleEmptyLabel.setVisibility(View.GONE);
    }

    protected void showNoResults() {
        loading.setVisibility(View.INVISIBLE);
        content.setVisibility(View.INVISIBLE);
        noResults.setVisibility(View.VISIBLE);
        tvSimpleEmptyLabel.setVisibility(View.GONE);
    }

    /**
     * Shows the live/all toggle only when the adapter reports live matches.
     */
    private void setupLiveToggle() {
        if (liveAllToggle != null) {
            if (eventsAdapter.hasLiveMatches()) {
                liveAllToggle.setVisibility(View.VISIBLE);
            } else {
                liveAllToggle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        // Null or empty data goes straight to no results and leaves the previous events list
        // untouched.
        if (data != null && data.size() > 0) {
            Log.i(LOG_TAG, "loaded events " + data.size());
            events.clear();
            events.addAll(data);
            // The adapter is notified before the toggle and the group expansion, which read its
            // new state.
            eventsAdapter.notifyDataSetChanged();
            setupLiveToggle();
            ExpandableListViewHelper.expandGroups(listView, eventsAdapter);
            // Events can exist while none pass the adapter's filter, and that case also ends in no
            // results.
            if (eventsAdapter.hasMatchesToShow()) {
                showContent();
            } else {
                showNoResults();
            }
        } else {
            showNoResults();
        }
    }

    /**
     * Subclasses implement the handling of database update broadcasts.
     */
    public abstract void onDBUpdate(DBUpdateBroadcast update);

    @Override
    public void onLoaderReset(Loader<List<Event>> loader) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate. The pending tournament query is also unsubscribed, so
        // its callback is not delivered after destruction.
        eventBus.unregister(this);
        if (tournamentsSubscription != null) {
            tournamentsSubscription.unsubscribe();
            tournamentsSubscription = null;
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Loader for this fragment's sport and date, created for the id 0 used in loadTournaments.
        return new EventsListLoader(getActivity(), sportType, date, false);
    }

    public void reloadEvent(final Event pevent, final DBUpdateBroadcast updateBroadcast) {
        Log.i("test", "reload event " + pevent.getSHomeName() + " - " + pevent.getSAwayName() + " " + updateBroadcast.getType());
        // Only events already in the list, matched by equals, are refreshed; any others are
        // ignored.
        if(events.indexOf(pevent)!=-1){

        // Fetches the current row by event id off the main thread and applies it on the main
        // thread.
        Observable.just(pevent.getEventId()).map(new Func1<Integer, Event>() {
            @Override
            public Event call(Integer integer) {
                return dataProvider.getEventByEventId(integer);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event newEvent) {
                        // The triggering broadcast travels with the new event into the adapter.
                        newEvent.getPendingDBUpdateBroadcasts().add(updateBroadcast);
                        Log.i("test", "reload updateEventInList");
                        if (eventsAdapter != null) {
                            eventsAdapter.updateEventInList(pevent, newEvent);
                            // Searches the list by event id instead of equals, because the entry
                            // may already differ from pevent; the match is replaced in place so
                            // the order is kept.
                            Event oldEnent = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                                @Override
                                public boolean apply(Event input) {
                                    return input.getEventId() == pevent.getEventId();
                                }
                            }).orNull();
                            if (oldEnent != null) {
                                if (events.indexOf(oldEnent) != -1) {
                                    events.set(events.indexOf(oldEnent), newEvent);
                                }
                            }
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
        }


    }
}
