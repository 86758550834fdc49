/*
 * Lists tennis events, filtered by tournament ids and gender, on top of EventsListFragment.
 * withArgs and newInstance pack the date, ids and gender into the arguments, and onCreate reads
 * them back; both are handed to TennisEventGroupedAdapter. onResume picks the action bar title
 * from the ids. loadTournaments fetches tournaments off the main thread and then starts the list
 * loader. onDBUpdate, an Otto subscriber, reloads a listed event when a relevant update for it
 * arrives.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis;

import android.os.Bundle;
import android.view.View;
import android.support.v7.app.AppCompatActivity;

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
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment;
import dk.tallazo.android.sportplatform.live.views.adapters.EventsGroupedAdapter;
import dk.tallazo.android.sportplatform.live.views.adapters.TennisEventGroupedAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TennisListFragment extends EventsListFragment {

    /**
     * Bundle key under which withArgs stores the Gender and onCreate reads it back.
     */
    private static final String EXTRA_GENDER = "MALE";

    private static final String TOURNAMENT_IDS = "TOURNAMENT_IDS";

    /**
     * Replaced in onCreate by the argument value, which is null if the arguments hold none.
     */
    private Gender gender = Gender.BOTH;

    ArrayList<Integer> tournamentIds;

    public TennisListFragment() {
      // Created here so it is never null; it stays empty unless onCreate gets exactly two ids.
      this.tournamentIds = new ArrayList<Integer>();
    }


    public static Bundle withArgs(Date date, int[] tournamentIdArray, Gender gender)
    {


      Bundle bundle = EventsListFragment.withBaseArgs(SportType.TENNIS, date);
      bundle.putIntArray(TOURNAMENT_IDS, tournamentIdArray);
      bundle.putSerializable(EXTRA_GENDER, gender);
      bundle.putSerializable("EXTRA_SPORT_TYPE", SportType.TENNIS);
      return bundle;
    }


    public static EventsListFragment newInstance(Date date, int[] tournamentIdArray, Gender which) {
        EventsListFragment eventsListFragment = new TennisListFragment();
        eventsListFragment.setArguments(withArgs(date, tournamentIdArray, which));
        return eventsListFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getSerializable yields null when no gender was stored, and that null is what reaches the
        // adapter.
        gender = (Gender) getArguments().getSerializable(EXTRA_GENDER);
        int[] array = bundle.getIntArray(TOURNAMENT_IDS);
        // Only arrays of exactly two ids are taken, e.g. [152, 7]; [152] or [1, 2, 3] leave the
        // list empty, so onResume shows the plain tennis title.
        if (array != null && array.length == 2 )
        {
          tournamentIds.add(array[0]);
          tournamentIds.add(array[1]);
        }
     }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public EventsGroupedAdapter createListAdapter() {
        return new TennisEventGroupedAdapter(listView, getActivity(), events, tournaments, tournamentIds, gender);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no tournament ids the block is skipped and the general tennis title is set below.
        if (tournamentIds.size() != 0)
        {
          boolean isWTA = false;
          // Ends true if any id equals ENET_WTA_ID (152) and stops at that match. For example,
          // [152, 7] gives the WTA title and [5, 7] gives ATP.
          for (int i = 0; i < tournamentIds.size(); i++ ) {
            if (tournamentIds.get(i) == TennisTabWorldRankFragment.ENET_WTA_ID )
              isWTA = true;
            else
              isWTA = false;
            if (isWTA)
              break;
          }
          // Each branch returns right after setting its title, so the general title below is only
          // for the empty-list case.
          if (isWTA)
          {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.tennis_wta_tournaments);
            return;
          }
          else
          {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.tennis_atp_tournaments);
            return;
          }
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.tennis_title));

    }

    @Override
    protected void showNoResults() {
      // INVISIBLE rather than GONE keeps the hidden views' layout space while only the empty label
      // is shown.
      loading.setVisibility(View.INVISIBLE);
      content.setVisibility(View.INVISIBLE);
      tvSimpleEmptyLabel.setVisibility(View.VISIBLE);

    }


    @Override
    protected void loadTournaments() {
        // The false emitted here becomes the isTop argument of getTournaments.
        tournamentsSubscription = Observable.just(false).map(new Func1<Boolean, List<Tournament>>() {
            @Override
            public List<Tournament> call(Boolean isTop) {
                return dataProvider.getTournaments(sportType, isTop);
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Tournament>>() {
                    @Override
                    public void call(List<Tournament> loadedTournaments) {
                        tournaments.clear();
                        tournaments.addAll(loadedTournaments);
                        // The loader starts only after tournaments are filled, so the list is
                        // built with them present; initLoader reuses an existing loader with id 0
                        // if one is there.
                        getLoaderManager().initLoader(0, null, TennisListFragment.this);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    @Subscribe
    @Override
    public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
      boolean isSensitiveUpdate = false;
      // Resync, status, new-incident and score updates always count; detail-score and properties
      // updates count only when sportType is TENNIS.
      if (updateBroadcast.getType().equals(DBUpdate.TYPE.RE_SYNC) || updateBroadcast.getType().equals(DBUpdate.TYPE.STATUS)
              || updateBroadcast.getType().equals(DBUpdate.TYPE.NEW_INCIDENT)
              || updateBroadcast.getType().equals(DBUpdate.TYPE.SCORE)
              || (sportType.equals(SportType.TENNIS) && (updateBroadcast.getType().equals(DBUpdate.TYPE.DETAIL_SCORE) || updateBroadcast.getType().equals(DBUpdate.TYPE.PROPERTIES)))) {
        isSensitiveUpdate = true;
      }
      if (isSensitiveUpdate) {
        final long eventId = updateBroadcast.getEventId();
        if (events != null) {
          // Takes the first listed event with the update's id; if none matches, orNull gives null
          // and nothing is reloaded.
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
