/*
 * Base for list sections that follow one match event. onAttach finds an IEventManageable source,
 * onCreate fetches the application's Otto bus and DataProvider and registers on the bus, and
 * onActivityCreated subscribes to the source's subject. The first non-null event goes to
 * onEventLoaded and each later one to onEventUpdated. onDestroy undoes the subscription and the
 * bus registration. Subclasses override the two hooks and read the latest event through getEvent.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.app.Activity;
import android.os.Bundle;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.AbsListSectionFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventListSectionFragment extends AbsListSectionFragment
{
	private Event mEvent;
	private IEventManageable mEventManageable;
	private Subscription mSubscription;
	private Bus mEventBus;
	private DataProvider mDataProvider;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A parent fragment that implements the interface takes precedence; only otherwise must
		// the hosting activity implement it, or attaching fails at once with an
		// IllegalStateException.
		if ( getParentFragment() != null && getParentFragment() instanceof IEventManageable )
		{
			mEventManageable = (IEventManageable)getParentFragment();
		}
		else
		{
			if ( !( activity instanceof IEventManageable ) )
			{
				throw new IllegalStateException( activity.getClass().getSimpleName() + " should implement " + IEventManageable.class.getSimpleName() + " interface" );
			}

			mEventManageable = (IEventManageable)activity;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		BaseApplication appRoot = (BaseApplication)getActivity().getApplication();
		mEventBus = appRoot.getEventBus();
		mDataProvider = appRoot.getDataProvider();

		mEventBus.register( this );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		// Runs after onAttach, so mEventManageable is already set. A BehaviorSubject replays its
		// latest value to a new subscriber, so a section added after the event is known still
		// receives it, delivered on the main thread.
		mSubscription = mEventManageable.getEventSubject()
        		.observeOn( AndroidSchedulers.mainThread() )
        		.subscribeOn( Schedulers.computation() )
        		.subscribe( new Action1<Event>() {
	        		@Override
					public void call( Event event ) {
						
						// Null items are ignored and leave mEvent null, so the next non-null item
						// still counts as the first load rather than an update.
						if ( event != null ) {
							if ( mEvent == null ) {
								mEvent = event;
								onEventLoaded( event );
							}
							else {
								mEvent = event;
								// No update type is known at this point, so null is passed.
								onEventUpdated( event, null );
							}
						}
					}
        		}, RxUtils.DEFAULT_ERROR_ACTION );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if ( mSubscription != null ) {
			mSubscription.unsubscribe();
		}

		mEventBus.unregister( this );
	}

	protected void onEventLoaded( Event e ) {}
	protected void onEventUpdated( Event e, DBUpdate.TYPE what ) {}

	protected DataProvider getDataProvider() { return mDataProvider; }
	protected Bus getEventBus() { return mEventBus; }
	public Event getEvent() { return mEvent; }
}
