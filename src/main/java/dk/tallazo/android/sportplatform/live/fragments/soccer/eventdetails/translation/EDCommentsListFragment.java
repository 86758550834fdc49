/*
 * Shows the event's comments in a list under a scoreboard. When the event loads, a live event
 * starts a poll every 10 seconds on a one-thread scheduled executor, and any other event is
 * fetched once. loadComments makes the blocking service call on the computation scheduler. Back on
 * the main thread it replaces the contents of commentList, the list the adapter was built over.
 * Polling stops when an update reports the event finished, and onDestroy cancels it and shuts the
 * executor down.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.TjekscoresService;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.Comment;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.DataList;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.EventScoreboardLightView;
import dk.tallazo.android.sportplatform.live.views.adapters.LiveCommentsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDCommentsListFragment extends EDBaseFragment {
  /**
   * Handle to the current fixed-rate poll. It is cancelled before each new schedule, so reloading
   * an event does not start a second poll.
   */
  RunnableScheduledFuture updateTimerHandler;

  /**
   * Single-thread pool that runs the polling task. It is shut down in onDestroy.
   */
  ScheduledExecutorService updateExecutor;

  @Inject TjekscoresService tjekscoresService;

  ListView listView;
  EventScoreboardLightView scoreboard;

  ArrayAdapter<Comment> commentsAdapter;
  /**
   * The adapter is created over this list in onViewCreated. loadComments clears and refills it
   * instead of assigning a new list.
   */
  List<Comment> commentList = new ArrayList();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injects tjekscoresService here, before any event callback can start a load.
    SportServiceModule.getObjectGraph().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment__ed__translation__comments_list, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = (ListView) view.findViewById(android.R.id.list);
    scoreboard = (EventScoreboardLightView) view.findViewById(R.id.scoreboard);

    commentsAdapter = new LiveCommentsAdapter(getActivity(), commentList);
    listView.setAdapter(commentsAdapter);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // cancel(true) also interrupts a poll that is running at that moment.
    if (updateTimerHandler != null) {
      updateTimerHandler.cancel(true);
    }
    if (updateExecutor != null) {
      updateExecutor.shutdownNow();
    }
  }

  @Override public void onEventLoaded(Event e) {
    super.onEventLoaded(e);
    scoreboard.updateUI(e);

    if (updateTimerHandler != null) {
      updateTimerHandler.cancel(true);
    }
    if (e.isLive()) {
      // Created the first time it is needed and reused by later reloads.
      if (updateExecutor == null) {
        updateExecutor = Executors.newScheduledThreadPool(1);
      }
      // An initial delay of 0 loads comments at once, then again every 10 seconds.
      updateTimerHandler =
          (RunnableScheduledFuture) updateExecutor
              .scheduleAtFixedRate(updateTimer, 0, 10, TimeUnit.SECONDS);
    } else {
      // A non-live event is loaded once and never polled.
      loadComments(e.getEventId());
    }
  }

  @Override public void onEventUpdated(Event e, DBUpdate.TYPE what) {
    super.onEventUpdated(e, what);
    scoreboard.updateUI(e);

    // Only the poll is cancelled; the executor stays alive until onDestroy.
    if (e.isFinished()) {
      if (updateTimerHandler != null) {
        updateTimerHandler.cancel(true);
      }
    }
  }

  /**
   * Runs on the executor thread. It only starts loadComments, which moves its own work onto Rx
   * schedulers. It is skipped while there is no event or the fragment is detached.
   */
  final Runnable updateTimer = new Runnable() {
    public void run() {
      // ** update UI
      if (event != null && !isDetached()) {
        loadComments(event.getEventId());
      }
    }
  };

  private void loadComments(int eventId) {
    // Wrapping the id lets the blocking call in map run off the main thread, while the subscriber
    // runs on the main thread.
    Observable.just(eventId).map(new Func1<Integer, List<Comment>>() {
      @Override public List<Comment> call(Integer eventId) {
        try {
          Log.i("test", "load comment " + eventId);

          DataList<Comment> comments;

          // Compares the ISO 3166 three-letter country code of the default locale with Denmark's.
          // A da_DK device gives "dnk" on both sides and requests with 1, while en_US gives "usa"
          // and requests with 3.
          if (Locale.getDefault().getISO3Country().toLowerCase().equals(new Locale("da", "DK").getISO3Country().toLowerCase()))
          {
            comments = tjekscoresService.comments(eventId, 1);
          } else {
            comments = tjekscoresService.comments(eventId, 3);
          }

          // A null response and a RetrofitException both end at return null.
          if (comments != null) {
            return comments.getDatalist();
          }
        } catch (RetrofitException e) {
          // TODO: handle error
        }
        return null;
      }
    })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Comment>>() {
          @Override public void call(List<Comment> incidentRoots) {
            // null means a failed or empty fetch; the list on screen is left as it was.
            if (incidentRoots == null) {
              return;
            }
            Log.i("test", "load comment ok " + incidentRoots.size());
            commentList.clear();
            commentList.addAll(incidentRoots);
            commentsAdapter.notifyDataSetChanged();
          }
        }, RxUtils.DEFAULT_ERROR_ACTION);
  }
}
