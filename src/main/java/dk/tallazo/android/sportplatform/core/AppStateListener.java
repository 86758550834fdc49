package dk.tallazo.android.sportplatform.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.io.ISportWebSocket;

public class AppStateListener implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    private static final String LOG_TAG = AppStateListener.class.getSimpleName();
    private static final String EXTRA_NEED_FORCE_SYNC = "EXTRA_NEED_FORCE_SYNC";

    /**
     * Set by a configuration change while an activity is alive, so the stop and start that follow
     * do not close and reopen the socket.
     */
    private volatile boolean mIsRotation;

    /**
     * Counts started activities minus stopped ones; during a switch between activities it can
     * differ from the number of visible activities for a moment.
     */
    private volatile int mAliveActivities;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final ISportWebSocket mWS;

    AppStateListener(ISportWebSocket sportWebSocket) {
        mWS = sportWebSocket;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(LOG_TAG, "??? onConfigurationChanged: " + newConfig);
        if (mAliveActivities > 0) {
            mIsRotation = true;
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d(LOG_TAG, "onActivityCreated: " + activity);
        if (activity instanceof BaseSportActivity) {
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mAliveActivities++;
        Log.d(LOG_TAG, "onActivityStarted: " + activity + " :: " + mAliveActivities + " :: " + Thread.currentThread());
        // Connects only when leaving the background, not on rotation or on a switch between two
        // activities of the app.
        if (!mIsRotation && mAliveActivities <= 1) {
            Log.d(LOG_TAG, "+++ Start socket!");
            Bundle aExtras = activity.getIntent().getExtras();
            // True after any activity of this app was paused earlier, so returning to an existing
            // screen forces a full sync instead of a plain reconnect.
            boolean needForceSync = aExtras == null ? false : aExtras.getBoolean(EXTRA_NEED_FORCE_SYNC);
            mWS.connect(needForceSync);
        }
        // Cleared after every start, so only one start is treated as part of a rotation.
        mIsRotation = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(LOG_TAG, "onActivityResumed: " + activity + " :: " + mAliveActivities + " :: " + Thread.currentThread());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(LOG_TAG, "onActivityPaused: " + activity + " :: " + mAliveActivities);
        Bundle aExtras = activity.getIntent().getExtras();
        if (aExtras == null) {
            aExtras = new Bundle();
        }
        aExtras.putBoolean(EXTRA_NEED_FORCE_SYNC, true);
        activity.getIntent().putExtras(aExtras);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mAliveActivities--;
        Log.d(LOG_TAG, "onActivityStopped: " + activity + " :: " + mAliveActivities + " :: " + Thread.currentThread());

        // Delay so that an activity change or rotation doesn't close the socket
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsRotation && mAliveActivities <= 0) {
                    Log.d(LOG_TAG, "--- Stop socket!");
                    mWS.close();
                }
            }
        }, 500);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d(LOG_TAG, "onActivitySaveInstanceState: " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(LOG_TAG, "onActivityDestroyed: " + activity);
    }
}
