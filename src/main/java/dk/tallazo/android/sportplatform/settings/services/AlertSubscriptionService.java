/*
 * Background service that sends the saved alert subscriptions, together with the notification
 * token, to the alert REST API. The API call runs on the IntentService worker thread. The outcome
 * then reaches the Otto bus on the main thread as an AlertSubscribedEvent. Callers start it
 * through start or intent.
 */
package dk.tallazo.android.sportplatform.settings.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.AlertServiceRestApi;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import javax.inject.Inject;

public class AlertSubscriptionService extends IntentService {
	
	public final static String TAG = AlertSubscriptionService.class.getSimpleName();
	
	@Inject AlertServiceRestApi alertServiceRestApi;
	@Inject ApplicationPreferences applicationPreferences;
	@Inject Bus eventBus;
	
	/**
	 * Bound to the main looper, so a Post runnable posted from the worker thread runs on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());  
	
	public AlertSubscriptionService() {
		super(TAG);
		// Injects in the constructor, so the API, preferences and bus are set before any intent is
		// handled.
		SportServiceModule.getObjectGraph().inject(this);
	}

	public static void start(Context context) {
		context.startService(intent(context));
	}

	public static Intent intent(Context context) {
		return new Intent(context, AlertSubscriptionService.class);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent sends nothing and posts no event.
		if (null != intent) {
			Object response = null;
			try {
				// Success means a non-null response. A RetrofitException is logged and leaves
				// response null, and a null reply from the API does the same. Either case posts
				// false; other exceptions escape before any event is posted.
				response = this.alertServiceRestApi.settings(
						applicationPreferences.getNotificationToken(), 
						new AlertServiceRestApi.AlertsSettings(applicationPreferences.getAlertSubscribes()));
				Log.d(TAG, "response: "+new Gson().toJson(response));
			} catch (RetrofitException e) {
				Log.e(TAG, "Error", e);
			}
			mHandler.post(new Post(this.eventBus, response!=null));
		}
	}
	
	public static class AlertSubscribedEvent {

		private boolean mIsSucceed;
		
		public AlertSubscribedEvent(boolean isSucceed) {
			this.mIsSucceed = isSucceed;
		}
		
		public boolean isSucceed() {
			return mIsSucceed;
		}
		
	}
	
	/**
	 * Captures the bus and the result so the event can be built and posted later on the main
	 * thread.
	 */
	private static class Post implements Runnable {

		private final Bus mEventBus;
		private final boolean mIsSucceed;

		public Post(Bus eventBus, boolean isSucceed) {
			this.mEventBus = eventBus;
			this.mIsSucceed = isSucceed;
		}

		@Override
		public void run() {
			mEventBus.post(new AlertSubscribedEvent(mIsSucceed));
		}

	}
	
}
