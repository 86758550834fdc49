/*
 * Shows shot stats for full time or for the last given number of minutes. Per-zone shot counts for
 * home and away are drawn in two ShotsTBView instances, beside a summary list of totals and a list
 * fed to TeamsTopScorersAdapter. updateUI pushes zone counts straight into the shot views but only
 * refills the two backing lists. Their adapters redraw when startAnimation or resetViewData notify
 * them. Both loaders call the same shots endpoint, with or without a minutes window.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSShots;
import dk.tallazo.android.sportplatform.core.views.ext.ShotsTBView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.TeamsTopScorersAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.TeamsTopScorersAdapter.TopScorer;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter.BallPossessionItem;

import java.util.List;

public class EDExtShotsLSTBFragment extends EDExtTBFragment<LSShots> {

	/**
	 * Backing lists are cleared and refilled in place, because each adapter created in
	 * onViewCreated keeps the instance it was given.
	 */
	private List<BallPossessionItem> mSummaryItems = Lists.newArrayList();
	private ValuesListAdapter mValuesListAdapter;

	private List<TeamsTopScorersAdapter.Source> mTopScorerItems = Lists.newArrayList();
	private TeamsTopScorersAdapter mTeamsTopScorersAdapter;
	
	private ShotsTBView mHomeShots;
	private ShotsTBView mAwayShots;

	@Override
	protected LSShots loadFullTime(int eventId) throws RetrofitException {
		return proStatsRestApi.liveStatShots(eventId);
	}

	@Override
	protected LSShots loadLastMinutes(int eventId, int minutes) throws RetrofitException {
		return proStatsRestApi.liveStatShots(eventId, minutes);
	}

	@Override
	protected String getFilterKey() {
		return EDExtLiveStatTBFragment.FILTER_KEY;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The list views stay local; after binding, the fragment reaches them only through their
		// adapters.
		ListView summaryListView = (ListView) view.findViewById(R.id.summary);
		ListView topScorerListView = (ListView) view.findViewById(R.id.topScorers);
		mHomeShots = (ShotsTBView) view.findViewById(R.id.leftShots);
		mAwayShots = (ShotsTBView) view.findViewById(R.id.rightShots);

		mValuesListAdapter = new ValuesListAdapter(mSummaryItems);
		mTeamsTopScorersAdapter = new TeamsTopScorersAdapter(getActivity(), mTopScorerItems);
		summaryListView.setAdapter(mValuesListAdapter);
		topScorerListView.setAdapter(mTeamsTopScorersAdapter);
	}

	@Override
	public void updateUI(LSShots data) {
		
		// Each zone count is a float cast to int and turned into text, so 3.7 shows as "3". The
		// builder sets five zones plus shots outside the box.
		mHomeShots.update(ShotsTBView.Source.create()
			.zoneOne(String.valueOf((int)data.shotsInZone1.home))
			.zoneTwo(String.valueOf((int)data.shotsInZone2.home))
			.zoneThree(String.valueOf((int)data.shotsInZone3.home))
			.zoneFour(String.valueOf((int)data.shotsInZone4.home))
			.zoneFive(String.valueOf((int)data.shotsInZone5.home))
			.outside(String.valueOf((int)data.shotsOutsideBox.home))
		);
		mAwayShots.update(ShotsTBView.Source.create()
			.zoneOne(String.valueOf((int)data.shotsInZone1.away))
			.zoneTwo(String.valueOf((int)data.shotsInZone2.away))
			.zoneThree(String.valueOf((int)data.shotsInZone3.away))
			.zoneFour(String.valueOf((int)data.shotsInZone4.away))
			.zoneFive(String.valueOf((int)data.shotsInZone5.away))
			.outside(String.valueOf((int)data.shotsOutsideBox.away))
		);
		
		
		mSummaryItems.clear();
		// Each summary row is added only when its field is non-null, so if all three are null the
		// list stays empty. Rows appear in the order total, on target, on-target percent.
		if (data.shots != null) {
			mSummaryItems.add(new BallPossessionItem(getString(R.string.ext_live__shots__total), String.valueOf((int)data.shots.home), String.valueOf((int)data.shots.away)));
		}
		if (data.shotsOnTarget != null) {
			mSummaryItems.add(new BallPossessionItem(getString(R.string.ext_live__shots__on_target), String.valueOf((int)data.shotsOnTarget.home), String.valueOf((int)data.shotsOnTarget.away)));
		}
		if (data.shotsOnTargetPercent != null) {
			// Applies the percent format string resource to home and away separately, using the
			// default locale.
			mSummaryItems.add(new BallPossessionItem(getString(R.string.ext_live__shots__on_target), 
					String.format(
							getString(R.string.ext_live_pitch_percents), 
							data.shotsOnTargetPercent.home), 
							String.format(
									getString(R.string.ext_live_pitch_percents), 
									data.shotsOnTargetPercent.away)));
		}
	    
		// Cleared before refilling so repeated updates do not pile up rows.
		mTopScorerItems.clear();
		/**
		 * TODO:
		 * GENERATE REAL DATA HERE
		 */
		mTopScorerItems.add(TeamsTopScorersAdapter.Source.of(
				TopScorer.from(event, "A. Johnson", 6), 
				TopScorer.from(event, "J. Rodriguez", 4)));
		mTopScorerItems.add(TeamsTopScorersAdapter.Source.of(
				TopScorer.from(event, "A. Johnson", 6), 
				TopScorer.from(event, "J. Rodriguez", 4)));
		mTopScorerItems.add(TeamsTopScorersAdapter.Source.of(
				TopScorer.from(event, "A. Johnson", 6), 
				TopScorer.from(event, "J. Rodriguez", 4)));
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();
		
		// Both adapters are notified here so the rows built in updateUI appear as the animation
		// starts.
		mValuesListAdapter.notifyDataSetChanged();
		mTeamsTopScorersAdapter.notifyDataSetChanged();
	
	}
	
	@Override
	protected void resetViewData() {
		super.resetViewData();
		// mValuesListAdapter is null until onViewCreated runs, and isAdded skips detached
		// fragments. mTeamsTopScorersAdapter is assigned in the same method, so one check covers
		// both.
		if(mValuesListAdapter != null && isAdded()) {
			mValuesListAdapter.notifyDataSetChanged();
			mTeamsTopScorersAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getTitle() {
		return 0;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment__ed__ext__shots_tb;
	}
}
