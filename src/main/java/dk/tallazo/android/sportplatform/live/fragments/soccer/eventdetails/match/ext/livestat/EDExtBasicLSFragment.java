/*
 * Shows six basic match counts as rows of a GraphicsAdapter: chances, offsides, corners, fouls,
 * yellow cards and red cards. The two card rows carry an icon drawable. resetViewData switches off
 * the adapter's progress bar values and startAnimation switches them back on, and both notify the
 * adapter so the rows redraw.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSBasicStat;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsAdapter;

import java.util.ArrayList;

public class EDExtBasicLSFragment extends EDExtFragment<LSBasicStat> {
    private GraphicsAdapter mAdapter;
    private ArrayList<GraphicsAdapter.BasicLiveStatsItem> mList = new ArrayList<>();
    private ListView mListView;

    @Override
    public LSBasicStat loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.liveStatBasic(eventId);
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public void updateUI(LSBasicStat data) {
        // Rebuilds all six rows in fixed order. Nothing here notifies the adapter; the new rows
        // are drawn when startAnimation or resetViewData call notifyDataSetChanged.
        mList.clear();
        mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__basic__chances), data.chances, 0, null));
        mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__basic__offsides), data.offsides, 0, null));
        mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__basic__corners), data.corners, 0, null));
        mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__basic__fouls), data.foulsMade, 0, null));
        // The card rows pass a drawable resource where the other rows pass 0.
        mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__basic__yellow_cards), data.yellowCards, R.drawable.ic_player_yellow, null));
        mList.add(new GraphicsAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__basic__red_cards), data.redCards, R.drawable.ic_player_red, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.base_live_stats_list);
        mListView.setDivider(null);
        // The adapter wraps mList itself, so later rebuilds in updateUI reach it without a new
        // adapter.
        mAdapter = new GraphicsAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__base_live_stat;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        // Progress bar values are enabled before notifying, so the redraw shows them.
        mAdapter.setProgressbarValuesDisabled(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void resetViewData() {
        super.resetViewData();

        // The adapter is null until onViewCreated runs, and isAdded() confirms the fragment is
        // attached. Only then are the progress bar values disabled and the rows redrawn.
        if (mAdapter != null && isAdded()) {
            mAdapter.setProgressbarValuesDisabled(true);
            mAdapter.notifyDataSetChanged();
        }
    }
}
