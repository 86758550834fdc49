/*
 * Generic base for extended statistics pages of type T. Once the event is loaded, subclasses'
 * loadData runs off the main thread, and the result is stored in data. updateUI and an animation
 * request follow only when the result differs from what is held and the page is visible to the
 * user. For a live event, a Timer repeats the load every minute while the fragment is resumed and
 * stops when paused or when the event is no longer live. Animation requests are throttled through
 * a main-thread Handler, so a new one is ignored until the previous delay plus duration has
 * passed.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.io.services.ProStatsAPIAdapter;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class EDExtFragment<T> extends EDBaseFragment {
    /**
     * Polling period in milliseconds, one minute between loads of a live event.
     */
    private static final long UPDATE_TIMER_TIMEOUT = 60000L;

    private static final String LOG_TAG = EDExtFragment.class.getSimpleName();

    @Inject
    protected SportServiceRestApi sportService;
    @Inject
    protected ProStatsAPIAdapter proStatsRestApi;

    /**
     * Last non-null result; equals against it skips redraws when a poll returns the same data.
     */
    protected T data;
    /**
     * Bound to the main looper, so posted animation runnables run on the UI thread whoever posts
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while polling is scheduled; stopTimer resets it to null so polling can be
     * started again.
     */
    private Timer mUpdateTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects in onCreate, so sportService and proStatsRestApi are not set before this point.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // A new timer fires at delay 0 and loads at once, so a direct load happens only when no
        // timer was started, for example when the event is not live or a timer already exists.
        final boolean wasStarted = startUpdateTimerIfNeeded();
        if (!wasStarted) {
            startLoad(event.getEventId());
        }
    }

    protected String getHomeTeamName(Event e) {
        return e.getHomeName();
    }

    protected String getAwayTeamName(Event e) {
        return e.getAwayName();
    }

    /**
     * Starts polling only if no timer exists and the event is present and live. Returns true only
     * when it created the timer here.
     */
    private boolean startUpdateTimerIfNeeded() {
        boolean started = false;
        if (mUpdateTimer == null && event != null && event.isLive()) {
            mUpdateTimer = new Timer();
            mUpdateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread and checks liveness on every tick, so polling
                    // ends by itself once the event is no longer live.
                    if (event.isLive()) {
                        startLoad(event.getEventId());
                    } else {
                        stopTimer();
                    }
                }
            }, 0, UPDATE_TIMER_TIMEOUT);
            started = true;
        }
        return started;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling pauses in onPause and restarts here, so no loads run while the fragment is
        // paused.
        startUpdateTimerIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and the next start
     * builds a new one.
     */
    private void stopTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer.purge();
            mUpdateTimer = null;
        }
    }

    public void startLoad(int eventId) {
        // loadData runs inside map on the computation scheduler, and the result is delivered on
        // the main thread. A RetrofitException is logged and turned into a null result, which
        // leads to showNoDataAvailable.
        Observable
                .just(eventId)
                .map(new Func1<Integer, T>() {
                    @Override
                    public T call(Integer id) {
                        T res = null;
                        try {
                            res = loadData(id);
                        } catch (RetrofitException e) {
                            Log.e(LOG_TAG, EDExtFragment.this.getClass().getSimpleName(), e);
                        }

                        return res;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        if (result != null) {
                            // When the page is not visible, the new data is only stored;
                            // setUserVisibleHint draws it when the page becomes visible.
                            if (data == null || !data.equals(result)) {
                                data = result;
                                if (getUserVisibleHint()) {
                                    updateUI(result);
                                    requestAnimation(0, getResources().getInteger(R.integer.pitch_slide_anim_duration));
                                }
                            }
                        } else {
                            showNoDataAvailable();
                        }

                        // Runs after every load, whether or not data arrived, and fades the
                        // fragment in. commitAllowingStateLoss lets this commit even after the
                        // fragment's state has been saved.
                        getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
                                .show(EDExtFragment.this).commitAllowingStateLoss();
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Hook for a null load result; does nothing by default.
     */
    public void showNoDataAvailable() {
        //Default no-data-available implementation
    }

    /**
     * Called on a computation thread, so an implementation must not touch views.
     */
    public abstract T loadData(int eventId) throws RetrofitException;

    /**
     * Called on the main thread, from the load callback or when the page becomes visible.
     */
    public abstract void updateUI(T result);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, redraws from stored data. On becoming hidden with no data yet,
        // resets the views only if the fragment is attached.
        if (isVisibleToUser) {
            if (data != null) {
                updateUI(data);
                requestAnimation(0, getResources().getInteger(R.integer.pitch_slide_anim_duration));
            }
        } else {
            if (isAdded() && data == null) { //no data has been set
                resetViewData();
            }
        }
    }

    protected void resetViewData() {
        //Default implementation.
    }

    /**
     * True from an accepted request until its delay plus duration has elapsed; requests made while
     * it is true are ignored.
     */
    private boolean mAnimationRequired;

    /**
     * Example: requestAnimation(0, 500) posts startAnimation at once and clears the flag after 500
     * ms, so a second request at 200 ms is dropped.
     */
    protected synchronized void requestAnimation(int animationDelay, int animDuration) {
        if (!mAnimationRequired) {
            mAnimationRequired = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            }, animationDelay);
            clearAnimationRequestAfter(animDuration + animationDelay);
        }
    }

    /**
     * Layout resource inflated by onCreateView.
     */
    public abstract int getLayout();

    public abstract int getTitle();

    /**
     * Hook run on the main thread by requestAnimation; does nothing by default.
     */
    protected void startAnimation() {
        //Override in subclass
    }

    private void clearAnimationRequestAfter(int delayMs) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationRequired = false;
            }
        }, delayMs);
    }
}
