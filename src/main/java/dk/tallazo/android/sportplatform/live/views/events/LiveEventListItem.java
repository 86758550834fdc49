/*
 * Renders one live sports event as a list row: team names, score, odds, TV channel logo, time
 * label and an alert subscription control, with subclasses drawing score, time and cell state
 * through three abstract methods. Each constructor injects dependencies and reads the odds
 * provider id; onFinishInflate binds child views and registers with the bus, and updateWithEvent
 * then refreshes the row from an Event. A shared scheduler ticks every 10 seconds to redraw the
 * time label when a live event's minute changes. A rightward swipe past 80% of the alert strip's
 * width toggles subscription, which is persisted on a background thread, and tapping an odds cell
 * fetches a deep link off the main thread and opens it in a browser.
 */
package dk.tallazo.android.sportplatform.live.views.events;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.io.services.DOIRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.BetOffer;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.DeepLinkUrl;
import dk.tallazo.android.sportplatform.core.model.vo.OddsCFG;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.animation.SimpleAnimationListener;

import java.util.concurrent.Executors;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presents the update for an event in a list.
 */
public abstract class LiveEventListItem extends RelativeLayout
        implements
        GestureDetector.OnGestureListener,
        View.OnTouchListener,
        View.OnClickListener {

    /**
     * Log tag used by the onScroll and onFling callbacks.
     */
    public static String LOG_TAG = "ANIM";

    @Inject
    DataProvider dataProvider;

    @Inject
    Bus eventBus;

    @Inject
    DOIRestApi doiService;

    @Inject
    ApplicationPreferences preferences;

    /**
     * Child views are looked up in onFinishInflate; betx, tbAlert, alertsButton and tvLogo are
     * null-checked before use, so a layout may omit them, while the others are used without
     * checks.
     */
    TextView timeLabel, homeName, awayName;
    TextView homeScore, awayScore;
    TextView status;
    ImageButton alertsButton;
    ToggleButton tbAlert;

    View oddsBlock;
    View alertsFakeBgrBlock;
    TextView bet1, betx, bet2;
    ImageView tvLogo;
    ImageView latestIncident;

    /**
     * Foreground part of the row that slides right during the swipe; its x position decides when
     * the alert toggle fires in onTouch.
     */
    protected View slideContainer;

    /**
     * Refreshes the time label when the minute of a live event changes.
     */
    final Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            // Runs on the scheduler thread, so for live events the view work is posted to the UI
            // thread.
            if (event != null && event.isLive()) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        // Rechecked on the UI thread because event can be replaced between the
                        // tick and the post; comparing with prevMin keeps the label redraw and
                        // animation from repeating every 10 seconds within the same minute.
                        if (event != null && event.getMinutes() != prevMin) {
                            prevMin = event.getMinutes();
                            updateTimeLabel();
                            animateTimeUpdate();
                        }
                    }
                });
            }
        }
    };

    /**
     * Event currently shown; null until the first updateWithEvent, and the timer checks for that.
     */
    protected Event event;
    /**
     * Single-thread scheduler shared by all cells.
     */
    private static final ScheduledExecutorService UPDATE_TIMER_EXECUTOR = Executors.newScheduledThreadPool(1);
    /**
     * Each instance schedules its timer on the shared scheduler at construction, ticking every 10
     * seconds from 10 seconds on; it is cancelled in onDetachedFromWindow and scheduled again in
     * onAttachedToWindow.
     */
    RunnableScheduledFuture updateTimerHandler = (RunnableScheduledFuture) UPDATE_TIMER_EXECUTOR.scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);
    /**
     * Odds provider whose BetOffer is shown and whose id is sent with the deep link request; 0
     * when preferences hold no provider.
     */
    private int providerId;
    /**
     * Last minute value drawn, compared by the timer; reset when a different event id arrives.
     */
    int prevMin;
    boolean alertAnimating;
    /**
     * When true, ACTION_DOWN returns false, so the swipe-to-subscribe gesture never starts.
     */
    private boolean blockedSubscription = false;

    public LiveEventListItem(Context context) {
        super(context);
        // Injection must come before preferences is read on the next lines.
        SportServiceModule.getObjectGraph().inject(this);

        OddsCFG provider = preferences.getOddsProvider();
        providerId = provider != null ? provider.getOddsProviderId() : 0;
        prevMin = 0;
        alertAnimating = false;
    }

    public LiveEventListItem(Context context, AttributeSet attrs) {
        // Same setup as the one-argument constructor; this form is the one used when the view is
        // inflated from XML.
        super(context, attrs);
        SportServiceModule.getObjectGraph().inject(this);

        OddsCFG provider = preferences.getOddsProvider();
        providerId = provider != null ? provider.getOddsProviderId() : 0;
        prevMin = 0;
        alertAnimating = false;
    }

    public LiveEventListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SportServiceModule.getObjectGraph().inject(this);

        OddsCFG provider = preferences.getOddsProvider();
        providerId = provider != null ? provider.getOddsProviderId() : 0;
        prevMin = 0;
        alertAnimating = false;
    }

    /**
     * @return true if tablet.
     */
    protected boolean isTablet() {
        // Reads a boolean resource, so the answer follows the resource qualifiers matching the
        // device configuration.
        return getResources().getBoolean(R.bool.tablet);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        homeName = (TextView) findViewById(R.id.live__list_item__home_team);
        homeScore = (TextView) findViewById(R.id.live__list_item__home_score);
        awayName = (TextView) findViewById(R.id.live__list_item__away_team);
        awayScore = (TextView) findViewById(R.id.live__list_item__away_score);
        status = (TextView) findViewById(R.id.live__list_item__status);
        timeLabel = (TextView) findViewById(R.id.live__list_item__start_time);
        alertsButton = (ImageButton) findViewById(R.id.live__list_item__alerts_button);

        tbAlert = (ToggleButton) findViewById(R.id.btn_alert);

        oddsBlock = findViewById(R.id.odds_block);
        alertsFakeBgrBlock = findViewById(R.id.alerts_indicator_fake_bgr);
        bet1 = (TextView) findViewById(R.id.bet1);
        betx = (TextView) findViewById(R.id.betx);
        bet2 = (TextView) findViewById(R.id.bet2);
        tvLogo = (ImageView) findViewById(R.id.tvLogo);
        // The tags become the vote part of the deep link request in onClick.
        bet1.setTag("1");
        bet2.setTag("2");
        if (betx != null) {
            betx.setTag("x");
        }
        bet1.setOnClickListener(this);
        bet2.setOnClickListener(this);
        if (betx != null) {
            betx.setOnClickListener(this);
        }

        slideContainer = findViewById(R.id.slide_conteiner);
        latestIncident = (ImageView) findViewById(R.id.live__list_item__last_incident);
        if (tbAlert != null)
            tbAlert.setOnClickListener(onAlertClickListener);

        // The row handles its own touches for the swipe; the bus registration is undone in
        // onDetachedFromWindow.
        setOnTouchListener(this);
        eventBus.register(this);
    }

    /**
     * Updates the cell with a new event.
     *
     * @param e Event
     */
    public void updateWithEvent(Event e) {
        // The row counts as changed when first bound or when given a different event id, e.g. a
        // reused row going from event 12 to event 40; only then are team names and prevMin reset,
        // so repeated updates of the same event keep the minute tracker.
        boolean changed = (event == null || event.getEventId() != e.getEventId());

        event = e;

        if (changed) {
            prevMin = event.getMinutes();
            updateTeamNames();

        }
        updateScore();
        updateOdds();
        updateTvLogo();
        updateTimeLabel();
        updateCellState();
        // A non-empty pending broadcast list triggers one animation; clearing it on the shared
        // Event makes each batch animate only once.
        if (e.getPendingDBUpdateBroadcasts().size() > 0) {
            animateUpdate();
            e.getPendingDBUpdateBroadcasts().clear();
        }
        updateSubscribeButton();

    }

    private void updateTvLogo() {
        if (tvLogo != null) {
            // The logo shows only when the event has a channel with a non-empty logo URL;
            // otherwise the view is GONE and takes no space.
            boolean isTvLogo = event.getChannel() != null && !TextUtils.isEmpty(event.getChannel().getLogoUrl());
            if (isTvLogo) {
                tvLogo.setContentDescription(event.getChannel().getName());
                ImageLoader.getInstance().displayImage(event.getChannel().getLogoUrl(),
                        tvLogo);
            }
            tvLogo.setVisibility(isTvLogo ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateOdds() {
        // Odds appear only for upcoming events; INVISIBLE keeps the block's space in the layout.
        if (!event.isComming()) {
            oddsBlock.setVisibility(INVISIBLE);
        } else {
            //Search bo with id == providerId
            BetOffer bo = FluentIterable.from(event.getBetOffers()).firstMatch(new Predicate<BetOffer>() {
                @Override
                public boolean apply(BetOffer input) {
                    return input.getProviderId() == providerId;
                }
            }).orNull();

            if (bo != null) {
                bet1.setText(bo.getOdd1f());
                if (betx != null) {
                    betx.setText(bo.getOddxf());
                }
                bet2.setText(bo.getOdd2f());
                oddsBlock.setVisibility(VISIBLE);

            } else {
                oddsBlock.setVisibility(INVISIBLE);

            }

        }
    }

    /**
     * Animates an update; subclasses may override the animation separately from the update logic.
     */
    protected void animateUpdate() {
        animateTimeUpdate();
    }

    protected void updateTeamNames() {
        homeName.setText(event.getHomeName());
        awayName.setText(event.getAwayName());
    }

    protected void animateAlertsBack() {
        // Slides the row back to x 0 and moves the alert strip off-screen to the left by its own
        // width, restoring the default background once the slide ends; the parent may then
        // intercept touches again, e.g. to scroll the list.
        slideContainer.animate().x(0)
                .setListener(new SimpleAnimationListener() {
                                 @Override
                                 public void onAnimationEnd(Animator animation) {
                                     super.onAnimationEnd(animation);
                                     alertsFakeBgrBlock.setBackgroundColor(getResources().getColor(R.color.bgr_cell_subscribe_def));
                                 }
                             }
                ).start();
        alertsFakeBgrBlock
                .animate()
                .x(-alertsFakeBgrBlock.getWidth())
                .start();
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first future is scheduled at construction; this reschedules only after a detach
        // cancelled it, so a first attach does not add a second timer.
        if (updateTimerHandler == null || updateTimerHandler.isCancelled()) {
            updateTimerHandler = (RunnableScheduledFuture) UPDATE_TIMER_EXECUTOR.scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDetachedFromWindow() {
        if (updateTimerHandler != null) {
            // Cancels this cell's future; the shared scheduler keeps running for other cells.
            updateTimerHandler.cancel(true);
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void animateAlert() {
        // alertAnimating blocks re-entry for 300 ms, the length of the grow (150 ms) plus shrink
        // (150 ms) animation.
        if (!alertAnimating) {
            alertAnimating = true;
            // Fades the indicator in while growing it to twice its size, then shrinks it back
            // after 150 ms.
            final View v = findViewById(R.id.alerts_indicator_img);
            v.clearAnimation();
            v.setAlpha(0);
            v.animate().alpha(1).scaleX(2).scaleY(2).setDuration(150).start();
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.animate().alpha(1).scaleX(1).setDuration(150).scaleY(1).start();
                }
            }, 150);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertAnimating = false;
                }
            }, 300);
        }
    }

    private void onSubsctibeChangeTrigger() {
        // The strip stays highlighted with the selected colour until animateAlertsBack restores
        // the default; the subscription state is then flipped.
        alertsFakeBgrBlock.setBackgroundColor(getResources().getColor(R.color.bgr_cell_subscribe_sel));
        if (event.isSubscribed())
            onUnSubscribe();
        else
            onSubscribe();
    }


    public void animateTimeUpdate() {
        latestIncident.clearAnimation();
        latestIncident.animate().scaleX(2).scaleY(2).setDuration(150).start();
        latestIncident.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view's property animator is reused between calls, so setting the listener to
                // null drops any listener left on it.
                latestIncident.animate().scaleX(1).scaleY(1).setDuration(150).setListener(null).start();
            }
        }, 150);
    }

    public void updateSubscribeButton() {
        // Both controls mirror event.isSubscribed(); either may be missing from the layout.
        if (alertsButton != null) {
            alertsButton.setEnabled(event.isSubscribed());
        }
        if (tbAlert != null)
            tbAlert.setChecked(event.isSubscribed());
    }

    View.OnClickListener onAlertClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A ToggleButton has already flipped its checked state when onClick runs, so checked
            // means alerts were just turned on.
            if (v instanceof ToggleButton) {
                if (((ToggleButton) v).isChecked()) {
                    onSubscribe();
                } else {
                    onUnSubscribe();
                }
            }
        }
    };

    private void onSubscribe() {
        // The flag and controls change at once on the UI thread; the data provider call runs on a
        // new thread so it stays off the main thread.
        event.setSubscribed(true);
        updateSubscribeButton();
        animateAlert();
        new Thread() {
            @Override
            public void run() {
                // The sport type passed to the provider is derived from the event's numeric sport
                // id.
                dataProvider.subscribeForEvent(SportType.fromInt(event.getSportId()), event.getEventId());
            }
        }.start();
    }

    private void onUnSubscribe() {
        event.setSubscribed(false);
        updateSubscribeButton();
        new Thread() {
            @Override
            public void run() {
                dataProvider.unSubscribeFromEvent(SportType.fromInt(event.getSportId()), event.getEventId());
            }
        }.start();
    }

    /**
     * Subclasses draw the state-specific parts; updateWithEvent calls all three on every update,
     * and the timer also calls updateTimeLabel.
     */
    protected abstract void updateCellState();

    protected abstract void updateScore();

    protected abstract void updateTimeLabel();

    /**
     * Swipe state: moove is true while a slide is in progress, prevX holds the last touch x, and
     * triggerDone limits the subscription toggle to once per slide.
     */
    boolean moove = false;
    float prevX = 0;

    private boolean triggerDone = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parameter shadows the field, so this.event is the sports event and event is the
        // touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isBlockedSubscription() || this.event.isFinished()) {
                    return false;
                }
                // A slide starts only when the touch lands between the detection offset and the
                // alert strip's width, measured from the row's left edge.
                if (!moove && event.getX() > getResources()
                        .getDimensionPixelSize(R.dimen.cell_offset_detection_of_horizontal_swipe)
                        && event.getX() < alertsFakeBgrBlock.getWidth()) {
                    moove = true;
                    triggerDone = false;
                    prevX = event.getX();
                    return true;
                }
                // a new touch while still sliding resets the cell like a cancel
                if (moove) {
                    moove = false;
                    triggerDone = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    animateAlertsBack();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (moove) {
                    // The row moves by half the finger's travel; e.g. with the container at 0 and
                    // a 40 px drag, x becomes 20.
                    float dx = (event.getX() - prevX);
                    float x = slideContainer.getX() + dx / 2;
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // Leftward moves are consumed without moving anything, and prevX is left
                    // unchanged, so the next dx is measured from the last rightward point.
                    if (dx < 0) {
                        return true;
                    }

                    // Crossing 80% of the strip width toggles subscription once per slide; e.g.
                    // with a 200 px strip, an x of 160 triggers it.
                    if (x >= alertsFakeBgrBlock.getWidth() * 0.8 && !triggerDone) {
                        animateAlert();
                        triggerDone = true;
                        onSubsctibeChangeTrigger();
                    }

                    // Clamped so the container stops at the strip width, with the strip fully
                    // shown because its left edge sits at x minus the width.
                    if (x >= alertsFakeBgrBlock.getWidth()) {
                        x = alertsFakeBgrBlock.getWidth();
                    }

                    alertsFakeBgrBlock.setX(x - alertsFakeBgrBlock.getWidth());
                    slideContainer.setX(x);
                    prevX = event.getX();
                    return true;
                }
                // no break: when not sliding, falls through and ends with false
            case MotionEvent.ACTION_CANCEL:
                if (moove) {
                    moove = false;
                    triggerDone = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    animateAlertsBack();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the slide and animates back; triggerDone is reset when the next slide
                // starts.
                if (moove) {
                    moove = false;
                    animateAlertsBack();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
        }

        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true tells a GestureDetector feeding this listener to go on reporting the rest
        // of the gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        Log.i(LOG_TAG, "onScroll " + (e2.getX() - e1.getX()));
        // Moves the whole row by the horizontal distance from the first touch.
        setX(e2.getX() - e1.getX());
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Log.i(LOG_TAG, "onFling");
        return false;
    }

    @Override
    public void onClick(View v) {

        if (v.getTag() == null && event != null) {
            return;
        }

        // Copied into locals for the anonymous function; pStake is the default stake from
        // resources.
        final int pId = providerId;
        final int pStake = getResources().getInteger(R.integer.odds_stake_def);

        // The request and analytics hit run on a computation thread and the browser opens on the
        // main thread; a failed request is logged and yields null.
        Observable.just(String.valueOf(v.getTag())).map(new Func1<String, String>() {

            @Override
            public String call(String vote) {
                String url = null;
                try {
                    // The request key joins the event id and the tapped tag with a pipe, e.g.
                    // event 512 and tag "x" give "512|x".
                    DeepLinkUrl dpl = doiService.deeplink(pId, pStake, event.getEventId() + "|" + vote);

                    //Track the odds click in GA
                    Tracker tracker = GoogleAnalytics.getInstance(getContext()).newTracker(R.xml.google_analytics);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("click")
                            .setAction("odds")
                            .setLabel(event.getHomeName() + " : " + event.getAwayName() + " : " + vote)
                            .build());

                    url = dpl.url;

                } catch (Exception e) {
                    Log.e("test", "deeplinked " + e.getMessage(), e);
                }
                return url;


            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                // A null URL means the request failed, so nothing opens; otherwise the link goes
                // to an ACTION_VIEW intent.
                if (getContext() != null && url != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(browserIntent);

                }
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);


    }

    /**
     * Read in onTouch on ACTION_DOWN to decide whether a swipe may start.
     */
    public boolean isBlockedSubscription() {
        return blockedSubscription;
    }

    public void setBlockedSubscription(boolean blocked) {
        blockedSubscription = blocked;
    }
}
