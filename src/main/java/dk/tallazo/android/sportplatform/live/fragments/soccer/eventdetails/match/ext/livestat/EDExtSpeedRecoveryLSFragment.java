/*
 * Shows speed of recovery for one event as three graph rows (fast, medium, slow), fetched by event
 * id and held in a list bound to a GraphicsAdapter. updateUI only refills the list. The bars
 * appear when startAnimation turns progress values on and notifies the adapter, and resetViewData
 * turns them off again.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSSpeedRecovery;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsAdapter.BasicLiveStatsItem;

import java.util.ArrayList;
import java.util.List;

public class EDExtSpeedRecoveryLSFragment extends EDExtFragment<LSSpeedRecovery> {

	private ListView mListView;
	/**
	 * Cleared and refilled in place, since the adapter keeps the instance passed to it in
	 * onViewCreated.
	 */
	private List<BasicLiveStatsItem> mList = new ArrayList<GraphicsAdapter.BasicLiveStatsItem>();
	private GraphicsAdapter mAdapter;

	@Override
	public LSSpeedRecovery loadData(int eventId) throws RetrofitException {
		return proStatsRestApi.liveStatSpeedRecovery(eventId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ListView) view.findViewById(R.id.speed_of_recovery__list);
		mListView.setDivider(null);
		mAdapter = new GraphicsAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void updateUI(LSSpeedRecovery data) {
		mList.clear();
		// Each row passes 0 and a null last argument to GraphicsAdapter, where the passing graph
		// rows pass "%".
		mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__speed_of_recovery__quick), data.fast, 0, null));
		mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__speed_of_recovery__medium), data.medium, 0, null));
		mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__speed_of_recovery__slow), data.slow, 0, null));
	}

	@Override
	public int getTitle() {
		return R.string.app_name;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment__ed__ext__speed_of_recovery;
	}
	
	@Override
	protected void startAnimation() {
		super.startAnimation();
		mAdapter.setProgressbarValuesDisabled(false);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void resetViewData() {
		super.resetViewData();
		// The adapter is null before onViewCreated, and isAdded skips the update after the
		// fragment detaches.
		if(mAdapter != null && isAdded()) {
			mAdapter.setProgressbarValuesDisabled(true);
			mAdapter.notifyDataSetChanged();
		}
	}

}
