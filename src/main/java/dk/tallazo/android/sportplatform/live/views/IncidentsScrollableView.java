/*
 * Draws a scrollable match timeline with tick bars and minute labels, incident icons for each side
 * placed by minute, whistle markers, and a progress bar and vertical marker at the current minute.
 * updateWithEvent lays it out from an Event. runAnimationFromStart plays the first full sweep and
 * sets initDrawDone; after that, updateWithEvent and a five-second timer only animate what
 * changed. The timer runs on a background thread and posts its work to the UI thread. It is
 * cancelled when the view is detached and recreated when it is attached again. Child views are
 * looked up in onFinishInflate, so the view must be inflated from a layout that contains those
 * ids.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IncidentsScrollableView
		extends HorizontalScrollView {

	/**
	 * Duration of a sweep covering the whole match; runAnimationFromStart scales it by the
	 * fraction of the match played.
	 */
	private static int ANIMATION_LENGTH = 2000; // ms

	public static int START_OFFSET_DP = 40;

	View currentMinsVertical;

	View currentMinsProgress;

	FrameLayout timeLine;

	View startWhistle;

	View htWhistle;

	View endWhistle;

	FrameLayout incidentsHome;

	FrameLayout incidentsAway;

	FrameLayout timeScaleTop;

	FrameLayout timeScaleBottom;

	FrameLayout scaleContainer;

	Incident latestIncident;

	Event event;

	/**
	 * Field initialisers run after the super constructor, so getContext() is already valid for the
	 * inflater below.
	 */
	ImageResourceHelper imageResourceHelper = ImageResourceHelper.getInstance();

	/**
	 * Created with the view, so the scheduleRefresh call in onFinishInflate has a timer. recycle
	 * sets it to null and restartRefresh replaces it.
	 */
	Timer timer = new Timer();

	LayoutInflater inflater = LayoutInflater.from(getContext());

	/**
	 * Only incidents whose subtype is in this list reach the timeline; see
	 * filterImportantIncidents.
	 */
	private List<String> allowedIncidentsTypes = Arrays.asList("goal", "card", "subst_in");

	public IncidentsScrollableView(Context context) {
		super(context);
	}

	public IncidentsScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IncidentsScrollableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		timeScaleTop = (FrameLayout) findViewById(R.id.incidents_timescale_top);
		timeScaleBottom = (FrameLayout) findViewById(R.id.incidents_timescale_bottom);
		incidentsHome = (FrameLayout) findViewById(R.id.incidents_home);
		incidentsAway = (FrameLayout) findViewById(R.id.incidents_away);
		timeLine = (FrameLayout) findViewById(R.id.incident_timeline);
		scaleContainer = (FrameLayout) findViewById(R.id.scale_container);
		currentMinsVertical = findViewById(R.id.current_mins_vertical);
		currentMinsProgress = findViewById(R.id.current_mins_progress);
		startWhistle = findViewById(R.id.start_whistle);
		htWhistle = findViewById(R.id.ht);
		endWhistle = findViewById(R.id.end_whistle);

		// The timer created with the view is scheduled here once. onAttachedToWindow then finds
		// the timer non-null and does not schedule it a second time.
		scheduleRefresh();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartRefresh();
	}

	/**
	 * Starts the refresh timer again once recycle has stopped it.
	 */
	public void restartRefresh() {
		// Only a timer cleared by recycle is replaced, so attaching several times never stacks
		// schedules.
		if (timer == null) {
			timer = new Timer();
			scheduleRefresh();
		}
	}

	private void scheduleRefresh() {
		// First runs after 5 s, then every 5 s, on the Timer's own thread. View work is posted to
		// the UI thread, and only live events move the markers.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (event != null) {
					IncidentsScrollableView.this.post(new Runnable() {
						@Override
						public void run() {
							if (event.isLive()) {
								updateTimer(event);
							}
						}
					});
				}
			}
		}, 5000, 5000);


	}

	/**
	 * The strip width is match minutes times the pixels per minute, plus the start offset on both
	 * ends. For example, with 10 px per minute, an offset of 20 px and 60 minutes, the width is
	 * 640 px. The timeline, both label rows and both incident rows get this width, so their x
	 * positions line up.
	 */
	private void adjustTimeLineToMathMinutes(int mins) {
		int width = getOneMinInPx() * mins + getStartOffset() * 2;

		timeLine.setLayoutParams(new LinearLayout.LayoutParams(width, getBarHeightOnPx()));
		timeScaleTop.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams
				.WRAP_CONTENT));
		timeScaleBottom.setLayoutParams(new LinearLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT));
		incidentsHome.setLayoutParams(new RelativeLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT));
		// The away row keeps its existing params object and only its width is changed; the others
		// get new params of the type their parent expects.
		incidentsAway.getLayoutParams().width = width;
	}

	private int getStartOffset() {
		return getResources().getDimensionPixelSize(R.dimen.timeline_margin_offset);
	}

	/**
	 * Minutes between labelled, bold ticks.
	 */
	public int getStepMins() {
		return 15;
	}

	/**
	 * Returns number of pixels representing one minute
	 */
	public int getOneMinInPx() {
		return getResources().getDimensionPixelSize(R.dimen.timeline_1min_width);
	}

	/**
	 * Get number of lines per each N minutes. i.e. if the value is 3 and the
	 * step minute value is 15, then we should show 3 lines for 15 minutes.
	 */
	public int getLinesNumberPerNMin() {
		return 3;
	}

	public int getBarHeightOnPx() {
		return getResources().getDimensionPixelSize(R.dimen.incidents_timelabels_height);
	}

	/**
	 * Ticks on a multiple of getStepMins are 2 px wide and the rest are 1 px. isFullHeight is
	 * fixed true, so every bar spans the full bar height and is never shifted down. The x position
	 * is the start offset plus the minute times the pixels per minute.
	 */
	private View createBar(int min) {
		boolean isBold = min % getStepMins() == 0;
		boolean isFullHeight = true;

		LinearLayout bar = new LinearLayout(getContext());
		int h = isFullHeight ? getBarHeightOnPx() : getBarHeightOnPx() / 2;
		int w = 1;
		if (isBold) {
			w++;
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		bar.setLayoutParams(lp);
		bar.setBackgroundColor(getResources().getColor(R.color.bgr_timeline_dash));

		bar.setX(getStartOffset() + getOneMinInPx() * min);
		if (!isFullHeight) {
			bar.setY(((float) getBarHeightOnPx() - h) / 2);
		}

		return bar;
	}

	public void fillTimeLines(int min) {
		// Clearing first lets the method be called on every update without stacking bars and
		// labels.
		timeLine.removeAllViews();
		timeScaleTop.removeAllViews();
		timeScaleBottom.removeAllViews();

		// For a 60-minute match, steps = round(60 / 15 * 3) = 12. The loop runs from 0 to 12
		// inclusive, giving 13 bars every 15 / 3 = 5 minutes, from 0 to 60. A 62-minute match
		// rounds to 12 as well, so its last bar sits at 60.
		int steps = Math.round((float) min / getStepMins() * getLinesNumberPerNMin());
		for (int i = 0; i <= steps; i++) {
			int cm = i * (getStepMins() / getLinesNumberPerNMin());

			timeLine.addView(createBar(cm));

			// Add MINUTES
			if (cm % getStepMins() == 0) {
				TextView v = new TextView(getContext());
				v.setTextColor(getResources().getColor(R.color.bgr_timeline_text));
				v.setTextSize(10);
				v.setGravity(Gravity.CENTER);

				String label = cm + "'";
				v.setText(label);
				v.setX(getStartOffset() + getOneMinInPx() * cm
						- getResources().getDimensionPixelSize(R.dimen.timeline_label_text_width) / 2);

				FrameLayout.LayoutParams layoutParams = new LayoutParams(getResources()
						.getDimensionPixelSize(R.dimen.timeline_label_text_width),
						LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(layoutParams);

				// Place the text on top/bottom
				if (cm % (getStepMins() * 2) == 0) {
					timeScaleTop.addView(v, layoutParams);
				} else {
					timeScaleBottom.addView(v, layoutParams);
				}
			}
		}

	}

	/**
	 * Keeps incidents whose subtype appears in allowedIncidentsTypes. A null subtype is not in
	 * that list and is dropped. The result is Guava's immutable list.
	 */
	public List<Incident> filterImportantIncidents(List<Incident> original) {
		return FluentIterable.from(original).filter(new Predicate<Incident>() {
			@Override
			public boolean apply(Incident input) {
				return allowedIncidentsTypes.indexOf(input.getSubtype()) != -1;
			}
		}).toList();
	}

	/**
	 * Create UI representation of incidents.
	 */
	public void updateWithEvent(Event e) {
		// Resizes and redraws the scale, then adds an icon for each kept incident that is not
		// already shown, places the whistles and sets the visibility of the whole view. Before the
		// first full sweep it only resets the markers. After that sweep it animates to the current
		// minute and fades in the new icons.
		this.event = e;
		adjustTimeLineToMathMinutes(e.getMatchLength());
		fillTimeLines(e.getMatchLength());
		List<Incident> incidentsToDisplay = filterImportantIncidents(e.getIncidents());
		List<View> newIncidentsViews = new ArrayList<View>();

		float halfIcn = getResources().getDimensionPixelOffset(R.dimen.timeline_ic_width) / 2;

		for (Incident incident : incidentsToDisplay) {
			View incView = inflater.inflate(R.layout.view__incident, null);

			// check if we already have the incident in the UI
			boolean hasInHome = incident.isHome() && incidentsHome.findViewWithTag(incident.getIncidentId()) != null;
			boolean hasInAway = !incident.isHome() && incidentsAway.findViewWithTag(incident.getIncidentId()) != null;

			if (hasInHome || hasInAway) {
				continue;
			}

			ImageView iconView = (ImageView) incView.findViewById(android.R.id.icon);
			imageResourceHelper.bind(incident, iconView);
			incView.setBackgroundResource(incident.isHome() ? R.drawable.ic_incident_bg_down : R.drawable.ic_incident_bg_up);
			incView.setTag(incident.getIncidentId());

			if (incident.isHome()) {
				incidentsHome.addView(incView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				incidentsAway.addView(incView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Centres the icon on its minute: the start offset plus minute times pixels per
			// minute, minus half the icon width. It starts transparent and stays so until an
			// animation fades it in.
			incView.setX(getStartOffset() + incident.getMin() * getOneMinInPx() - halfIcn);
			incView.setAlpha(0);
			newIncidentsViews.add(incView);
		}

		// The last entry of the filtered list, in the event's own order. If nothing passes the
		// filter, the previous value is kept.
		if (incidentsToDisplay.size() > 0) {
			latestIncident = incidentsToDisplay.get(incidentsToDisplay.size() - 1);
		}

		// While runAnimationFromStart is running, runUpdateAnimation does nothing, so icons added
		// during that sweep stay transparent.
		if (initDrawDone) {
			runUpdateAnimation(newIncidentsViews);
		} else {
			moveToStartingPositions();
		}

		// Whistles are placed using the start offset dimension.
		// The half-time whistle is fixed at minute 45, and getWidth is 0 before layout.
		startWhistle.setX(getStartOffset() - startWhistle.getWidth() / 2f);
		endWhistle.setX(getStartOffset() + getOneMinInPx() * e.getMatchLength() - endWhistle.getWidth() / 2f);
		htWhistle.setX(getStartOffset() + getOneMinInPx() * 45 - htWhistle.getWidth() / 2f);

		// Whistles are only ever made visible here, never hidden. A finished match shows all
		// three; a live one shows the start whistle, plus the half-time whistle from minute 45.
		if (e.isFinished()) {
			startWhistle.setVisibility(VISIBLE);
			endWhistle.setVisibility(VISIBLE);
			htWhistle.setVisibility(VISIBLE);
		}
		if (e.isLive()) {
			startWhistle.setVisibility(VISIBLE);
			if (e.getMinutes() >= 45) {
				htWhistle.setVisibility(VISIBLE);
			}
		}

		// Events that are neither live nor finished hide the whole timeline.
		if (!e.isLive() && !e.isFinished()) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sets initial state to vertical bar and progress bar.
	 */
	public void moveToStartingPositions() {
		// Inside this class LayoutParams is FrameLayout.LayoutParams, inherited from
		// HorizontalScrollView. The progress view's parent must therefore supply that type, or
		// this cast fails.
		LayoutParams lp = (LayoutParams) currentMinsProgress.getLayoutParams();
		lp.width = 0;
		// Width 0 with the start offset as margin puts both markers at minute 0, the same origin
		// the ticks and icons use.
		lp.setMargins(getStartOffset(), 0, getStartOffset(), 0);
		currentMinsProgress.setLayoutParams(lp);
		currentMinsVertical.setX(getStartOffset());

		hideIncidentsInContainer(incidentsAway);
		hideIncidentsInContainer(incidentsHome);
	}

	/**
	 * Called from the timer; does nothing until the first full sweep has run.
	 */
	private void updateTimer(Event e) {
		if (initDrawDone) {
			runUpdateAnimation();
		}
	}

	public Incident getLatestIncident() {
		return latestIncident;
	}

	/**
	 * Moves both markers to the event's current minute over 300 ms and fades in the given icons. A
	 * null list only moves the markers.
	 */
	public void runUpdateAnimation(List<View> newIncidentsViews) {
		if (!animating) {
			animateCurrentMinsProgress(event.getMinutes(), 300);
			animateVerticalBar(event.getMinutes(), 300);

			if (newIncidentsViews != null) {
				for (View v : newIncidentsViews) {
					v.animate().alpha(1).start();
				}
			}
		}
	}

	public void runUpdateAnimation() {
		runUpdateAnimation(null);
	}

	/**
	 * Set by runAnimationFromStart and cleared by a delayed runnable when its sweep ends; it
	 * blocks the update animations while the sweep runs.
	 */
	boolean animating = false;

	private boolean initDrawDone = false;

	/**
	 * Run animation for vertical bar and progress bar of the current minutes of
	 * the game. In same animation render incidents one by one based on the ones
	 * that happen first.
	 */
	public void runAnimationFromStart() {
		// The sweep length scales with progress and has a 300 ms floor. For example, 30 of 90
		// minutes gives 2000 * 30 / 90 = 666 ms in integer division, while 5 of 90 gives 111,
		// which is raised to 300. getMatchLength must be non-zero. Icons, progress bar, vertical
		// marker and scroll all use the same length, so they stay in step.
		if (event != null && !animating) {
			Log.i("test", "runAnimationFromStart");

			animating = true;
			moveToStartingPositions();

			int animLength = Math.max(Math.round(ANIMATION_LENGTH * event.getMinutes()
					/ event.getMatchLength()), 300);

			animateIncidentsInContainer(incidentsHome, animLength);
			animateIncidentsInContainer(incidentsAway, animLength);
			animateCurrentMinsProgress(event.getMinutes(), animLength);
			animateVerticalBar(event.getMinutes(), animLength);
			animateScroll(event.getMinutes(), animLength);

			postDelayed(new Runnable() {
				@Override
				public void run() {
					animating = false;
				}
			}, animLength);
			// Set at the start of the sweep, so updates that arrive later take the incremental
			// path.
			initDrawDone = true;
		}

	}

	/**
	 * Shows incidents by adding them one by one based on the time when they
	 * happen during the game.
	 */
	private void animateIncidentsInContainer(ViewGroup container, int animLength) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);

			// Delays each icon in proportion to its position. For example, an icon at x = 320 in a
			// 640 px row with a 666 ms sweep appears after 333 ms, about when the marker reaches
			// it. The view needs to be laid out so that the width is not 0.
			float delay = (animLength * v.getX()) / container.getWidth();
			v.animate().alpha(1).setStartDelay(Math.round(delay)).start();
		}
	}

	private void hideIncidentsInContainer(ViewGroup container) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);
			v.setAlpha(0);
		}
	}

	private void animateVerticalBar(int min, int animLength) {
		currentMinsVertical.clearAnimation();
		// Moves the marker to the same x formula the ticks use for that minute.
		currentMinsVertical.animate().x(getStartOffset() + getOneMinInPx() * min).setDuration(animLength).start();
	}

	private void animateScroll(int min, int animLength) {
		// The scroll target puts the current minute, plus one offset, at the right edge. For
		// example, with 10 px per minute at minute 30, a 300 px view and a 20 px offset, the
		// target is 300 - 300 + 40 = 40. Each run animates from 0, and targets outside the scroll
		// range are clamped by smoothScrollTo.
		final int x = (getOneMinInPx() * min) - getWidth() + getStartOffset()*2;

		ValueAnimator anim = ValueAnimator.ofInt(0, x);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();
				smoothScrollTo(val, 0);
			}
		});
		anim.setDuration(animLength);
		anim.setInterpolator(new LinearInterpolator());
		anim.start();
	}

	private void animateCurrentMinsProgress(int min, int animLength) {
		final int width = min * getOneMinInPx();
		// Grows from the bar's current width to minutes times pixels per minute. Setting the
		// layout params on each frame makes the bar lay out again each time.
		ValueAnimator anim = ValueAnimator.ofInt(currentMinsProgress.getLayoutParams().width, width);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();

				ViewGroup.LayoutParams layoutParams = currentMinsProgress.getLayoutParams();
				layoutParams.width = val;
				currentMinsProgress.setLayoutParams(layoutParams);
			}
		});
		anim.setDuration(animLength);
		anim.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so it cannot post to a detached view. Once recycled, the timer is null
		// and is created again when the view is attached.
		recycle();
		super.onDetachedFromWindow();
	}

	/**
	 * Cancels and discards the timer so that no more tasks post to this view. A second call finds
	 * it null and does nothing.
	 */
	public void recycle() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
}
