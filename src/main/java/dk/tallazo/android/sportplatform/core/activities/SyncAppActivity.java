/*
 * Launch screen that runs the whole start-up sync on an io thread and always moves on, whether or
 * not the sync succeeded. onCreate injects the preferences, data provider and service before the
 * sync starts, because sync() uses all three. sync() runs each step in its own try, so one failure
 * does not stop the rest. Completion and error both lead to openNextScreen on the main thread, and
 * onDestroy unsubscribes so that no screen is opened for a destroyed activity.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.db.sync.ISyncManager;
import dk.tallazo.android.sportplatform.core.db.sync.SyncException;
import dk.tallazo.android.sportplatform.core.db.sync.SyncManager;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.vo.OddsCFG;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.utils.LocationUtils;

import java.sql.SQLException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Launcher: syncs the database with the server off the main thread, then goes on to the intro
 * (until it is skipped) or to the main screen, and finishes.
 */
public class SyncAppActivity extends AbsBaseActivity {

    private static final String LOG_TAG = SyncAppActivity.class.getSimpleName();

    @Inject
    ApplicationPreferences preferences;

    @Inject
    DataProvider dataProvider;

    @Inject
    SportServiceRestApi sportService;

    /**
     * Held so that onDestroy can cancel delivery of the sync's result.
     */
    private Subscription mSyncSubscription;

    /**
     * Also started from the application context (crash restart), so it opens a fresh task.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SyncAppActivity.class);
        // NEW_TASK is needed when starting from a non-activity context. CLEAR_TASK removes
        // whatever task was there, so this screen becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sync_app);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Must come before the sync starts, because sync() reads the injected fields.
        SportServiceModule.getObjectGraph().inject(this);

        // A Void observable: it emits no items, only completion or an error.
        mSyncSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                sync();
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // Never called, since nothing is emitted.
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(LOG_TAG, "sync failed: " + throwable.getMessage(), throwable);
                        // The app goes on even when the sync throws outside its own catches.
                        openNextScreen();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        openNextScreen();
                    }
                });
    }

    /**
     * Full sync once a week, then the events of the current rounds; a failed step is logged and
     * the app goes on with what the database holds.
     */
    private void sync() {
        final ISyncManager syncManager = new SyncManager();
        try {
            // When the manager reports that no full sync is needed, this step is skipped.
            // syncOnStart below runs either way.
            if (syncManager.isSyncAppNeeded()) {
                syncManager.syncApp();
            }
        } catch (SyncException e) {
            Log.w(LOG_TAG, "syncApp failed: " + e.getMessage(), e);
        }
        try {
            syncManager.syncOnStart();
        } catch (SyncException e) {
            Log.w(LOG_TAG, "syncOnStart failed: " + e.getMessage(), e);
        }
        // No sync manager of this flavour fills the F1 and golf tables.
        try {
            dataProvider.syncGrandPrixs();
            dataProvider.syncGolf();
        } catch (SQLException | RetrofitException e) {
            Log.w(LOG_TAG, "F1/golf sync failed: " + e.getMessage(), e);
        }
        // The odds provider of where the device is; the odds views read it from the preferences.
        final Location location = lastKnownLocation();
        if (location != null) {
            try {
                // Blocks the io thread until the first odds configuration arrives. toBlocking
                // rethrows a failure as a RuntimeException, which is caught below.
                final OddsCFG odds = sportService.oddsCfg(location.getLatitude(), location.getLongitude()).toBlocking().first();
                preferences.setOddsProvider(odds);
                preferences.setOddsBlockColor(odds.getOddsBlockColor());
            } catch (RuntimeException e) {
                Log.w(LOG_TAG, "odds provider not loaded: " + e.getMessage(), e);
            }
        }
    }

    private Location lastKnownLocation() {
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are offered. When resolveProvider gives null, no location is
        // used.
        final String provider = LocationUtils.resolveProvider(locationManager.getProviders(true));
        try {
            return provider == null ? null : locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    private void openNextScreen() {
        final Class<?> next = preferences.isIntroSkipped() ? MainActivity.class : IntroActivity.class;
        startActivity(new Intent(this, next));
        // Finished so that Back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mSyncSubscription != null) {
            // Stops delivery of the pending result, so openNextScreen does not run after the
            // activity is gone.
            mSyncSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
