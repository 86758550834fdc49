/*
 * Shows speed-of-recovery live stats as three rows (quick, medium and slow), each comparing a home
 * value with an away value. Data comes from loadFullTime for the whole match, or from
 * loadLastMinutes for a given number of recent minutes. updateUI rebuilds mList in place. The
 * adapter made in onViewCreated wraps that same list, so the rows only change on screen when
 * startAnimation or resetViewData calls notifyDataSetChanged.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.LSSpeedRecovery;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.adapters.GraphicsTBAdapter;

import java.util.ArrayList;
import java.util.List;

public class EDExtSpeedRecoveryLSTBFragment extends EDExtTBFragment<LSSpeedRecovery> {

    /**
     * The adapter uses this list as its backing list, so it must be changed in place and never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<GraphicsTBAdapter.BasicLiveStatsItem> mList = new ArrayList<GraphicsTBAdapter.BasicLiveStatsItem>();

    /**
     * Null until onViewCreated runs.
     */
    private GraphicsTBAdapter mAdapter;

    @Override
    protected LSSpeedRecovery loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.liveStatSpeedRecovery(eventId);
    }

    @Override
    protected LSSpeedRecovery loadLastMinutes(int eventId, int minutes) throws RetrofitException {
        return proStatsRestApi.liveStatSpeedRecovery(eventId, minutes);
    }

    @Override
    protected String getFilterKey() {
        return EDExtLiveStatTBFragment.FILTER_KEY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView lv = (ListView) view.findViewById(R.id.speed_of_recovery__list);
        // Passing null removes the separators between rows.
        lv.setDivider(null);
        mAdapter = new GraphicsTBAdapter(getActivity(), mList);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void updateUI(LSSpeedRecovery data) {

        // Clearing first keeps repeated updates from piling up rows, so the list always holds
        // exactly three items afterwards.
        mList.clear();

        // Each row gets the same icon and a null unit, because this adapter ignores units.
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__speed_of_recovery__quick), data.fast,
                R.drawable.ic_livelist_live, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__speed_of_recovery__medium), data.medium,
                R.drawable.ic_livelist_live, null));
        mList.add(new GraphicsTBAdapter.BasicLiveStatsItem(getActivity().getString(R.string.ext_live__speed_of_recovery__slow), data.slow,
                R.drawable.ic_livelist_live, null));
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__speed_of_recovery_tb;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        // Needs onViewCreated to have run first, since mAdapter is only assigned there.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void resetViewData() {
        super.resetViewData();
        // The guard lets a reset happen before the view exists, or while the fragment is detached,
        // without touching the adapter.
        if(mAdapter != null && isAdded()) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
