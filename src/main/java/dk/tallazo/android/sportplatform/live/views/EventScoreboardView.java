/*
 * Shows one event's scoreboard: two team blocks, the score or start time, a status line with the
 * minute, a progress bar and a goal list for each side. loadUI fills the team blocks and then
 * calls refreshScoreUI, which picks the coming, live or finished branch from the event and
 * rebuilds both goal lists. A one-thread scheduler ticks every 10 seconds from construction and,
 * while the stored event is live, posts updateProgress onto the UI thread through the minutes
 * view. The animation delegate calls only show or hide the goal lists.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.DateUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventScoreboardView extends RelativeLayout implements InfoDetailFragment.IInfoViewAnimationDelegate, View.OnClickListener {

  TeamBlockView homeTeamView;
  TeamBlockView awayTeamView;

  TextView homeScores;
  TextView awayScores;

  /**
   * Last event passed to loadUI or refreshScoreUI; the timer task and onClick read it, and the
   * timer does nothing while it is still null.
   */
  Event event;
  TextView score;
  TextView dateLabel;
  TextView minutes;
  android.widget.ProgressBar progressBar;
  View scoreBlock;
  ImageResourceHelper imageResourceHelper = ImageResourceHelper.getInstance();

  /**
   * Runs on the scheduler thread, so it touches no view directly; posting through minutes moves
   * updateProgress onto the UI thread. Events that are not live get no timed refresh.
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
   * Scheduling happens as the fields initialise during construction, not on attach: the first tick
   * comes 10 seconds after creation, then every 10 seconds at a fixed rate.
   */
  ScheduledExecutorService updateExecutor = Executors.newScheduledThreadPool(1);
  RunnableScheduledFuture updateTimerHandler = (RunnableScheduledFuture) updateExecutor
      .scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);
  LayoutInflater inflater;

  public EventScoreboardView(Context context) {
    super(context);
    inflater = LayoutInflater.from(getContext());
    // attachToRoot true adds the layout's children directly under this RelativeLayout.
    inflater.inflate(R.layout.view__ed__event_scoreboard, this, true);
    // A view built from code is not itself inflated from XML, so the framework does not call
    // onFinishInflate; calling it here looks up the children. The AttributeSet constructors serve
    // layout inflation, where the framework calls it after adding the children.
    onFinishInflate();
  }

  public EventScoreboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__event_scoreboard, this, true);
  }

  public EventScoreboardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__event_scoreboard, this, true);
  }

  @Override
  protected void onFinishInflate() {
    // Caches the child views by id; the other methods use these fields without null checks.
    super.onFinishInflate();

    homeScores = (TextView) findViewById(R.id.home_scores_list);
    awayScores = (TextView) findViewById(R.id.away_scores_list);

    homeTeamView = (TeamBlockView) findViewById(R.id.team_block_home);
    awayTeamView = (TeamBlockView) findViewById(R.id.team_block_away);

    score = (TextView) findViewById(R.id.ed_info_score);
    dateLabel = (TextView) findViewById(R.id.ed_info_date);
    minutes = (TextView) findViewById(R.id.ed_info_minutes);
    progressBar = (android.widget.ProgressBar) findViewById(R.id.ed_info_progress);
    scoreBlock = findViewById(R.id.team_score_block);
  }

  /**
   * Cancels the periodic refresh, with interrupt, and shuts down its scheduler once the view leaves
   * the window. The future is not recreated if the view is attached again.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (updateTimerHandler != null)
      updateTimerHandler.cancel(true);
    updateExecutor.shutdownNow();
  }

  @SuppressWarnings("deprecation")
  public void loadUI(Event e) {
    event = e;

    homeTeamView.updateWithEvent(e, true);
    awayTeamView.updateWithEvent(e, false);

    refreshScoreUI(e);
  }

  /**
   * The score text is set first so onComing can replace it with the start time. An event that is
   * none of coming, live or finished leaves the status views as they were. Both goal lists are
   * rebuilt from the full incident list on every call.
   */
  public void refreshScoreUI(Event e) {
    event = e;

    score.setText(e.getFormattedScore());

    if (e.isComming()) {
      onComing(e);
    } else if (e.isLive()) {
      onLive(e);
    } else if (e.isFinished()) {
      onFinished(e);
    }

    updateScores(e, true, homeScores);
    updateScores(e, false, awayScores);
  }

  private void updateScores(final Event e, final boolean home, final TextView tv) {
    // One line per goal of the chosen side, in incident-list order: a goal in minute 23 gives "23'
    // " plus the scorer's name (or "goal" with no participant name), a space and the helper's
    // short incident text. With no goals the join is empty and the view is cleared.
    List<String> incidents = FluentIterable.from(e.getIncidents()).filter(new Predicate<Incident>() {
      @Override
      public boolean apply(Incident input) {
        return input.isHome() == home && input.isGoalScored();
      }
    }).transform(new Function<Incident, String>() {
      @Override
      public String apply(Incident input) {
        return input.getMin() + "' " + (input.getParticipantName() != null ? input.getParticipantName() : "goal") + " "
            + imageResourceHelper.getIncidentTextShort(input);
      }
    }).toList();

    tv.setText(Joiner.on("\n").join(incidents));
  }

  @Override
  public void animateToCompactView() {
    homeScores.setVisibility(INVISIBLE);
    awayScores.setVisibility(INVISIBLE);
  }

  @Override
  public void animateToFullView() {
    homeScores.setVisibility(VISIBLE);
    awayScores.setVisibility(VISIBLE);
  }

  @Override
  public void animateProgress(float scrollingPercentDone) {
  }

  private void onFinished(Event e) {
    // The finished string resource takes the match length as its argument and is parsed as HTML;
    // the bar is pinned to 100 whatever the minute.
    String minutesText = String.format(getResources().getString(R.string.ed_status_finished), "" + e.getMatchLength());
    minutes.setText(Html.fromHtml(minutesText));
    minutes.setVisibility(VISIBLE);
    progressBar.setVisibility(VISIBLE);
    progressBar.setProgress(100);
  }

  private void onLive(Event e) {
    // At half time the live string gets the literal HT, otherwise the minute with an apostrophe,
    // such as 67'. Progress reads the event field, which refreshScoreUI has already set to e.
    String min;
    if (e.isHT()) {
      min = String.format(getResources().getString(R.string.ed_status_live), "HT");
      minutes.setText(Html.fromHtml(min));
    } else {
      min = String.format(getResources().getString(R.string.ed_status_live), e.getMinutes() + "\'");
      minutes.setText(Html.fromHtml(min));
    }
    minutes.setVisibility(VISIBLE);
    progressBar.setVisibility(VISIBLE);
    progressBar.setProgress(event.getMinutesInPercents());
  }

  private void onComing(Event e) {
    // A start today shows the today label and hides the minutes line while keeping its space; any
    // other date shows day and short month with the line visible. The score view then shows the
    // start time in place of a score.
    progressBar.setVisibility(GONE);

    if (DateUtils.isToday(e.getStartDate()))
      dateLabel.setText(R.string.tab_live_today);
    else
      dateLabel.setText(DateFormat.format("d, MMM", e.getStartDate()));

    if (DateUtils.isToday(e.getStartDate()))
      minutes.setVisibility(INVISIBLE);
    else
      minutes.setVisibility(VISIBLE);
    score.setText(DateUtils.formatStartTime(e.getStartDate()));
  }

  private void updateProgress() {
    // Progress is set from the minutes first so the finished branch can override it with 100; the
    // other branches rewrite the minutes text as onLive does.
    progressBar.setProgress(event.getMinutesInPercents());
    if (event.isFinished()) {
      progressBar.setProgress(100);
    } else if (event.isHT()) {
      String min;
      if (event.isHT()) {
        min = String.format(getResources().getString(R.string.ed_status_live), "HT");
        minutes.setText(Html.fromHtml(min));
      }
    } else {
      String min;
      min = String.format(getResources().getString(R.string.ed_status_live), event.getMinutes() + "\'");
      minutes.setText(Html.fromHtml(min));
    }
  }

  @Override
  public void onClick(View v) {
    // Opens a team profile only for soccer events; the clicked view's id picks home or away, and
    // any other id leaves team id 0.
    if (SportType.SOCCER == SportType.fromInt(event.getSportId())) {
      int teamId = 0;
      switch (v.getId()) {
      case R.id.team_block_home:
        teamId = event.getHomeId();
        break;
      case R.id.team_block_away:
        teamId = event.getAwayId();
        break;
      }

      OpenDetailsHelper.with(getContext()).open(TeamProfileFragment.class, TeamProfileFragment.arguments(teamId));
    }
  }
}
