/*
 * Lists basketball events for one date. The arguments carry the BASKET sport type, and after view
 * creation the action bar title is set when an action bar exists. Tournaments are fetched on a
 * background thread and copied into the shared list, and only then is loader 0 started to load
 * events. Otto database broadcasts of score-related types reload the matching listed event, and an
 * empty result shows a simple label.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket;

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

public class BasketListFragment extends EventsListFragment {

    public static Bundle withArgs(Date date) {
        // withBaseArgs already receives BASKET; the sport type is then also stored explicitly
        // under EXTRA_SPORT_TYPE.
        Bundle bundle = EventsListFragment.withBaseArgs(SportType.BASKET, date);
        bundle.putSerializable("EXTRA_SPORT_TYPE", SportType.BASKET);
        return bundle;
    }

    public static EventsListFragment newInstance(Date date) {
        EventsListFragment soccerEventsListFragment = new BasketListFragment();
        Bundle arguments = withArgs(date);
        soccerEventsListFragment.setArguments(arguments);
        return soccerEventsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Basket_live_list");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is an AppCompatActivity, otherwise it throws a
        // ClassCastException; the title is set only when an action bar is present.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_all_leagues));
        }
    }

    @Override
    public EventsGroupedAdapter createListAdapter() {
        // The adapter receives the parent's listView, events and tournaments fields.
        return new EventsGroupedAdapter(listView, getActivity(), events, tournaments);
    }

    @Override
    protected void showNoResults() {
        // Hides the spinner and the content and shows the empty label; INVISIBLE keeps the hidden
        // views' layout space.
        loading.setVisibility(View.INVISIBLE);
        content.setVisibility(View.INVISIBLE);
        tvSimpleEmptyLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadTournaments() {
        // just(false) emits a single false value, so the map calls getTournaments(sportType,
        // false) on the computation scheduler and the result arrives on the main thread.
        tournamentsSubscription = Observable
                .just(false)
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
                        // Clearing and refilling keeps the same list object the adapter was built
                        // with.
                        tournaments.clear();
                        tournaments.addAll(trmnts);
                        // Events start loading only after tournaments are in place. initLoader
                        // reuses an existing loader with id 0 rather than creating another, and on
                        // error the loader is never started.
                        getLoaderManager().initLoader(0, null, BasketListFragment.this);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }


    @Override
    @Subscribe
    public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
        // Re-sync, status, new-incident and score updates always qualify. Detail-score and
        // properties updates qualify only when sportType is BASKET; for example, a PROPERTIES
        // update counts here but would not for any other sport type.
        boolean isSensitiveUpdate = updateBroadcast.getType().equals(DBUpdate.TYPE.RE_SYNC) ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.STATUS) ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.NEW_INCIDENT) ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.SCORE) ||
                (sportType.equals(SportType.BASKET) && (updateBroadcast.getType().equals(DBUpdate.TYPE.DETAIL_SCORE) || updateBroadcast.getType().equals(DBUpdate.TYPE.PROPERTIES)));

        if (isSensitiveUpdate) {
            final long eventId = updateBroadcast.getEventId();
            // events may still be null before the first load, in which case the update is ignored.
            if (events != null) {

                // Linear search for the first event whose id matches the broadcast. If none
                // matches, orNull returns null and nothing is reloaded.
                Event event = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                    @Override
                    public boolean apply(Event input) {
                        return input.getEventId() == eventId;
                    }
                }).orNull();

                if (event != null) {
                    reloadEvent(event, updateBroadcast);
                }
            }
        }
    }

}
