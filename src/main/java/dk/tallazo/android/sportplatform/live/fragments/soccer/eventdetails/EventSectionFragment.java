/*
 * Base for single-body sections that follow one match event, with the same wiring as the list
 * variant. onAttach picks the event source, preferring a parent fragment over the activity.
 * onCreate pulls the bus and DataProvider from BaseApplication and registers, and
 * onActivityCreated subscribes to the source's BehaviorSubject. The first non-null event triggers
 * onEventLoaded and every later one triggers onEventUpdated, and onDestroy unsubscribes and
 * unregisters.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.app.Activity;
import android.os.Bundle;

import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.AbsSectionFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventSectionFragment extends AbsSectionFragment
{
	private Event mEvent;
	private IEventManageable mEventManageable;
	private Subscription mSubscription;
	private Bus mEventBus;
	private DataProvider mDataProvider;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// If neither the parent fragment nor the activity implements IEventManageable, an
		// IllegalStateException names the activity class.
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

		// getActivity is non-null here because onAttach has already run; the bus and provider are
		// shared application-wide.
		BaseApplication appRoot = (BaseApplication)getActivity().getApplication();
		mEventBus = appRoot.getEventBus();
		mDataProvider = appRoot.getDataProvider();

		mEventBus.register( this );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		// The subject keeps its latest event, so subscribing late still delivers the current
		// event, and handling happens on the main thread.
		mSubscription = mEventManageable.getEventSubject()
        		.observeOn( AndroidSchedulers.mainThread() )
        		.subscribeOn( Schedulers.computation() )
        		.subscribe( new Action1<Event>() {
	        		@Override
					public void call( Event event ) {
						
						// A null item changes nothing; mEvent only becomes non-null with a real
						// event, which decides loaded versus updated.
						if ( event != null ) {
							if ( mEvent == null ) {
								mEvent = event;
								onEventLoaded( event );
							}
							else {
								mEvent = event;
								// Passes null as the update type because the subject carries only
								// the event.
								onEventUpdated( event, null );
							}
						}
					}
        		}, RxUtils.DEFAULT_ERROR_ACTION );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Null when onActivityCreated never ran, so the check avoids a NullPointerException on
		// early destruction.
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
