/*
 * Lists handball events for a date and gender, grouped by tournament, on top of
 * EventsListFragment. The arguments carry the base sport and date plus the gender. loadTournaments
 * fetches the tournaments off the main thread, refills the shared tournaments list and only then
 * starts the loader that brings in the events. The action bar title follows the gender, and
 * database update broadcasts reload a single listed event when their type can change what the list
 * shows.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball;

import android.os.Bundle;
import android.view.View;
import android.support.v7.app.AppCompatActivity;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Gender;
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

public class HandballListFragment extends EventsListFragment {

    /**
     * Bundle key under which withArgs stores the gender and onCreate reads it back.
     */
    private static final String EXTRA_GENDER = "MALE";
    /**
     * Used for the tournament query and the title. onCreate overwrites this default with the
     * argument, which is null when the key is absent.
     */
    private Gender gender = Gender.BOTH;

    public static Bundle withArgs(Date date, Gender gender) {

        // The sport type is also written under "EXTRA_SPORT_TYPE", in addition to whatever
        // withBaseArgs stores.
        Bundle bundle = withBaseArgs(SportType.HANDBALL, date);
        bundle.putSerializable("EXTRA_SPORT_TYPE", SportType.HANDBALL);
        bundle.putSerializable(EXTRA_GENDER, gender);

        return bundle;
    }

    public static EventsListFragment newInstance(Date date, Gender gender) {
        EventsListFragment eventsListFragment = new HandballListFragment();
        eventsListFragment.setArguments(withArgs(date, gender));
        return eventsListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gender = (Gender) getArguments().getSerializable(EXTRA_GENDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a tournaments list the plain sport title is used; otherwise the title depends on
        // the gender, with BOTH falling back to the plain title.
        if (tournaments == null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.sport_handball));
        } else {
            if (gender.equals(Gender.MALE))
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_section_handball_male));
            else if (gender.equals(Gender.FEMALE))
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_section_handball_all));
            else
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.sport_handball));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public EventsGroupedAdapter createListAdapter() {
        // The adapter is given this fragment's events and tournaments lists, so refilling those
        // lists in place is what feeds it new data.
        return new EventsGroupedAdapter(listView, getActivity(), events, tournaments);
    }

    @Override
    protected void showNoResults() {

        // Hides both the spinner and the content and shows only the simple empty label.
        loading.setVisibility(View.INVISIBLE);
        content.setVisibility(View.INVISIBLE);
        tvSimpleEmptyLabel.setVisibility(View.VISIBLE);
    }


    @Override
    protected void loadTournaments() {

        // Observable.just(false) passes false as the isTop argument. The query runs on the
        // computation scheduler, and the result is handled on the main thread.
        tournamentsSubscription = Observable.just(false)
                .map(new Func1<Boolean, List<Tournament>>() {
                    @Override
                    public List<Tournament> call(Boolean isTop) {
                        return dataProvider.getTournaments(sportType, isTop, gender);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Tournament>>() {
                    @Override
                    public void call(List<Tournament> trmnts) {
                        // The list is cleared and refilled rather than replaced, so the adapter
                        // keeps seeing the same list object.
                        tournaments.clear();
                        tournaments.addAll(trmnts);
                        // Events are loaded by loader 0, with this fragment as its callbacks, and
                        // only after the tournaments arrive. initLoader reuses an existing loader
                        // with that id rather than restarting it.
                        getLoaderManager().initLoader(0, null, HandballListFragment.this);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Override
    @Subscribe
    public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
        // Reload the event only for update types that affect the list
        boolean isSensitiveUpdate = false;
        // RE_SYNC, STATUS, NEW_INCIDENT and SCORE always count. DETAIL_SCORE and PROPERTIES count
        // only when sportType is HANDBALL, and every other type is ignored.
        if (updateBroadcast.getType().equals(DBUpdate.TYPE.RE_SYNC) ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.STATUS) ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.NEW_INCIDENT) ||
                updateBroadcast.getType().equals(DBUpdate.TYPE.SCORE) ||
                (sportType.equals(SportType.HANDBALL) && (updateBroadcast.getType().equals(DBUpdate.TYPE.DETAIL_SCORE) || updateBroadcast.getType().equals(DBUpdate.TYPE.PROPERTIES)))) {
            isSensitiveUpdate = true;
        }
        if (isSensitiveUpdate) {
            final long eventId = updateBroadcast.getEventId();
            if (events != null) {
                // For example, a SCORE update for event 42 reloads the first listed event whose id
                // is 42. If no event matches, or events is null, nothing happens.
                Optional<Event> eventOptional = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
                    @Override
                    public boolean apply(Event input) {
                        return input.getEventId() == eventId;
                    }
                });
                if (eventOptional.isPresent()) {
                    reloadEvent(eventOptional.get(), updateBroadcast);
                }
            }
        }
    }
}
