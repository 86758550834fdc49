/*
 * Hockey version of BaseDetailedTBFragment. newInstance packs the event id with the base withArgs,
 * onCreate logs a hockey detail screen view, and every tab change adds a new
 * EDHockeyMatchTFragment to the given container.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.live.fragments.BaseDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match.EDHockeyMatchTFragment;

public class HockeyDetailedTBFragment extends BaseDetailedTBFragment {

    public static HockeyDetailedTBFragment newInstance(int eventId) {
        final HockeyDetailedTBFragment fragment = new HockeyDetailedTBFragment();
        fragment.setArguments(withArgs(eventId));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("hockey_detail_screen");
    }

    @Override
    protected void onChangeTabContent(Tab state, int containerId) {
        // The tab state is ignored, so every tab gets the same match fragment. Using add rather
        // than replace leaves any existing fragment in the container in place.
        getChildFragmentManager().beginTransaction()
                .add(containerId, new EDHockeyMatchTFragment())
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
