/*
 * Lists an event's match incidents above a scoreboard and rebuilds the list each time the event
 * loads or updates. For an event with extended data, loadIncidents fetches extended actions from
 * ProStatsAPIAdapter on the computation scheduler. On the main thread it merges them through
 * MatchIncidentsHelper.createRichEvents with the event. Any other event is turned into incidents
 * directly from the event. updateUI replaces the contents of the list the adapter holds and
 * refreshes the scoreboard.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.MatchIncidentsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.EventScoreboardLightView;
import dk.tallazo.android.sportplatform.live.views.adapters.IncidentsRichAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDIncidentsListFragment extends EDBaseFragment {
  @Inject SportServiceRestApi sportService;

  @Inject ProStatsAPIAdapter proStatsRestApi;

  ListView listView;
  EventScoreboardLightView scoreboard;

  IncidentsRichAdapter incidentsAdapter;
  /**
   * Built into incidentsAdapter in onViewCreated; updateUI refills this same list instance.
   */
  List<RichIncidentVO> incidents = new ArrayList();

  public EDIncidentsListFragment() {
    super();
    // Injection runs in the constructor, so both services are set before any lifecycle callback.
    SportServiceModule.getObjectGraph().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment__ed__translation__incidents_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    listView = (ListView) view.findViewById(android.R.id.list);
    scoreboard = (EventScoreboardLightView) view.findViewById(R.id.scoreboard);
    incidentsAdapter = new IncidentsRichAdapter(getActivity(), incidents);
    listView.setAdapter(incidentsAdapter);
  }

  @Override protected void onEventLoaded(Event e) {
    super.onEventLoaded(e);

    loadIncidents(e);
  }

  @Override public void onEventUpdated(Event e, DBUpdate.TYPE what) {
    super.onEventUpdated(e, what);

    // Every update rebuilds the whole list, including a new network fetch when extended data is
    // present.
    loadIncidents(e);
  }

  // Events with extended data get their incidents from ProStats; others are built from the event itself.
  public void loadIncidents(Event e) {
    if (e.getProperties().getHasExtendedData()) {
      Observable.just(e.getEventId()).map(new Func1<Integer, List<ExtendedAction>>() {
        @Override public List<ExtendedAction> call(Integer eventId) {
          List<ExtendedAction> extendedActions;
          try {
            // A blocking call, run on a computation thread. On RetrofitException the error is
            // logged and null is passed on.
            extendedActions = proStatsRestApi.extendedActions(eventId);
          } catch (RetrofitException e) {
            Log.e("ext", e.getMessage(), e);
            extendedActions = null;
          }
          return extendedActions;
        }
      })
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<ExtendedAction>>() {
            @Override public void call(List<ExtendedAction> eas) {
              // Drops a failed fetch (null) and any result that arrives after the fragment has
              // left its activity, since updateUI touches views.
              if (eas != null && isAdded()) {
                // Reads getEvent() when the result arrives instead of using the e passed to
                // loadIncidents.
                updateUI(MatchIncidentsHelper.createRichEvents(getEvent(), eas));
              }
            }
          }, RxUtils.DEFAULT_ERROR_ACTION);

    } else {
      // Runs at once on the calling thread, with no fetch.
      updateUI(MatchIncidentsHelper.createRichEvents(getEvent()));
    }
  }

  public void updateUI(List<RichIncidentVO> pincidents) {
    incidents.clear();
    incidents.addAll(pincidents);
    incidentsAdapter.notifyDataSetChanged();

    // The scoreboard is refreshed with every list rebuild, on both the extended-data path and the
    // direct path.
    scoreboard.updateUI(getEvent());
  }
}
