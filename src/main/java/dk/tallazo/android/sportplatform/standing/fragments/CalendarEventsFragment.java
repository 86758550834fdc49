/*
 * Day-by-day calendar section of a tournament. It shows a header with previous and next buttons, a
 * label for the chosen day, and a child DateEventsFragment that holds that day's events. The
 * chosen day lives in mCurrentDate, which comes from saved state and otherwise defaults to now.
 * Every change goes through proceedNewDate, which updates the label and the section title and
 * replaces the child fragment. The section starts no loader of its own.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;

import java.util.Calendar;
import java.util.Date;

public class CalendarEventsFragment extends TournamentSectionFragment {

	public static final String TAG = CalendarEventsFragment.class.getSimpleName();
	/**
	 * Bundle key under which the selected day is saved across recreation.
	 */
	private static final String EXTRA_DATE = TAG + ".EXTRA_DATE";

	/**
	 * Full weekday name, day of month without padding, full month name and four-digit year.
	 */
	public static final String DATE_FORMAT = "EEEE d - MMMM yyyy";

	private Date mCurrentDate;
	private TextView mCurrentDay;

	private SportType mSportType;

	public CalendarEventsFragment() {
		super(LOADER_ID_NONE);
	}

	public static CalendarEventsFragment newInstance(int tournamentId, SportType sportType) {
		CalendarEventsFragment fragment = new CalendarEventsFragment();
		fragment.setArguments(packArguments(tournamentId, sportType.getId()));
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over arguments, and arguments win over an empty bundle, so the reads
		// below never hit a null bundle.
		Bundle bundle = savedInstanceState != null
				? savedInstanceState
				: getArguments() != null
						? getArguments()
						: new Bundle();

		// If the key is absent from the chosen bundle, the sport type falls back to soccer.
		int sportTypeId = bundle.getInt("EXTRA_TOURNAMENT_SPORT_TYPE", SportType.SOCCER.getId());

		mSportType = SportType.fromInt(sportTypeId);
		Log.e(TAG, "sportType = " + mSportType.toString());

		// Arguments carry no date, so a fresh fragment starts on the current moment.
		mCurrentDate = (Date) bundle.getSerializable(EXTRA_DATE);
		if (mCurrentDate == null) {
			mCurrentDate = new Date();
		}
	}

	@Override
	protected void onSectionLayoutCreated(SectionLayout layout) {
		super.onSectionLayoutCreated(layout);
		View mCalendar = layout.inflateBodyView(R.layout.fragment__standing__calendar_events)
				.findViewById(R.id.calendar);

		// The calendar header and its buttons are optional; without them, no day-change listeners
		// are attached.
		if (mCalendar != null) {
			ImageButton previousDay = (ImageButton) mCalendar.findViewById(R.id.prev_day);
			mCurrentDay = (TextView) mCalendar.findViewById(R.id.current_date);
			ImageButton nextDay = (ImageButton) mCalendar.findViewById(R.id.next_day);

			if (nextDay != null) {
				nextDay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Calendar.add with DATE rolls over months and years and keeps the time of
						// day, so the last day of a month plus 1 gives the first of the next
						// month.
						Calendar c = Calendar.getInstance();
						c.setTime(mCurrentDate);
						c.add(Calendar.DATE, 1);
						proceedNewDate(c.getTime());
					}
				});
			}

			if (previousDay != null) {
				previousDay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						c.setTime(mCurrentDate);
						c.add(Calendar.DATE, -1);
						proceedNewDate(c.getTime());
					}
				});
			}
		}

		// Renders the restored or default day, which builds the first child fragment, and then
		// reports the section as shown.
		proceedNewDate(mCurrentDate);
		notifyShowed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the section title for the current day each time the fragment resumes.
		updateTitle(mCurrentDate);
	}

	private void proceedNewDate(Date newDate) {
		mCurrentDate = newDate;

		// The label reads the today string for the current day, and otherwise the day formatted
		// with DATE_FORMAT.
		mCurrentDay.setText(DateUtils.isToday(newDate.getTime())
								? getString(R.string.today_title)
								: DateFormat.format(DATE_FORMAT, newDate));

		updateTitle(newDate);
		
		
		// replace drops the previous day's child fragment and adds a new one for the sport, day
		// and tournament.
		getChildFragmentManager().beginTransaction().replace(R.id.container,
				DateEventsFragment.newInstance(mSportType, mCurrentDate, getTournamentId()), DateEventsFragment.TAG)
				.commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the chosen day when the fragment is recreated, for example on rotation.
		outState.putSerializable(EXTRA_DATE, mCurrentDate);
	}
	
	/**
	 * Today gives the matches title. Otherwise the full date and time is compared with now: an
	 * earlier day gives the finished title and a later one the upcoming title, so yesterday is
	 * finished and tomorrow is upcoming.
	 */
	private void updateTitle(Date date) {
		Date today = new Date();
		boolean isToday = DateUtils.isToday(date.getTime());
	
		getSectionLayout().setTitleText(
				isToday 
					? R.string.matches_title
					: (date.compareTo(today) < 0
						? R.string.finished_matches_title
						: R.string.upcoming_matches_title)
		);
	}

}
