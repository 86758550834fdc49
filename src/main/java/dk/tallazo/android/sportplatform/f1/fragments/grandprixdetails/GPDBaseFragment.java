/*
 * Base fragment for grand prix detail screens: it passes subclasses the grand prix pushed by the
 * host activity, along with the previous, current and next sessions worked out from its event
 * list. The host must implement IGrandPrixInterface. onCreate injects the fields and registers on
 * the bus, onActivityCreated subscribes to the host's subject, and onDestroy undoes both. The
 * first non-null grand prix goes to onGrandPrixLoaded and later ones go to onGrandPrixUpdated;
 * subclasses override these to redraw and call super to keep the cached fields current.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix.Event;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GPDBaseFragment extends Fragment {

	protected static final String	EXTRA_GRAND_PRIX_ID	= "EXTRA_ICE_HOCKEY_ID";

	@Inject
	protected DataProvider			dataProvider;

	@Inject
	protected Bus					grandPrixBus;

	protected Subscription			subscription;

	protected IGrandPrixInterface	grandPrixInterface;

	/**
	 * Stays null until the first non-null grand prix arrives; the subscriber checks it to choose
	 * between the loaded and updated callbacks.
	 */
	private GrandPrix				grandPrix			= null;

	private Event					eventPrevious;
	private Event					eventCurrent;
	private Event					eventNext;

	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails fast with an Error when the host does not implement IGrandPrixInterface, because
		// onActivityCreated subscribes through it.
		if (!(activity instanceof IGrandPrixInterface)) {
			throw new Error("yo");
		}
		this.grandPrixInterface = (IGrandPrixInterface) activity;
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before register, because register dereferences grandPrixBus.
		SportServiceModule.getObjectGraph().inject(this);
		grandPrixBus.register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Upstream work runs on the computation scheduler and the callback runs on the main
		// thread, so subclasses can touch views. Because the host exposes a BehaviorSubject, a
		// grand prix it has already emitted is delivered at once on subscribe.
		subscription = grandPrixInterface
				.getGrandPrixSubject()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.computation())
				.subscribe(new Action1<GrandPrix>() {
					@Override
					public void call(GrandPrix grandPrix) {
						if (grandPrix != null) {
							Event eventCurrent = getCurrentEvent(grandPrix);
							Event eventPrevious = getPreviousEvent(grandPrix, eventCurrent);
							Event eventNext = getNextEvent(grandPrix, eventCurrent);

							if (GPDBaseFragment.this.grandPrix == null) {
								GPDBaseFragment.this.grandPrix = grandPrix;
								onGrandPrixLoaded(grandPrix, eventPrevious, eventCurrent, eventNext);

							} else {
								// Updates coming from the subject carry no DBUpdate type, so what
								// is null here.
								onGrandPrixUpdated(grandPrix, eventPrevious, eventCurrent, eventNext, null);
							}
						}

					}
				}, RxUtils.DEFAULT_ERROR_ACTION);
	}

	protected void onGrandPrixLoaded(GrandPrix gp, Event eventPrevious, Event eventCurrent, Event eventNext) {
		this.grandPrix = gp;
		this.eventCurrent = eventCurrent;
		this.eventNext = eventNext;
		this.eventPrevious = eventPrevious;
	}

	public void onGrandPrixUpdated(GrandPrix gp, Event eventPrevious, Event eventCurrent, Event eventNext, DBUpdate.TYPE what) {
		this.grandPrix = gp;
		this.eventCurrent = eventCurrent;
		this.eventNext = eventNext;
		this.eventPrevious = eventPrevious;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Still null if onActivityCreated never ran.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		grandPrixBus.unregister(this);
	}

	@Deprecated
	public GrandPrix getGrandPrix() {
		if (this.grandPrix == null) {
			throw new IllegalAccessError("Event is not loaded yet. Use event after onEventLoaded");
		}
		return grandPrix;
	}

	/**
	 * The int id is boxed to an Integer and stored as a Serializable under EXTRA_GRAND_PRIX_ID.
	 */
	public static Bundle createArguments(int id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_GRAND_PRIX_ID, id);
		return bundle;
	}

	/**
	 * With no current session, only a FINISHED last event counts as previous, as after the race
	 * ends. Otherwise it is the event just before the current one in list order, or null when the
	 * current one is first.
	 */
	private Event getPreviousEvent(GrandPrix gp, Event currentEvent) {
		Event previousEvent = null;

		if (gp == null || gp.getEvents() == null || gp.getEvents().size() == 0) {
			previousEvent = null;
		} else if (currentEvent == null) {
			Event lastEvent = gp.getEvents().get(gp.getEvents().size() - 1);
			if (lastEvent.getStatus() == Event.Status.FINISHED) {
				previousEvent = lastEvent;
			}

		} else {
			int curEventPos = gp.getEvents().indexOf(currentEvent);
			if (curEventPos == 0) {
				previousEvent = null;

			} else {
				previousEvent = gp.getEvents().get(curEventPos - 1);

			}
		}
		return previousEvent;

	}

	/**
	 * With no current session, the first event is next only while it is NOT_STARTED, as before the
	 * weekend starts. Otherwise it is the event after the current one, or null when the current
	 * one is last.
	 */
	private Event getNextEvent(GrandPrix gp, Event currentEvent) {
		Event nextEvent = null;

		if (gp == null || gp.getEvents() == null || gp.getEvents().size() == 0) {
			nextEvent = null;
		} else if (currentEvent == null) {
			Event firstEvent = gp.getEvents().get(0);
			if (firstEvent.getStatus() == Event.Status.NOT_STARTED) {
				nextEvent = firstEvent;
			}

		} else {
			int curEventPos = gp.getEvents().indexOf(currentEvent);
			if (curEventPos == gp.getEvents().size() - 1) {
				nextEvent = null;

			} else {
				nextEvent = gp.getEvents().get(curEventPos + 1);

			}

		}
		return nextEvent;
	}

	/**
	 * Considers only events whose start date falls on today's calendar day. An IN_PROGRESS one
	 * wins at once; otherwise the result moves to each later same-day event until it holds a
	 * NOT_STARTED one, which stops the scan. For example, today's P3 FINISHED then QUALIFICATION
	 * NOT_STARTED yields QUALIFICATION, P3 FINISHED alone yields P3, and no event today yields
	 * null.
	 */
	private Event getCurrentEvent(GrandPrix gp) {

		if (gp == null || gp.getEvents() == null || gp.getEvents().size() == 0) {
			return null;
		} else {
			Event result = null;
			Date currentDate = Calendar.getInstance().getTime();

			for (Event event : gp.getEvents()) {
				// The window runs from local midnight of the start day to the next midnight. Date
				// normalizes the day+1 argument into the next month or year when needed, and an
				// instant exactly at midnight falls outside because after and before are strict.
				Date eventDateOn = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(),
						event.getStartDate().getDate(), 0, 0, 0);
				Date eventDateOff = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(),
						event.getStartDate().getDate() + 1, 0, 0, 0);

				if (currentDate.after(eventDateOn) && currentDate.before(eventDateOff)) {
					if (event.getStatus() == Event.Status.IN_PROGRESS) {
						result = event;
						break;
					} else if (result != null && result.getStatus() == Event.Status.NOT_STARTED) {
						break;
					}
					result = event;
				}
			}
			return result;
		}

	}

}
