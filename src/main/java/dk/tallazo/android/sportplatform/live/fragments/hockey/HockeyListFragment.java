/*
 * Hockey live event list built on EventsListFragment. The arguments hold the base sport type and
 * date, plus the sport type stored again as a Serializable. Tournaments are loaded off the main
 * thread into the shared tournaments list, and only then is loader 0 started, so events load after
 * tournaments are in place. Database update broadcasts of certain types reload the matching event
 * if it is in the current list. The fragment also sets the action bar title and shows a plain
 * label when there are no results.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey;

import android.os.Bundle;
import android.view.View;
import android.support.v7.app.AppCompatActivity;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.EventsListFragment;
import dk.tallazo.android.sportplatform.live.views.adapters.EventsGroupedAdapter;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HockeyListFragment extends EventsListFragment {

    public static Bundle withArgs(Date date) {
        Bundle bundle = EventsListFragment.withBaseArgs(SportType.HOCKEY, date);
        bundle.putSerializable("EXTRA_SPORT_TYPE", SportType.HOCKEY);
        return bundle;
    }

    public static EventsListFragment newInstance(Date date) {
        EventsListFragment eventsListFragment = new HockeyListFragment();
        eventsListFragment.setArguments(withArgs(date));
        return eventsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticLogEvents.getInstance(getActivity()).logEvent("hockey_live_list");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast expects an AppCompatActivity host. The title is set only when that activity has
        // a support action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_all_leagues));
        }
    }


    @Override
    public EventsGroupedAdapter createListAdapter() {
        // The adapter gets the fragment's own events and tournaments lists, so updating those
        // lists in place changes what the adapter shows.
        return new EventsGroupedAdapter(listView, getActivity(), events, tournaments);
    }

    @Override
    protected void showNoResults() {
        // INVISIBLE rather than GONE keeps the loading and content views' space in the layout
        // while the empty label is shown.
        loading.setVisibility(View.INVISIBLE);
        content.setVisibility(View.INVISIBLE);
        tvSimpleEmptyLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadTournaments() {
        // The seeded false is passed as the isTop argument of getTournaments. The query runs on
        // the computation scheduler and its result arrives on the main thread.
        tournamentsSubscription = Observable.just(false)
                .map(new Func1<Boolean, List<Tournament>>() {
                    @Override
                    public List<Tournament> call(Boolean isTop) {
                        return dataProvider.getTournaments(sportType, isTop);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Tournament>>() {
                    @Override
                    public void call(List<Tournament> trmnts) {
                        // The list is cleared and refilled in place rather than replaced, so the
                        // adapter's reference to tournaments stays valid.
                        tournaments.clear();
                        tournaments.addAll(trmnts);
                        // Starting the loader only after tournaments arrive fixes the order as
                        // tournaments first, then events. initLoader reuses loader 0 if it already
                        // exists instead of restarting it.
                        getLoaderManager().initLoader(0, null, HockeyListFragment.this);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    @Subscribe
    public void onDBUpdate(final DBUpdateBroadcast updateBroadcast) {

        // RE_SYNC, STATUS, NEW_INCIDENT and SCORE always count. DETAIL_SCORE and PROPERTIES count
        // only when sportType is HOCKEY. For example, a PROPERTIES update with sportType HOCKEY
        // triggers a reload, and every other update type is ignored.
        boolean isSensitiveUpdate =
                updateBroadcast.getType().equals(DBUpdate.TYPE.RE_SYNC) ||
                        updateBroadcast.getType().equals(DBUpdate.TYPE.STATUS) ||
                        updateBroadcast.getType().equals(DBUpdate.TYPE.NEW_INCIDENT) ||
                        updateBroadcast.getType().equals(DBUpdate.TYPE.SCORE) ||
                        (sportType.equals(SportType.HOCKEY) && (
                                updateBroadcast.getType().equals(DBUpdate.TYPE.DETAIL_SCORE) ||
                                        updateBroadcast.getType().equals(DBUpdate.TYPE.PROPERTIES)
                        ));

        if ( isSensitiveUpdate ) {
            final long eventId = updateBroadcast.getEventId();

            if (events != null) {
                // A linear scan of the loaded events finds the first one whose id equals the
                // broadcast's event id, or null if none matches.
                Event event = FluentIterable.from(events)
                        .firstMatch(new Predicate<Event>() {
                            @Override
                            public boolean apply(final Event input) {
                                return input.getEventId() == eventId;
                            }
                        })
                        .orNull();
                // Updates for events not in the current list are dropped without reloading
                // anything.
                if ( event != null ) {
                    reloadEvent(event, updateBroadcast);
                }
            }
        }
    }
}
