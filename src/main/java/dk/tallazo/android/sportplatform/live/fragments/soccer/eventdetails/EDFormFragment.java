/*
 * Builds the soccer form tab from child sections once the first event arrives. One transaction
 * adds two sections to the main column and three to the side column, and it is skipped when the
 * tab is restored from saved state. The counts passed to the factories set how many head-to-head
 * matches and how many teams the sections show.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLeaguePerformanceFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormLeagueTableFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormTopScorerFragment;

/**
 * Form tab: current form (its "see matches" opens the teams' last matches) and head-to-head in the
 * main column; league performance, the two teams' league table rows and their top scorers in the
 * side column. Each section's "see all" opens its full list.
 */
public class EDFormFragment extends EDBaseFragment {

    /**
     * Head-to-head matches shown in the tab.
     */
    private static final int H2H_COUNT = 3;
    /**
     * Any limit makes the table and the scorers show only the event's two teams.
     */
    private static final int TEAMS_COUNT = 2;

    /**
     * True when the fragment is created from saved state, in which case the sections already
     * exist.
     */
    private boolean isBundleLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the child fragment manager brings the sections back itself.
        isBundleLoaded = savedInstanceState != null;
        // Logged on each creation, including recreation after a configuration change.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:form");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // Prevents a second copy of each section after a restore. onEventLoaded runs once per
        // instance, so a fresh tab adds the sections once.
        if (!isBundleLoaded) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.match__container, new EDFormCurrentFragment())
                    .add(R.id.match__container, EDFormH2HFragment.newInstance(H2H_COUNT))
                    .add(R.id.match__side_container, EDFormLeaguePerformanceFragment.newInstance())
                    .add(R.id.match__side_container, EDFormLeagueTableFragment.newInstance(TEAMS_COUNT))
                    .add(R.id.match__side_container, EDFormTopScorerFragment.newInstance(TEAMS_COUNT))
                    .commit();
        }
    }
}
