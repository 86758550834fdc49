/*
 * Shows a soccer event's momentum graph and its latest incident, and keeps both fresh while the
 * match is live. Loading an event or receiving an update runs two independent fetches through the
 * injected ProStatsAPIAdapter. startLoad fetches momentum points and loadIncidents fetches
 * extended actions. Each runs on a computation thread and delivers its result on the main thread
 * to the shared MometumScrollableView. While the event is live and the fragment is resumed, a
 * Timer repeats both fetches every 30 seconds. onPause cancels that timer and onResume starts it
 * again. The share button snapshots the graph container and shares the file together with the
 * event.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.utils.SharingManager;
import dk.tallazo.android.sportplatform.core.utils.SnapshotMaker;
import dk.tallazo.android.sportplatform.core.utils.SnapshotSaver;
import dk.tallazo.android.sportplatform.core.utils.Snapshotable;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.core.views.momentum.MomentumPoint;
import dk.tallazo.android.sportplatform.core.views.momentum.MometumScrollableView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDTranslationFragment;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDExtMomentumFragment extends EventSectionFragment implements Snapshotable {
	/**
	 * Polling period in milliseconds, so a live event is reloaded every 30 seconds.
	 */
	private static final long UPDATE_TIMER_TIMEOUT = 30000;
	@Inject
	ProStatsAPIAdapter proStatsAPI;

	/**
	 * Null means no polling is running; startUpdateTimerIfNeeded checks for null so that at most
	 * one timer exists, and stopTimer resets it to null so polling can start again.
	 */
	Timer mUpdateTimer;

	MometumScrollableView mometumScrollableView;
	/**
	 * Filled with the display size in onActivityCreated; startLoad uses widthPixels to decide how
	 * far to scroll the graph.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	private View graphContainer;

	/**
	 * Stays null if the layout has no R.id.text view, which is why updateTextIncidents checks it
	 * first.
	 */
	TextView lastIncident;

	public EDExtMomentumFragment() {
		// Injection runs in the constructor, so proStatsAPI is set before any lifecycle callback
		// can trigger a load.
		SportServiceModule.getObjectGraph().inject(this);
	}

	@Override
	protected void onButtonClick() {
		super.onButtonClick();

		OpenDetailsHelper.with(getActivity())
				.open(EDTranslationFragment.class, EDTranslationFragment.withArgs(SportType.SOCCER), getEvent());
	}

	@Override
	protected void onSectionLayoutCreated(SectionLayout layout) {
		super.onSectionLayoutCreated(layout);
		View view = layout.inflateBodyView(R.layout.fragment__ed__live__ext__momentum);

		mometumScrollableView = (MometumScrollableView) view.findViewById(R.id.momentum_scrollable_view);
		graphContainer = view.findViewById(R.id.graph_container);
		lastIncident = (TextView) view.findViewById(R.id.text);

		View share = view.findViewById(R.id.share);
		// The share button is optional in the layout; without it no snapshot sharing is offered.
		if (share != null) {
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The snapshot comes from makeSnapshot, which captures only graphContainer;
					// the saved file is then shared along with the current event.
					SnapshotSaver.with(getActivity()).saveSnapshot(EDExtMomentumFragment.this, new SnapshotSaver.OnSnapshotSavedListener() {
						@Override
						public void onSnapshotSaved(File file) {
							SharingManager.with(getActivity())
									.share(getEvent(), file);
						}
					});
				}
			});
		}
		layout.setButtonText(R.string.button_show_all_incidents);
		layout.setButtonEnabled(true);
		// The section starts out marked empty, and startLoad calls notifyShowed only once momentum
		// points actually arrive.
		notifyEmpty();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public void onEventUpdated(Event e, DBUpdate.TYPE what) {
		super.onEventUpdated(e, what);
		// Every event update triggers both fetches, whether or not the timer is running, so a live
		// update can cause extra loads between timer ticks.
		startLoad(e.getEventId());
		loadIncidents(e.getEventId());
	}

	@Override
	protected void onEventLoaded(Event e) {
		super.onEventLoaded(e);
		// a freshly started timer loads immediately, so load here only otherwise
		boolean wasStarted = startUpdateTimerIfNeeded();

		// Without a new timer, either because polling already runs or because the event is not
		// live, both fetches run once here.
		if (!wasStarted) {
			startLoad(e.getEventId());
			loadIncidents(e.getEventId());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes polling that onPause stopped; this has no effect until an event is loaded and
		// live.
		startUpdateTimerIfNeeded();
	}

	@Override
	public void onPause() {
		// The timer is stopped before super.onPause so that no further ticks start loads for a
		// paused fragment.
		stopTimer();
		super.onPause();
	}

	private boolean startUpdateTimerIfNeeded() {
		// Delay 0 and period UPDATE_TIMER_TIMEOUT make the first tick run at once on the Timer's
		// own thread and then every 30 seconds.
		if (mUpdateTimer == null && getEvent() != null && getEvent().isLive()) {

			mUpdateTimer = new Timer();
			mUpdateTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Once the event is no longer live, the task cancels its own timer; because
					// the field goes back to null, a later resume with a live event could start
					// polling again.
					if (getEvent().isLive()) {
						Log.i("test", "reload by timer !");
						startLoad(getEvent().getEventId());
						loadIncidents(getEvent().getEventId());
					} else {
						stopTimer();
					}
				}
			}, 0, UPDATE_TIMER_TIMEOUT);

			return true;
		} else {
			return false;
		}
	}

	private void stopTimer() {
		if (mUpdateTimer != null) {
			// cancel drops future ticks and purge clears cancelled tasks from the queue; nulling
			// the field lets startUpdateTimerIfNeeded create a fresh timer later.
			mUpdateTimer.cancel();
			mUpdateTimer.purge();
			mUpdateTimer = null;
		}
	}

	/**
	 * A RetrofitException is logged and turned into a null list, which the subscriber ignores; any
	 * other error reaches RxUtils.DEFAULT_ERROR_ACTION. The isAdded check drops results that
	 * arrive after the fragment has detached.
	 */
	public void loadIncidents(int peventId) {
		Observable.just(peventId).map(new Func1<Integer, List<ExtendedAction>>() {
			@Override
			public List<ExtendedAction> call(Integer eventId) {
				List<ExtendedAction> result = null;
				try {
					result = proStatsAPI.extendedActions(eventId);
				} catch (RetrofitException e) {
					Log.e("ext", e.getMessage(), e);
				}
				return result;
			}
		}).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new Action1<List<ExtendedAction>>() {
			  @Override
			  public void call(List<ExtendedAction> actions) {
				  if (actions != null && isAdded()) {
					  mometumScrollableView.updateIncidents(getEvent(), actions);
					  updateTextIncidents(getEvent(), actions);
				  }
			  }
		  }, RxUtils.DEFAULT_ERROR_ACTION);
	}

	/**
	 * Works like loadIncidents but for momentum points. A null result, caused by a logged
	 * RetrofitException, or a detached fragment leaves the graph and the section state unchanged.
	 */
	public void startLoad(int peventId) {
		Observable.just(peventId).map(new Func1<Integer, List<MomentumPoint>>() {
			@Override
			public List<MomentumPoint> call(Integer eventId) {
				List<MomentumPoint> result = null;
				try {
					result = proStatsAPI.momentum(eventId);
				} catch (RetrofitException e) {
					Log.e("ext", e.getMessage(), e);
				}
				return result;
			}
		}).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new Action1<List<MomentumPoint>>() {
			  @Override
			  public void call(List<MomentumPoint> points) {
				  if (points != null && isAdded()) {
					  mometumScrollableView.updateWithGraph(getEvent(), points);
					  notifyShowed();

					  // After one second, the graph scrolls so the current minute sits about 70%
					  // across the screen. For example, at minute 90 with a 20 px minute width and
					  // a 1080 px screen, px = 1800 - 756 = 1044.
					  mometumScrollableView.postDelayed(new Runnable() {
						  @Override
						  public void run() {
							  if (mometumScrollableView != null && isAdded()) {
								  int px = getEvent().getMinutes() * getResources().getDimensionPixelSize(R.dimen.momentum_1min_width)
										  - Math.round(metrics.widthPixels * 0.7f);
								  // Early in a match the offset is zero or negative (minute 30
								  // gives 600 - 756 = -156), so the graph stays at its start.
								  if (px > 0) {
									  mometumScrollableView.smoothScrollTo(px, 0);
								  }
							  }
						  }
					  }, 1000);
				  }
			  }
		  }, RxUtils.DEFAULT_ERROR_ACTION);
	}

	public void updateTextIncidents(Event event, List<ExtendedAction> actions) {
		if (lastIncident != null) {
			// Takes the last action in list order; an empty list yields null and hides the text
			// view.
			ExtendedAction ea = FluentIterable.from(actions).last().orNull();
			if (ea != null) {
				String s = ImageResourceHelper.getInstance().getExtendedActionText(event, ea);
				// A positive minute is prefixed, so minute 23 gives "23' " followed by the action
				// text; minute 0 or below shows the text alone.
				if (ea.min > 0) {
					s = ea.min + "' " + s;
				}
				lastIncident.setText(s);
				lastIncident.setVisibility(View.VISIBLE);
			} else {
				lastIncident.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public Bitmap makeSnapshot() {
		return SnapshotMaker.makeSnapshot(graphContainer);
	}
}
