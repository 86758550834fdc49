/*
 * Loads the tennis players' form for an event and shows each player's recent matches in a nested
 * list. loadEvents fetches a TennisPlayersForm on a computation thread, flattens it into adapter
 * items, and hands them to the inherited list adapter on the main thread. The adapter is filled
 * only while it is empty, so a repeated load leaves the rows already shown as they are.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.TennisPlayersForm;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLastMatchesFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TennisLastMatchesFragment extends EDFormLastMatchesFragment {

    @Override
    protected void loadEvents( final Event event ) {
        // subscribeOn moves both the network fetch and the flattening step off the main thread;
        // the error action at the end receives anything either map throws.
        Observable.just(event.getEventId())
                .subscribeOn(Schedulers.computation())
                .map(new Func1<Integer, TennisPlayersForm>() {
                    @Override
                    public TennisPlayersForm call(Integer integer) {
                        TennisPlayersForm data;
                        try {
                            data = predictionService.tennisPlayersForm(getEvent().getEventId());
                        } catch (RetrofitException e) {
                            // A RetrofitException is logged and turned into a null form instead of
                            // ending the stream with an error.
                            Log.e("test", e.getMessage(), e);
                            data = null;
                        }
                        return data;
                    }
                })
                .map(new Func1<TennisPlayersForm, List<EDFormLastMatchesFragment.NestedListEventAdapter.Item>>() {
                    @Override
                    public List<NestedListEventAdapter.Item> call(TennisPlayersForm form) {
                        // Builds one flat list in a fixed order: the home title row created with
                        // 0, each home event with 1, then the away title row and each away event.
                        // For example, 3 home and 2 away matches give 7 items, with the two titles
                        // at positions 0 and 4.
                        List<EDFormLastMatchesFragment.NestedListEventAdapter.Item> items = new ArrayList<EDFormLastMatchesFragment.NestedListEventAdapter.Item>();
                        items.add(new EDFormLastMatchesFragment.NestedListEventAdapter.Item(0, mHomeTeamTitle));
                        items.addAll(FluentIterable.from(form.getHome().getEvents()).transform(new Function<Event, NestedListEventAdapter.Item>() {
                            @Override
                            public NestedListEventAdapter.Item apply(Event input) {
                                return new NestedListEventAdapter.Item(1, input);
                            }
                        }).toList());
                        items.add(new EDFormLastMatchesFragment.NestedListEventAdapter.Item(0, mAwayTeamTitle));
                        items.addAll(FluentIterable.from(form.getAway().getEvents()).transform(new Function<Event, NestedListEventAdapter.Item>() {
                            @Override
                            public NestedListEventAdapter.Item apply(Event input) {
                                return new NestedListEventAdapter.Item(1, input);
                            }
                        }).toList());
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<NestedListEventAdapter.Item>>() {
                    @Override
                    public void call(final List<NestedListEventAdapter.Item> items) {

                        // This runs on the main thread because of observeOn, so the adapter can be
                        // changed here.
                        NestedListEventAdapter adapter = (NestedListEventAdapter) getListSectionLayout().getAdapter();
                        // Filling only an empty adapter keeps a second delivery from appending
                        // duplicate rows, and notifyShowed is reached only on that first fill.
                        if (adapter.isEmpty()) {
                            adapter.addAll(items);
                            notifyShowed();
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

}
