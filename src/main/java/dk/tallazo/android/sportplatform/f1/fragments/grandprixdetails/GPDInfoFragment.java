/*
 * Shows one grand prix's title, flag and track image plus session, weather and result details,
 * redrawing on the first load and on each update from the base class. updateUI sets the fixed
 * views and picks what to show from the previous, current and next sessions. It also queues a
 * fade-in for each view not yet visible, and startAnimations plays the queued fades together.
 * Views are looked up in onViewCreated, which runs before onActivityCreated opens the base
 * subscription, so they are set when data arrives.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;
import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix.Event;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GPDInfoFragment extends GPDBaseFragment implements InfoDetailFragment.IInfoViewAnimationDelegate {

	private ImageView	ivFlag;
	private ImageView	ivTrack;
	private TextView	tvGPTitle;
	private TextView	tvSessionTitle;
	private TextView	tvSessionStatus;
	private LinearLayout llWeather;
	private ImageView	ivWeatherIcon;
	private TextView	tvWeatherTrackCondition;
	private TextView	tvWeatherTrackName;
	private LinearLayout llResults;
	private TextView	tvResultsPeriod;
	private TextView	tvResultsDriverName;
	DisplayMetrics		metrics			= new DisplayMetrics();

	List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is available here because onAttach has already run; metrics receives the
		// default display's measurements.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SportServiceModule.getObjectGraph().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment__f1__grand_prix__info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ivFlag = (ImageView) view.findViewById(R.id.iv_F1_Flag);
		ivTrack = (ImageView) view.findViewById(R.id.iv_F1_Track);
		tvGPTitle = (TextView) view.findViewById(R.id.tv_F1_GPTitle);
		tvSessionTitle = (TextView) view.findViewById(R.id.tv_F1_SessionTitle);
		tvSessionStatus = (TextView) view.findViewById(R.id.tv_F1_SessionStatus);
		tvSessionStatus = (TextView) view.findViewById(R.id.tv_F1_SessionStatus);

		llWeather = (LinearLayout) view.findViewById(R.id.ll_F1_Weather);
		ivWeatherIcon = (ImageView) view.findViewById(R.id.iv_F1_WeatherIcon);
		tvWeatherTrackName = (TextView) view.findViewById(R.id.tv_F1_WeatherTrackName);
		tvWeatherTrackCondition = (TextView) view.findViewById(R.id.tv_F1_WeatherTrackCondition);

		llResults = (LinearLayout) view.findViewById(R.id.ll_F1_Results);
		tvResultsPeriod = (TextView) view.findViewById(R.id.tv_F1_ResultsPeriod);
		tvResultsDriverName = (TextView) view.findViewById(R.id.tv_F1_ResultsDriverName);
	}

	@Override
	protected void onGrandPrixLoaded(GrandPrix gp, Event eventPrevious, Event eventCurrent, Event eventNext) {
		super.onGrandPrixLoaded(gp, eventPrevious, eventCurrent, eventNext);
		updateUI(gp, eventPrevious, eventCurrent, eventNext);
	}

	@Override
	public void onGrandPrixUpdated(GrandPrix gp, Event eventPrevious, Event eventCurrent, Event eventNext, DBUpdate.TYPE what) {
		super.onGrandPrixUpdated(gp, eventPrevious, eventCurrent, eventNext, what);
		updateUI(gp, eventPrevious, eventCurrent, eventNext);
	}

	/**
	 * Does nothing for a null grand prix. The show methods queue their fades before
	 * startAnimations, so every fade from one update starts as a single set.
	 */
	public void updateUI(GrandPrix gp, Event eventPrevious, Event eventCurrent, Event eventNext) {

		if (gp != null) {

			tvGPTitle.setText(gp.getName());
			ivFlag.setImageResource(ImageResourceHelper.getInstance().getF1FlagImage(gp.getCountryId()));
			ivTrack.setImageResource(ImageResourceHelper.getInstance().getF1TrackImage(gp.getId()));

			animateView(tvGPTitle);
			animateView(ivFlag);
			animateView(ivTrack);

			showEventInfo(eventPrevious, eventCurrent, eventNext);

			startAnimations();
		}

	}

	private void showEventInfo(Event eventPrevious, Event eventCurrent, Event eventNext) {

		// Any other mix, such as previous and next set without a current session or all three
		// null, leaves the session, weather and result views as they were.
		if ((eventPrevious != null) && (eventCurrent == null) && (eventNext == null)) {
			// if only previous event, show info about last
			showResults(eventPrevious);
			showWeather(eventPrevious);
			showSessionInfo(eventPrevious);

		} else if ((eventPrevious == null) && (eventCurrent == null) && (eventNext != null)) {
			// if only next event, show info about next
			showWeather(eventNext);
			showSessionInfo(eventNext);

		} else if (eventCurrent != null) {
			showWeather(eventCurrent);
			showSessionInfo(eventCurrent);

			// A FINISHED current session also shows its results. If another session follows, that
			// session's info then overwrites the current one's, so after P3 ends the view shows
			// the upcoming session instead.
			switch (eventCurrent.getStatus()) {
				case FINISHED:
					showResults(eventCurrent);

					if (eventNext != null) {
						showSessionInfo(eventNext);
					}

				default:
					break;
			}

		}

	}

	private void showSessionInfo(Event event) {

		// The pattern gives text such as "07 Jun 13:00" in an English locale, because month names
		// follow the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM HH:mm");

		// FINISHED replaces only the status text and keeps the title and color from the previous
		// call. NOT_STARTED shows the type and start time in light gray, IN_PROGRESS shows a red
		// live label, and other statuses show the uppercased full status.
		switch (event.getStatus()) {
			case FINISHED:
				tvSessionStatus.setText(getString(R.string.gpdInfo_Finished));
				break;
			case NOT_STARTED:
				tvSessionTitle.setText(getString(R.string.gpdInfo_NextSession));
				tvSessionStatus.setText(event.getType().toString() + ": " + sdf.format(event.getStartDate()));
				tvSessionStatus.setTextColor(Color.LTGRAY);
				break;
			case IN_PROGRESS:
				switch (event.getType()) {
					case RACE:
						// A race with properties shows the live-lap label followed by the current
						// lap number; without properties it falls back to the uppercased
						// in-progress label.
						if (event.getProperties() != null) {
							tvSessionStatus.setText(getString(R.string.gpdInfo_LiveLap) + " " + event.getProperties().getCurrentLap());
						} else {
							tvSessionStatus.setText(getString(R.string.gpdInfo_InProgress).toUpperCase());
						}
						break;
					default:
						tvSessionStatus.setText(getString(R.string.gpdInfo_InProgress).toUpperCase());
						break;
				}

				tvSessionTitle.setText(event.getType().getResourceTitle());
				tvSessionStatus.setTextColor(Color.RED);

				break;

			default:
				tvSessionTitle.setText(event.getType().getResourceTitle());
				tvSessionStatus.setText(event.getStatusFull().toUpperCase());
				tvSessionStatus.setTextColor(Color.LTGRAY);
				break;
		}

		// Title and status fade in only the first time they become visible.
		animateView(tvSessionStatus);
		animateView(tvSessionTitle);

	}

	private void showWeather(Event event) {
		// Without event properties the weather block is left as it was, so weather from an earlier
		// session can stay on screen.
		if ((event != null) && (event.getProperties() != null)) {
			llWeather.setVisibility(View.VISIBLE);

			ivWeatherIcon.setImageResource(ImageResourceHelper.getInstance().getF1TrackWeather(event.getProperties().getWeather()));
			tvWeatherTrackCondition.setText(event.getProperties().getTrackCondition());
			tvWeatherTrackName.setText(event.getProperties().getTrackName());

			animateView(ivWeatherIcon);
			animateView(tvWeatherTrackCondition);
			animateView(tvWeatherTrackName);

		}

	}

	private void showResults(Event event) {

		// Results appear only when the event carries a result. The label reads pole position for
		// qualifying, winner for the race, or the practice type plus best; other types keep the
		// earlier label.
		if ((event != null) && (event.getResult() != null)) {
			llResults.setVisibility(View.VISIBLE);

			tvResultsDriverName.setText(event.getResult().getDriverName() + ", " + event.getResult().getTeamName());

			switch (event.getType()) {
				case QUALIFICATION:
					tvResultsPeriod.setText(getString(R.string.gpdInfo_PolePosition).toUpperCase());
					break;
				case RACE:
					tvResultsPeriod.setText(getString(R.string.gpdInfo_Winner));
					break;
				case P1:
				case P2:
				case P3:
					tvResultsPeriod.setText(event.getType().toString() + " " + getString(R.string.gpdInfo_Best));
					break;
				default:
					break;
			}

			animateView(tvResultsPeriod);
			animateView(tvResultsDriverName);

		}

	}

	/**
	 * Queues an alpha fade from 0 to 1 only for views not yet visible, setting alpha to 0 before
	 * showing them so they don't flash at full opacity. Views already shown are skipped, so later
	 * updates change their text without fading.
	 */
	private void animateView(View target) {
		if ((target != null) && (target.getVisibility() != View.VISIBLE)) {
			target.setAlpha(0f);
			target.setVisibility(View.VISIBLE);
			animators.add(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
		}
	}

	@Override
	public void animateToFullView() {

	}

	@Override
	public void animateToCompactView() {

	}

	@Override
	public void animateProgress(float scrollingPercentDone) {

	}

	private void startAnimations() {

		// All queued fades run in parallel over 250 ms.
		ObjectAnimator[] objectAnimators = animators.toArray(new ObjectAnimator[animators.size()]);

		AnimatorSet animSetXY = new AnimatorSet();
		animSetXY.playTogether(objectAnimators);
		animSetXY.setDuration(250);
		animSetXY.start();
		// pending fade-ins have been handed to the set; don't replay them on the next update
		animators.clear();
	}

}
