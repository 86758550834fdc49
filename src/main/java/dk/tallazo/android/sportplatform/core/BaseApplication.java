/*
 * Sets up the app's shared services when the process starts. It installs multidex, installs a
 * crash handler that relaunches through the sync screen, and fills the data provider, preferences
 * and event bus from the dependency graph. It then sets up the image loader and attaches a
 * listener that opens and closes the live socket as activities come and go. The event bus can also
 * be fetched through getSystemService under a custom name, and onTerminate releases the provider
 * and detaches the listener.
 */
package dk.tallazo.android.sportplatform.core;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.SyncAppActivity;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.SportWebSocket2;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.sync.SyncAppConstantsIntentService;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class BaseApplication extends MultiDexApplication {

	private static final String LOG_TAG = BaseApplication.class.getSimpleName();
	public static final String BUS_SERVICE = "event_bus_service";

	@Inject DataProvider dataProvider;
	@Inject ApplicationPreferences preferences;
	@Inject Bus eventBus;
	private AppStateListener mAppStateListener;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load
		// before any application code needs them.
		MultiDex.install(this);
	}

	public ApplicationPreferences getApplicationPreferences() {
		return preferences;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public Bus getEventBus() {
		return eventBus;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Replaces the process-wide default handler without chaining to the previous one: the
		// error is logged, the sync activity is started and the process exits with status 1.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// Restart through the sync screen so the object graph is rebuilt
				Log.e(LOG_TAG, ex.getMessage(), ex);
				startActivity(SyncAppActivity.getIntent(getApplicationContext()));
				System.exit(1);
			}
		});

		Fabric.with(this, new Crashlytics());

		SportServiceModule.create(this);
		// Injection must come before the init calls below, because the @Inject fields stay null
		// until the graph fills them.
		SportServiceModule.getObjectGraph().inject(this);

		dataProvider.init(getApplicationContext());
		ImageResourceHelper.init(getApplicationContext());

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes and evicts by use
		// frequency. Disk files in the app cache directory expire after 30 days, which is
		// 2,592,000 seconds.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.discCache(new LimitedAgeDiscCache(getCacheDir(), TimeUnit.DAYS.toSeconds(30)))
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		// One listener is registered for both activity lifecycle and configuration callbacks,
		// since it needs both to tell a rotation from leaving the app.
		mAppStateListener = new AppStateListener(new SportWebSocket2(getString(R.string.url_sportservice_socketio)));
		registerActivityLifecycleCallbacks(mAppStateListener);
		registerComponentCallbacks(mAppStateListener);

		AnalyticLogEvents.getInstance(this).registerAppender(new AnalyticLogEvents.GAAppender());
		AnalyticLogEvents.getInstance(this).registerAppender(new AnalyticLogEvents.FlurryAppender());
		SyncAppConstantsIntentService.start(this);
	}

	@Override
	public Object getSystemService(String name) {
		// Lets code holding any Context get the bus with getSystemService(BUS_SERVICE), while
		// every other name goes to the platform.
		return BUS_SERVICE.equals(name) ? eventBus : super.getSystemService(name);
	}

	@Override
	public void onTerminate() {
		dataProvider.release();
		unregisterActivityLifecycleCallbacks(mAppStateListener);
		unregisterComponentCallbacks(mAppStateListener);
		super.onTerminate();
	}
}
