/*
 * Shows the same six basic counts through a GraphicsTBAdapter, with data loaded in either
 * full-time or last-minutes form through the two loader overrides. updateUI rebuilds the rows in
 * place but does not notify the adapter. startAnimation notifies the adapter, and resetViewData
 * does too once the adapter exists and the fragment is attached. getFilterKey returns the constant
 * FILTER_KEY declared on EDExtLiveStatTBFragment.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSBasicStat;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsTBAdapter;

import java.util.ArrayList;

public class EDExtBasicLSTBFragment
        extends EDExtTBFragment<LSBasicStat> {

    private ArrayList<GraphicsTBAdapter.BasicLiveStatsItem> mList = new ArrayList<>();

    private GraphicsTBAdapter mAdapter;

    @Override
    protected LSBasicStat loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.liveStatBasic(eventId);
    }

    @Override
    protected LSBasicStat loadLastMinutes(int eventId, int lastMinutes) throws RetrofitException {
        return proStatsRestApi.liveStatBasic(eventId, lastMinutes);
    }

    @Override
    protected String getFilterKey() {
        return EDExtLiveStatTBFragment.FILTER_KEY;
    }

    @Override
    public void updateUI(LSBasicStat data) {
        // Clears the list and rebuilds the same six rows, with icons only on the two card rows.
        // The adapter sees the new rows on its next notifyDataSetChanged.
        mList.clear();
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity()
                .getString(R.string.ext_live__basic__chances), data.chances, 0, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity()
                .getString(R.string.ext_live__basic__offsides), data.offsides, 0, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity()
                .getString(R.string.ext_live__basic__corners), data.corners, 0, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity()
                .getString(R.string.ext_live__basic__fouls), data.foulsMade, 0, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity()
                .getString(R.string.ext_live__basic__yellow_cards), data.yellowCards,
                R.drawable.ic_player_yellow, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity()
                .getString(R.string.ext_live__basic__red_cards), data.redCards, R.drawable.ic_player_red,
                null));
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.base_live_stats_list);
        listView.setDivider(null);
        // The adapter holds mList itself, so each updateUI rebuild reaches it without replacing
        // the adapter.
        mAdapter = new GraphicsTBAdapter(getActivity(), mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__base_live_stat_tb;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        // Redraws the rows once the base class has started its animation.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void resetViewData() {
        super.resetViewData();

        // The adapter is null until onViewCreated runs. Notifying only while the fragment is
        // attached redraws the rows with the current list.
        if (mAdapter != null && isAdded()) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
