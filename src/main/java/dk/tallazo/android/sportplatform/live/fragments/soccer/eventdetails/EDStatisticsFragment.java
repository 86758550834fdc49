/*
 * Logs an analytics event on creation and builds a column of statistics children each time its
 * view is created. onViewCreated first removes every child fragment the child manager still holds.
 * It then adds ball possession, pitches and live statistics to the container. Top scorers goes to
 * the side container when the layout has one, and to the main container otherwise.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormTopScorerFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtLiveStatTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSTBFragment;

import java.util.List;

/**
 * Basic event statistics: Pitches, Ball Possession, live statistics and top scorers.
 * This fragment simply arranges 4 other fragments: {@link EDExtBallPossessionLSTBFragment},
 * {@link EDExtPitchesTBFragment}, {@link EDExtLiveStatTBFragment} and {@link EDFormTopScorerFragment}.
 *
 */
public class EDStatisticsFragment extends EDBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:live_statistics");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // detach all and recreate
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        // getFragments() can return null when no child was ever added, hence the check.
        if(fragments != null) {
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            // The removals are committed before the adds, and committed transactions run in commit
            // order, so the new children are not removed.
            ft.commit();
        }
        // Ball Possession statistics
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Each child is committed in its own transaction, and the commit order sets their order in
        // the container.
        transaction.add(R.id.container, new EDExtBallPossessionLSTBFragment()).commit();
        // Live Pitches data
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, new EDExtPitchesTBFragment()).commit();
        // Live statistics
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, new EDExtLiveStatTBFragment()).commit();
        // Top Scorers (Forms)
        transaction = getChildFragmentManager().beginTransaction();
        // Layouts without side_container fall back to the main container, where top scorers ends
        // up last.
        transaction.add(view.findViewById(R.id.side_container) == null ? R.id.container : R.id.side_container, new EDFormTopScorerFragment()).commit();
    }
}
