package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.sync.ISyncManager;
import dk.tallazo.android.sportplatform.core.db.sync.SyncException;
import dk.tallazo.android.sportplatform.core.db.sync.SyncManager;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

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

    private Subscription mSyncSubscription;

    /**
     * Also started from the application context (crash restart), so it opens a fresh task.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SyncAppActivity.class);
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
        SportServiceModule.getObjectGraph().inject(this);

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
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(LOG_TAG, "sync failed: " + throwable.getMessage(), throwable);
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
    }

    private void openNextScreen() {
        final Class<?> next = preferences.isIntroSkipped() ? MainActivity.class : IntroActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mSyncSubscription != null) {
            mSyncSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
