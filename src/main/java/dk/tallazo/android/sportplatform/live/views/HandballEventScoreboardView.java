/*
 * Handball scoreboard with the same structure as the soccer one, plus a period label and, for each
 * side, an icon for that side's last incident. refreshScoreUI sets the score, picks the coming,
 * live or finished branch, then updates the period, the incident icons and the goal lists, in that
 * order, from the event it has just stored. Minutes and progress come from the handball accessors.
 * A one-thread scheduler started at construction posts updateProgress to the UI thread every 10
 * seconds while the event is live.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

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

public class HandballEventScoreboardView extends RelativeLayout implements InfoDetailFragment.IInfoViewAnimationDelegate, View.OnClickListener {

  TeamBlockView homeTeamView;
  TeamBlockView awayTeamView;

  TextView homeScores;
  TextView awayScores;

  /**
   * Half label, shown only while the event is live.
   */
  TextView period;

  Event event;
  TextView score;
  TextView dateLabel;
  TextView minutes;
  android.widget.ProgressBar progressBar;
  View scoreBlock;

  /**
   * Show the suspension icon when that side's last incident is of that type, and are blank
   * otherwise.
   */
  ImageView homeIncidentIcon;
  ImageView awayIncidentIcon;

  ImageResourceHelper imageResourceHelper = ImageResourceHelper.getInstance();

  /**
   * Same timer as the soccer view: a no-op until a live event is stored, then updateProgress is
   * posted to the UI thread through the minutes view.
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
  private final ScheduledExecutorService updateTimerExecutor = Executors.newScheduledThreadPool(1);
  /**
   * The first tick comes 10 seconds after construction, then every 10 seconds;
   * onDetachedFromWindow cancels it, and it is never restarted.
   */
  RunnableScheduledFuture updateTimerHandler = (RunnableScheduledFuture) updateTimerExecutor.scheduleAtFixedRate(updateTimer, 10, 10, TimeUnit.SECONDS);
  LayoutInflater inflater;

  public HandballEventScoreboardView(Context context) {
    super(context);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__handball_event_scoreboard, this, true);
  }

  public HandballEventScoreboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__handball_event_scoreboard, this, true);
  }

  public HandballEventScoreboardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view__ed__handball_event_scoreboard, this, true);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    homeIncidentIcon = (ImageView) findViewById(R.id.homeIncidentIcon);
    awayIncidentIcon = (ImageView) findViewById(R.id.awayIncidentIcon);

    period = (TextView) findViewById(R.id.ed_info_period);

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

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (updateTimerHandler != null)
      updateTimerHandler.cancel(true);
    // shutdownNow also drops queued runs, so a detached view gets no more timed refreshes.
    updateTimerExecutor.shutdownNow();
  }

  @SuppressWarnings("deprecation")
  public void loadUI(Event e) {
    event = e;

    homeTeamView.updateWithEvent(e, true);
    awayTeamView.updateWithEvent(e, false);

    refreshScoreUI(e);
  }

  public void refreshScoreUI(Event e) {
    // updatePeriod and updateIncidentIcons read the field rather than the argument, so it must be
    // assigned before they run.
    event = e;

    score.setText(e.getFormattedScore());

    if (e.isComming()) {
      onComing(e);
    } else if (e.isLive()) {
      onLive(e);
    } else if (e.isFinished()) {
      onFinished(e);
    }

    updatePeriod();
    updateIncidentIcons();

    updateScores(e, true, homeScores);
    updateScores(e, false, awayScores);
  }

  private void updateIncidentIcon(ImageView imageView, Incident incident) {
    // incident type 23 is the two-minute suspension
    imageView.setImageResource(incident != null && incident.getTypeId() == 23 ? R.drawable.ic_handball_2min_red
        : android.R.color.transparent);
  }

  private void updateIncidentIcons() {
    // Reversing the incidents makes firstMatch return the last matching incident in list order;
    // both searches reuse the same reversed view.
    FluentIterable<Incident> from = FluentIterable.from(Lists.reverse(event.getIncidents()));
    Optional<Incident> firstHomeIncident = from.firstMatch(new Predicate<Incident>() {
      @Override
      public boolean apply(Incident input) {
        return input.isHome();
      }
    });
    // orNull hands over null when a side has no incident at all, which blanks that side's icon.
    updateIncidentIcon(homeIncidentIcon, firstHomeIncident.orNull());

    Optional<Incident> firstAwayIncident = from.firstMatch(new Predicate<Incident>() {
      @Override
      public boolean apply(Incident input) {
        return !input.isHome();
      }
    });
    updateIncidentIcon(awayIncidentIcon, firstAwayIncident.orNull());
  }

  private void updatePeriod() {
    // Hidden entirely outside live play; while live, if the event reports neither half, the
    // previous text stays.
    period.setVisibility(event.isLive() ? VISIBLE : GONE);

    if (event.isLive()) {
      if (event.isFirstHalf()) {
        period.setText(getContext().getString(R.string.label_first_half));
      } else if (event.isSecondHalf()) {
        period.setText(getContext().getString(R.string.label_second_half));
      }
    }
  }

  private void updateScores(final Event e, final boolean home, final TextView tv) {
    // Lists each goal of one side as minute, apostrophe, scorer or "goal", and the helper's short
    // incident text, one per line; with no goals the view is cleared.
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
    // Uses the handball minutes as the format argument, where the soccer view uses the match
    // length.
    String minutesText = String.format(getResources().getString(R.string.ed_status_finished), "" + e.getHandballMinutes());
    minutes.setText(Html.fromHtml(minutesText));
    minutes.setVisibility(VISIBLE);
    progressBar.setVisibility(VISIBLE);
    progressBar.setProgress(100);
  }

  private void onLive(Event e) {
    String min;
    // Half time shows HT; otherwise the handball minute with an apostrophe, and the bar shows the
    // handball percentage.
    if (e.isHT()) {
      min = String.format(getResources().getString(R.string.ed_status_live), "HT");
      minutes.setText(Html.fromHtml(min));
    } else {
      min = String.format(getResources().getString(R.string.ed_status_live), e.getHandballMinutes() + "\'");
      minutes.setText(Html.fromHtml(min));
    }
    minutes.setVisibility(VISIBLE);
    progressBar.setVisibility(VISIBLE);
    progressBar.setProgress(event.getHandballMinutesInPercents());
  }

  private void onComing(Event e) {
    // For a start today the date reads the today label and the minutes line is hidden; otherwise
    // the day and short month are shown. The score view shows the start time instead of a score.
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
    // Progress is set first so the finished branch can pin it to 100; the other branches rewrite
    // the minutes text as onLive does.
    progressBar.setProgress(event.getHandballMinutesInPercents());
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
      min = String.format(getResources().getString(R.string.ed_status_live), event.getHandballMinutes() + "\'");
      minutes.setText(Html.fromHtml(min));
    }
  }

  @Override
  public void onClick(View v) {
    // A team profile opens only when the event's sport id maps to soccer; otherwise the click does
    // nothing, and an unmatched view id leaves team id 0.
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
