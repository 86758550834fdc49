/*
 * Compact scoreboard with team names, score, match progress bar and minute label. updateUI fills
 * it from an Event. A one-thread scheduler runs every 10 seconds and, while the event is live,
 * posts updateProgress to the UI thread. The scheduler is shut down on detach and recreated on the
 * next attach.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.concurrent.Executors;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventScoreboardLightView extends RelativeLayout {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    Event event;
    TextView score;
    TextView minutes;
    ProgressBar progressBar;
    TextView homeTeamView;
    TextView awayTeamView;

    public EventScoreboardLightView(Context context) {
        // Constructors chain to the three-argument one, so inflation and binding happen in one
        // place.
        this(context, null);
    }

    public EventScoreboardLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventScoreboardLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater.inflate(R.layout.view__ed__event_scoreboard_light, this, true);
        // Inflating into this view from code does not trigger onFinishInflate, so the fields are
        // bound here by hand.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        score = (TextView) findViewById(R.id.ed_info_score);
        minutes = (TextView) findViewById(R.id.ed_info_minutes);
        progressBar = (ProgressBar) findViewById(R.id.ed_info_progress);
        homeTeamView = (TextView) findViewById(R.id.team_block_home);
        awayTeamView = (TextView) findViewById(R.id.team_block_away);
    }

    public void updateUI(Event e) {
        event = e;
        homeTeamView.setText(e.getHomeName());
        awayTeamView.setText(e.getAwayName());
        score.setText(e.getFormattedScore());
        updateProgress();
    }

    /**
     * This runs on the executor thread. It only checks the event and hands the view update to the
     * UI thread through minutes.post.
     */
    Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            if (event != null && event.isLive()) {
                minutes.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }
    };

    /**
     * Every instance starts its own single-thread scheduler, which ticks every 10 seconds. Ticks
     * only post a refresh while the event is live. The scheduler is shut down when the view is
     * detached and started again when it is attached.
     */
    ScheduledExecutorService updateExecutor = Executors.newScheduledThreadPool(1);
    /**
     * The scheduler starts when the view is constructed, and its first tick comes 10 seconds
     * later.
     */
    RunnableScheduledFuture updateTimerHandler = (RunnableScheduledFuture) updateExecutor
            .scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new executor is created only after a detach has shut the old one down. The first
        // attach keeps the one made at construction.
        if (updateExecutor.isShutdown()) {
            updateExecutor = Executors.newScheduledThreadPool(1);
            updateTimerHandler = (RunnableScheduledFuture) updateExecutor
                    .scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdownNow stops further ticks, so a detached view no longer refreshes.
        updateExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }

    /**
     * updateUI must be called first, because event must not be null. The timer calls this only
     * when event is set.
     */
    protected void updateProgress() {
        progressBar.setProgress(event.getMinutesInPercents());
        // The bar is first set from the percentage and then forced to 100 when finished. Finished
        // wins over HT, and if no branch matches the minute text is left unchanged.
        if (event.isFinished()) {
            progressBar.setProgress(100);
            minutes.setText("FT");
        } else if (event.isHT()) {
            minutes.setText(Html.fromHtml(String.format(getResources().getString(R.string.ed_status_live), "HT")));
        } else if (event.isLive()) {
            // The live format string receives the minute with an apostrophe, for example "67'",
            // and is rendered as HTML.
            minutes.setText(Html.fromHtml(String.format(getResources().getString(R.string.ed_status_live),
                    event.getMinutes() + "'")));
        }
    }
}
