/*
 * Shows the soccer events of one round of a single tournament, loading them through
 * RoundEventsListLoader and grouping them with RoundEventsGroupedAdapter. The round comes from the
 * fragment arguments and the tournament id from an integer resource. Database update broadcasts
 * for status, score, new incidents or re-sync are matched against the events already in the list,
 * and a matching event is reloaded in place.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.io.eventsbus.DBUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.loaders.RoundEventsListLoader;
import dk.tallazo.android.sportplatform.live.views.adapters.EventsLiveListAdapter;
import dk.tallazo.android.sportplatform.live.views.adapters.RoundEventsGroupedAdapter;

import java.util.Date;

public class EkstraklasaEventsListFragment extends EventsListFragment {
  public static final String TAG = EkstraklasaEventsListFragment.class.getSimpleName();
  private static final String EXTRA_ROUND = TAG + ".EXTRA_ROUND";

  private String mRound;
  private int mTournamentId;

  public static EkstraklasaEventsListFragment newInstance(String round) {
    final EkstraklasaEventsListFragment fragment = new EkstraklasaEventsListFragment();
    fragment.setArguments(arguments(round));
    return fragment;
  }

  public static Bundle arguments(String round) {
    // Base arguments use the soccer sport type and the current date.
    final Bundle arguments = withBaseArgs(SportType.SOCCER, new Date());
    arguments.putString(EXTRA_ROUND, round);
    return arguments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Null when the arguments carry no round, in which case the loader receives null.
    mRound = getArguments().getString(EXTRA_ROUND, null);
    mTournamentId = getResources().getInteger(dk.tallazo.android.sportplatform.R.integer.ekstraklasa_tournament_id);
    AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list");
  }

  @Override
  public EventsLiveListAdapter createListAdapter() {
    return new RoundEventsGroupedAdapter(getActivity(), listView, events);
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {
    return new RoundEventsListLoader(getActivity(), mTournamentId, mRound);
  }

  @Override
  @Subscribe
  public void onDBUpdate(DBUpdateBroadcast updateBroadcast) {
    // Serializes the whole broadcast with Gson on every update, only for the debug log.
    Log.d(TAG, "onDBUpdate: " + new Gson().toJson(updateBroadcast));
    // Other update types are ignored; for the four handled ones only an event already in the list
    // is refreshed, so updates for events outside this round do nothing.
    if (updateBroadcast.getType().equals(DBUpdate.TYPE.RE_SYNC)
      || updateBroadcast.getType().equals(DBUpdate.TYPE.STATUS)
      || updateBroadcast.getType().equals(DBUpdate.TYPE.NEW_INCIDENT)
      || updateBroadcast.getType().equals(DBUpdate.TYPE.SCORE)) {
      long eventId = updateBroadcast.getEventId();
      if (events != null) {
        // firstMatch returns the first event with the broadcast's id, or an absent Optional when
        // none matches.
        Optional<Event> event = FluentIterable.from(events).firstMatch(new Predicate<Event>() {
          @Override
          public boolean apply(final Event input) {
            return input.getEventId() == eventId;
          }
        });
        if (event.isPresent()){
          reloadEvent(event.get(), updateBroadcast);
        }
      }
    }
  }
}
