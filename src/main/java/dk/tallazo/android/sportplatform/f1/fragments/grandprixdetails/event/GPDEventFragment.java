/*
 * Builds the event detail screen from four child fragments: a session list, short driver and team
 * lists, and a banner. onActivityCreated puts each one in its layout container in a single child
 * transaction. onStart logs an analytics event each time the fragment is started.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails.GPDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBannerFragment;

/**
 * Show detail about last/current/next event
 *
 */
public class GPDEventFragment extends GPDBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__f1__event, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs on every onActivityCreated, including after recreation. replace swaps new
        // instances into containers that may already hold children.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment__F1__RaceSession, new GPDEventRaceSessionFragment())
                .replace(R.id.fragment__F1__DriverList, GPDEventDriverListFragment.newInstance())
                .replace(R.id.fragment__F1__TeamList, GPDEventTeamListFragment.newInstance())
                .replace(R.id.fragment__F1__MadsBanner, new EDBannerFragment())
                .commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticLogEvents.getInstance(getActivity()).logEvent("f1_detail_event");
    }
}
