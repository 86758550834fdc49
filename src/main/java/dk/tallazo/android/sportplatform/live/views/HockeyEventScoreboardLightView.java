/*
 * Shows a compact hockey scoreboard for one event: team names, score, a progress bar and a period
 * clock label. updateUI stores the event and fills the views, and while the view is attached to a
 * window a background scheduler refreshes the clock on the UI thread for live events.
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

public class HockeyEventScoreboardLightView extends RelativeLayout {
  Event event;
  LayoutInflater inflater;
  TextView score;
  TextView minutes;
  ProgressBar progressBar;
  TextView homeTeamView;
  TextView awayTeamView;

  /**
   * Runs on the scheduler thread; posting through minutes moves updateProgress onto the UI thread.
   * Nothing is posted when no event is set or the event is not live.
   */
  Runnable updateTimer = new Runnable() {
    @Override
    public void run() {
      if (event != null && event.isLive())
        minutes.post(new Runnable() {
          @Override
          public void run() {
            updateProgress();
          }
        });
    }
  };
  /**
   * Starts a single-thread scheduler for every instance when it is attached to a window, ticking
   * every 10 seconds from 10 seconds on.
   */
  ScheduledExecutorService updateTimerExecutor;
  RunnableScheduledFuture updateTimerHandler;

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A new executor is created on every attach and shut down on detach, so ticks happen only
    // while the view is attached.
    updateTimerExecutor = Executors.newScheduledThreadPool(1);
    updateTimerHandler =
        (RunnableScheduledFuture) updateTimerExecutor.scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);
  }

  @Override
  protected void onDetachedFromWindow() {
    if (updateTimerExecutor != null) {
      updateTimerExecutor.shutdownNow();
      updateTimerExecutor = null;
    }
    super.onDetachedFromWindow();
  }

  public HockeyEventScoreboardLightView(Context context) {
    super(context);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__event_scoreboard_light, this, true);
    // The framework calls onFinishInflate only for views inflated from XML, so the code-only
    // constructor calls it itself to bind the child views.
    onFinishInflate();
  }

  public HockeyEventScoreboardLightView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__event_scoreboard_light, this, true);
  }

  public HockeyEventScoreboardLightView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__event_scoreboard_light, this, true);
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

  /**
   * e must not be null; it is kept so later timer ticks redraw the clock from the same event.
   */
  public void updateUI(Event e) {
    this.event = e;

    homeTeamView.setText(e.getHomeName());
    awayTeamView.setText(e.getAwayName());
    score.setText(e.getScore().toString());

    updateProgress();

  }

  private void updateProgress() {
    // A finished event overrides this percentage with 100 and shows FT.
    progressBar.setProgress(event.getMinutesInPercents());

    if (event.isFinished()) {
      progressBar.setProgress(100);
      minutes.setText("FT");
    } else {
      int elapsedTime = event.getProperties().getElapsedTime();
      String min = getMin(elapsedTime);

      // The first character of the full status picks the period suffix. An elapsed time of 300
      // gives "15' 1P", and 0 passes an empty string. Any other status leaves the clock text
      // unchanged.
      if (event.getStatusFull().startsWith("1"))
        minutes.setText(Html.fromHtml(String.format(getResources().getString(R.string.ed_status_live), elapsedTime == 0 ? "" : min + " 1P")));
      else if (event.getStatusFull().startsWith("2"))
        minutes.setText(Html.fromHtml(String.format(getResources().getString(R.string.ed_status_live), elapsedTime == 0 ? "" : min + " 2P")));
      else if (event.getStatusFull().startsWith("3"))
        minutes.setText(Html.fromHtml(String.format(getResources().getString(R.string.ed_status_live), elapsedTime == 0 ? "" : min + " 3P")));
      else if ("pause".equalsIgnoreCase(event.getStatusFull()))
        minutes.setText(Html.fromHtml(String.format(getResources().getString(R.string.ed_status_live), "P")));
    }
  }

  // Minutes remaining in a 20-minute period, zero-padded to two digits
  private String getMin(int elapsedTime) {
    // Elapsed time is in seconds. For example, 1150 elapsed leaves 50 seconds, which truncates to
    // 0 and gives "00'".
    int periodTime = 1200;

    int currentTime = periodTime - elapsedTime;
    int currentMin = currentTime / 60;
    return (currentMin < 10 ? "0" + currentMin : currentMin) + "'";
  }
}
