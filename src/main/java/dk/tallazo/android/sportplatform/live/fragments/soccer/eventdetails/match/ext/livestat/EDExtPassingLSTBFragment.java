/*
 * Shows passing stats for full time or for the last given number of minutes, using the filter key
 * it hands to the base class. onCreate reads a percent format string and three alpha values from
 * resources. updateUI uses them to build summary rows, detail rows and two circle views, one per
 * team, that split the total pass count into short, medium and long shares. All four views start
 * fully transparent and fade in when startAnimation runs. resetViewData makes them transparent
 * again and empties both lists.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSPassing;
import dk.tallazo.android.sportplatform.core.views.TripleAnimationCircleView;
import dk.tallazo.android.sportplatform.core.views.TripleAnimationCircleView.Value;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter.BallPossessionItem;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesTBListAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesTBListAdapter.PassingItem;

import java.util.List;

public class EDExtPassingLSTBFragment extends EDExtTBFragment<LSPassing> {

	/**
	 * Percent format string, read once in onCreate; getFormattedValue applies it to one float.
	 */
	private String mPercentPattern;
	/**
	 * Opacity used to tell the short-pass share apart, both as a circle slice and as a summary
	 * row; the medium and long alphas do the same for their shares.
	 */
	private float mShortPassesAlpha;
	private float mMediumPassesAlpha;
	private float mLongPassesAlpha;

	private TripleAnimationCircleView mLeftPasses;
	private TripleAnimationCircleView mRightPasses;
	private ListView mSummary;
	private final List<PassingItem> mSummaryItems = Lists.newArrayList();
	/**
	 * The adapters are created at construction over the final item lists, so they exist before
	 * onViewCreated binds them, and the lists they read are never reassigned.
	 */
	private BaseAdapter mSummaryAdapter = new ValuesTBListAdapter(mSummaryItems);

	private ListView mDetails;
	private final List<BallPossessionItem> mDetailsItems = Lists.newArrayList();
	private BaseAdapter mDetailsAdapter = new ValuesListAdapter(mDetailsItems);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPercentPattern = getString(R.string.ext_live_pitch_percents);
		TypedValue value = new TypedValue();
		// The one TypedValue is reused because each getValue call overwrites it. getFloat reads
		// the stored data as a plain float, so each entry has to be defined as a float value, not
		// a dimension with a unit.
		getResources().getValue(R.dimen.ed__ext_live__passing_short_alpha, value, true);
		mShortPassesAlpha = value.getFloat();
		getResources().getValue(R.dimen.ed__ext_live__passing_medium_alpha, value, true);
		mMediumPassesAlpha = value.getFloat();
		getResources().getValue(R.dimen.ed__ext_live__passing_long_alpha, value, true);
		mLongPassesAlpha = value.getFloat();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLeftPasses = (TripleAnimationCircleView) view.findViewById(R.id.leftPasses);
		mRightPasses = (TripleAnimationCircleView) view.findViewById(R.id.rightPasses);

		mSummary = (ListView) view.findViewById(R.id.summary);
		mSummary.setAdapter(mSummaryAdapter);
		mDetails = (ListView) view.findViewById(R.id.details);
		mDetails.setAdapter(mDetailsAdapter);

		// Views start fully transparent until startAnimation fades them in.
		resetViews(mLeftPasses, mRightPasses, mSummary, mDetails);
	}

	@Override
	protected LSPassing loadFullTime(int eventId) throws RetrofitException {
		return proStatsRestApi.liveStatPassing(eventId);
	}

	@Override
	protected LSPassing loadLastMinutes(int eventId, int minutes) throws RetrofitException {
		// Calls the same endpoint as loadFullTime, with the minutes window passed as a second
		// argument.
		return proStatsRestApi.liveStatPassing(eventId, minutes);
	}

	@Override
	protected String getFilterKey() {
		// Returns the constant defined on EDExtLiveStatTBFragment, so both fragments hand the base
		// class the same key.
		return EDExtLiveStatTBFragment.FILTER_KEY;
	}

	@Override
	public void updateUI(LSPassing data) {
		// Each summary row formats its share with mPercentPattern and carries the matching alpha.
		// Rows follow the short, medium, long order of the circle slices.
		mSummaryItems.clear();
		mSummaryItems.add(new PassingItem(getString(R.string.ext_live__passing__short), getFormattedValue(data.shortPassesPercent.home), getFormattedValue(data.shortPassesPercent.away), mShortPassesAlpha));
		mSummaryItems.add(new PassingItem(getString(R.string.ext_live__passing__medium), getFormattedValue(data.mediumPassesPercent.home), getFormattedValue(data.mediumPassesPercent.away), mMediumPassesAlpha));
		mSummaryItems.add(new PassingItem(getString(R.string.ext_live__passing__long), getFormattedValue(data.longPassesPercent.home), getFormattedValue(data.longPassesPercent.away), mLongPassesAlpha));

		mDetailsItems.clear();
		// Counts are floats cast to int, which truncates toward zero, so 12.9 shows as "12".
		mDetailsItems.add(new BallPossessionItem(getString(R.string.ext_live_passing_completed_passes), String.valueOf((int) data.successfulPasses.home), String.valueOf((int) data.successfulPasses.away)));
		mDetailsItems.add(new BallPossessionItem(getString(R.string.ext_live_passing_crosses), String.valueOf((int) data.crosses.home), String.valueOf((int) data.crosses.away)));

		// Each circle gets the team's total passes as an int plus three (percent, alpha) pairs;
		// home fills the left view and away the right.
		mLeftPasses.update((int) data.totalPasses.home, Value.of(data.shortPassesPercent.home, mShortPassesAlpha), Value.of(data.mediumPassesPercent.home, mMediumPassesAlpha), Value.of(data.longPassesPercent.home, mLongPassesAlpha));
		mRightPasses.update((int) data.totalPasses.away, Value.of(data.shortPassesPercent.away, mShortPassesAlpha), Value.of(data.mediumPassesPercent.away, mMediumPassesAlpha), Value.of(data.longPassesPercent.away, mLongPassesAlpha));

		// Notifying after both lists are filled redraws the rows. The views may still be
		// transparent until startAnimation runs.
		mSummaryAdapter.notifyDataSetChanged();
		mDetailsAdapter.notifyDataSetChanged();
	}

	private String getFormattedValue(float value) {
		// String.format uses the default locale, so the decimal separator follows the device
		// settings.
		return String.format(mPercentPattern, value);
	}

	@Override
	public int getTitle() {
		return R.string.app_name;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment__ed__ext__passing_stats_tb;
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();
		animateViews(mLeftPasses, mRightPasses, mSummary, mDetails);
	}
	
	private void animateViews(View... views) {
		for(View v : views) {
			// Fades each view to full opacity with the default animation duration.
			v.animate().alpha(1).start();
		}
	}
	
	private void resetViews(View... views) {
		for(View view : views) {
			view.setAlpha(0.0f);
		}
	}

	@Override
	protected void resetViewData() {
		super.resetViewData();
		// Unlike the fade-in, this sets the alpha immediately. The lists are cleared and the
		// adapters notified so no stale rows stay visible before the next updateUI.
		resetViews(mLeftPasses, mRightPasses, mSummary, mDetails);
		mSummaryItems.clear();
		mDetailsItems.clear();
		mSummaryAdapter.notifyDataSetChanged();
		mDetailsAdapter.notifyDataSetChanged();
	}

}
