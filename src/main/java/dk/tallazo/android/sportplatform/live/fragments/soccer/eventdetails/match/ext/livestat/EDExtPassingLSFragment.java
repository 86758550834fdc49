/*
 * Shows passing live stats for one event in two lists. One list holds per-team values: total
 * passes, successful passes with their share, and crosses. The other is a graph list of short,
 * medium and long pass percentages. loadData fetches an LSPassing by event id, and updateUI
 * rebuilds both backing lists in place. The adapters bound in onViewCreated redraw only when
 * startAnimation or resetViewData notify them. resetViewData disables the graph bar values and
 * startAnimation enables them again.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSPassing;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsAdapter.BasicLiveStatsItem;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.ValuesListAdapter.BallPossessionItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EDExtPassingLSFragment extends EDExtFragment<LSPassing> {

	private ListView mValuesListView;
	/**
	 * Backing list for the values adapter; it is cleared and refilled, never replaced, so the
	 * adapter built in onViewCreated keeps reading the same instance.
	 */
	private List<BallPossessionItem> mValuesList = new ArrayList<ValuesListAdapter.BallPossessionItem>();
	private BaseAdapter mValuesAdapter;

	private ListView mGraphListView;
	private GraphicsAdapter mGraphAdapter;
	private List<BasicLiveStatsItem> mGraphList = new ArrayList<GraphicsAdapter.BasicLiveStatsItem>();
	/**
	 * The "###" pattern prints whole numbers with no fraction digits and no grouping. Fractions
	 * round with DecimalFormat's default HALF_EVEN mode, so 12.5 prints as "12" and 13.5 as "14".
	 */
	private DecimalFormat df = new DecimalFormat("###");

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mValuesListView = (ListView) view.findViewById(R.id.passing_stats_values_list);
		mValuesListView.setDivider(null);
		mValuesAdapter = new ValuesListAdapter(mValuesList);
		mValuesListView.setAdapter(mValuesAdapter);

		mGraphListView = (ListView) view.findViewById(R.id.passing_stats_graph_list);
		mGraphListView.setDivider(null);
		mGraphAdapter = new GraphicsAdapter(getActivity(), mGraphList);
		mGraphListView.setAdapter(mGraphAdapter);
	}

	@Override
	public LSPassing loadData(int eventId) throws RetrofitException {
		return proStatsRestApi.liveStatPassing(eventId);
	}

	@Override
	public void updateUI(LSPassing data) {
		// The values list is filled first, then the graph list. Neither adapter is notified here,
		// so the rows change on screen only when startAnimation or resetViewData call
		// notifyDataSetChanged.
		updateValuesList(data);
		updateGraphList(data);
	}

	private void updateGraphList(LSPassing data) {
		// Adds three fixed rows in short, medium, long order; each passes its percent value
		// object, 0 and a "%" suffix to GraphicsAdapter.
		mGraphList.clear();
		mGraphList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__passing__short),
				data.shortPassesPercent, 0, "%"));
		mGraphList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity()
				.getString(R.string.ext_live__passing__medium), data.mediumPassesPercent, 0, "%"));
		mGraphList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__passing__long),
				data.longPassesPercent, 0, "%"));
	}

	private void updateValuesList(LSPassing data) {
		mValuesList.clear();
		// Labels are looked up through getActivity(), which is dereferenced without a check, so
		// this must run while the fragment is attached.
		mValuesList.add(new BallPossessionItem(getActivity().getString(R.string.ext_live__passing__total),
				df.format(data.totalPasses.home), df.format(data.totalPasses.away)));
		// Shows count and share, e.g. 240 of 300 passes gives "240/80%". With zero total passes
		// the share is shown as 0%.
		mValuesList.add(new BallPossessionItem(getActivity().getString(R.string.ext_live__passing__successful),
				df.format(data.successfulPasses.home) + "/"
						+ df.format(data.totalPasses.home == 0 ? 0f : data.successfulPasses.home * 100f / data.totalPasses.home) + "%",
				df.format(data.successfulPasses.away) + "/"
						+ df.format(data.totalPasses.away == 0 ? 0f : data.successfulPasses.away * 100f / data.totalPasses.away) + "%"));
		mValuesList.add(new BallPossessionItem(getActivity().getString(R.string.ext_live__passing__crosses),
				df.format(data.crosses.home), df.format(data.crosses.away)));
	}

	@Override
	public int getTitle() {
		return R.string.app_name;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment__ed__ext__passing_stats;
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();
		// Turns graph bar values back on after resetViewData turned them off, then notifies both
		// adapters so the rows built in updateUI are drawn.
		mGraphAdapter.setProgressbarValuesDisabled(false);
		mGraphAdapter.notifyDataSetChanged();
		mValuesAdapter.notifyDataSetChanged();
	}

	@Override
	protected void resetViewData() {
		super.resetViewData();
		// The null check covers calls made before onViewCreated has built the adapter, and isAdded
		// skips the update once the fragment is detached.
		if(mGraphAdapter != null && isAdded()) {
			mGraphAdapter.setProgressbarValuesDisabled(true);
			mGraphAdapter.notifyDataSetChanged();
		}
		
	}

}
