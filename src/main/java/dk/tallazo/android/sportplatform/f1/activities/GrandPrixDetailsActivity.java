/*
 * Shows one Grand Prix's details and keeps its race events current while the screen is visible.
 * onCreate reads the id, injects bus, storage and API, and adds the details fragment once. onStart
 * loads the Grand Prix from local storage off the main thread, publishes it through
 * grandPrixSubject and starts a ten-second refresh timer. Each tick fetches events from the API,
 * saves them and republishes. onStop cancels the load and the timer.
 */
package dk.tallazo.android.sportplatform.f1.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.WindowCompat;
import android.util.Log;
import android.view.MenuItem;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.F1ServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.DebugTools;
import dk.tallazo.android.sportplatform.f1.fragments.GrandPrixDetailsFragment;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.IGrandPrixInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Activity to display a details page for an F1 Grand Prix; it contains {@link GrandPrixDetailsFragment} with
 * the Grand Prix detailed information.
 */
public class GrandPrixDetailsActivity extends BaseSportActivity implements IGrandPrixInterface {
	private static final String EXTRA_GRAND_PRIX_ID = "EXTRA_ICE_HOCKEY_ID";
	
	/**
	 * Builds the intent onCreate expects: the id travels under EXTRA_GRAND_PRIX_ID and is read
	 * back with -1 as the default.
	 */
	public static Intent newIntentToStart(Context c, int grandPrixId) {
		Intent result = new Intent(c, GrandPrixDetailsActivity.class);
		result.putExtra(EXTRA_GRAND_PRIX_ID, grandPrixId);
		return result;
	}
	
	private int grandPrixId = -1;
	/**
	 * Last Grand Prix delivered on the main thread; refreshEvents sets new events on this same
	 * object from a background thread before republishing it.
	 */
	private GrandPrix grandPrix;
	/**
	 * Null means no refresh is scheduled; startTimer and stopTimer test this so only one timer
	 * runs at a time.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private Subscription loadSubscription;
	
	@Inject Bus bus;
	@Inject DataProvider dataProvider;
	@Inject F1ServiceRestApi api;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// InfoDetailFragment parks its tabs at the window's bottom, so the action bar lies over it.
		supportRequestWindowFeature(WindowCompat.FEATURE_ACTION_BAR_OVERLAY);

		setContentView(R.layout.activity_main);

		grandPrixId = getIntent().getIntExtra(EXTRA_GRAND_PRIX_ID, -1);

		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Injection must come before register because bus is an injected field and stays null
		// until then.
		SportServiceModule.getObjectGraph().inject(this);
		bus.register(this);
		
		// After recreation the fragment manager restores the existing fragment, so adding only on
		// a fresh start avoids a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, GrandPrixDetailsFragment.newInstance(grandPrixId))
					.commit();
		}
	}

	
	public void loadGrandPrix(final int grandPrixId) {
		// Kept so onStop can drop a load still in flight, which stops a late result from
		// republishing or starting the timer after the activity has stopped.
		loadSubscription = Observable.just(grandPrixId)
		.map(new Func1<Integer, GrandPrix>() {
			@Override
			public GrandPrix call(Integer integer) {
				Log.d("rx.test", "GrandPrixDetailsActivity :: map : call " + DebugTools.getThreadName() + " load " + integer);
				return dataProvider.getGrandPrixById(grandPrixId);
			}
		})
		.subscribeOn(Schedulers.newThread())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<GrandPrix>() {
			@Override
			public void call(GrandPrix grandPrix) {
				Log.d("rx.test", "GrandPrixDetailsActivity :: subscribe : call " + DebugTools.getThreadName());
				GrandPrixDetailsActivity.this.grandPrix = grandPrix;
				grandPrixSubject.onNext(grandPrix);
				
				// Polling starts only after this load has set grandPrix, which refreshEvents then
				// updates in place.
				startTimer();
			}
		}, RxUtils.DEFAULT_ERROR_ACTION);
		
	}
	
	public void refreshEvents(final int grandPrixId) {
		Observable.just(grandPrixId)
		.map(new Func1<Integer, GrandPrix>() {
			@Override
			public GrandPrix call(Integer integer) {
				Log.d("rx.test", "GrandPrixDetailsActivity :: map : call " + DebugTools.getThreadName() + " load " + integer);
				// A failed API call is swallowed: the stored events stay as they were and are
				// still checked below, so a network error alone does not end polling.
				try {
					grandPrix.setEvents(api.grandPrixEvents(grandPrixId));
					dataProvider.updateGrandPrix(grandPrix);
				} catch (RetrofitException e) {
					// ignore
				}

				// check if we have race time NOW
				GrandPrix.Event nowEvent = null;
				Date now = Calendar.getInstance().getTime();
				for (GrandPrix.Event event : grandPrix.getEvents()) {
					// Each event's window runs from midnight of its start day to midnight of the
					// next day; Date rolls the overflowing day over, so an event on 31 March gets
					// a window ending at 1 April 00:00.
					Date eventDateOn = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(), event.getStartDate().getDate(), 0, 0, 0);
					Date eventDateOff = new Date(event.getStartDate().getYear(), event.getStartDate().getMonth(), event.getStartDate().getDate()+1, 0, 0, 0);

					if (now.after(eventDateOn) && now.before(eventDateOff)) {
						nowEvent = event;
					}
				}

				// With no event today, polling ends after this refresh; the load on the next
				// onStart starts it again.
				if (nowEvent == null) {
					// no event NOW
					stopTimer();
				}

				return grandPrix;
			}
		})
		.subscribeOn(Schedulers.newThread())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<GrandPrix>() {
			@Override
			public void call(GrandPrix grandPrix) {
				Log.d("rx.test", "GrandPrixDetailsActivity :: subscribe : call " + DebugTools.getThreadName());
				GrandPrixDetailsActivity.this.grandPrix = grandPrix;
				grandPrixSubject.onNext(grandPrix);
			}
		}, RxUtils.DEFAULT_ERROR_ACTION);

	}
	
	
	@Override
    protected void onStart() {
        super.onStart();
	    loadGrandPrix(grandPrixId);
    }

	@Override
	protected void onStop() {
		super.onStop();
		// Together with stopTimer, this halts further loads and scheduled refreshes until onStart
		// runs again.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}
		stopTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * A BehaviorSubject hands its latest value to each new subscriber, so a listener that
	 * subscribes after a load still receives the current Grand Prix.
	 */
	protected BehaviorSubject<GrandPrix> grandPrixSubject = BehaviorSubject.create(grandPrix);


	@Override
	public BehaviorSubject<GrandPrix> getGrandPrixSubject() {
		return grandPrixSubject;
	}


	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					refreshEvents(grandPrixId);
				}
			};
			// With delay 0 and a period of 10000 ms, the first refresh runs at once and then
			// repeats every ten seconds on the Timer's own thread.
			timer.scheduleAtFixedRate(timerTask, 0, 10000);
		}
	}

	private void stopTimer() {
		// A cancelled Timer cannot schedule again, so nulling it lets the next startTimer create a
		// fresh one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
