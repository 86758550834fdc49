package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamHTFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpBothTeamVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpOneTeamFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.EDLineUpOneTeamWithoutFieldFragment;

/**
 * Line-ups tab. With no line-up yet it says so. A confirmed line-up is drawn with both teams on one
 * pitch: vertical with bench pop-ups on phones, horizontal above both teams' lists (bench,
 * injured and suspended) on tablets. An expected line-up shows each team on its own pitch with
 * its players, home on the left and away on the right.
 */
public class EDLineUpFragment extends EDBaseFragment {

    private boolean isBundleLoaded;
    private View notReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the child fragment manager brings the children back itself.
        isBundleLoaded = savedInstanceState != null;
        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail:lineup");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__lineup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notReady = view.findViewById(R.id.lineup__not_ready);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        boolean hasLineUp = e.getProperties() != null
                && e.getProperties().getHasLineup() != null
                && e.getProperties().getHasLineup();

        notReady.setVisibility(hasLineUp ? View.GONE : View.VISIBLE);

        if (hasLineUp && !isBundleLoaded) {
            boolean confirmed = e.getProperties().isLineUpConfirmed();
            boolean tablet = getResources().getBoolean(R.bool.tablet);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (confirmed) {
                if (tablet) {
                    transaction.add(R.id.lineup__field_container, new EDLineUpBothTeamHTFragment());
                    transaction.add(R.id.lineup__home_container, EDLineUpOneTeamWithoutFieldFragment.newInstance(
                            EDLineUpOneTeamWithoutFieldFragment.Side.LEFT, EDLineUpOneTeamWithoutFieldFragment.Where.HOME));
                    transaction.add(R.id.lineup__away_container, EDLineUpOneTeamWithoutFieldFragment.newInstance(
                            EDLineUpOneTeamWithoutFieldFragment.Side.RIGHT, EDLineUpOneTeamWithoutFieldFragment.Where.AWAY));
                } else {
                    transaction.add(R.id.lineup__field_container, new EDLineUpBothTeamVFragment());
                }
            } else {
                transaction.add(R.id.lineup__home_container, EDLineUpOneTeamFragment.newInstance(
                        EDLineUpOneTeamFragment.Side.LEFT, EDLineUpOneTeamFragment.Where.HOME));
                transaction.add(R.id.lineup__away_container, EDLineUpOneTeamFragment.newInstance(
                        EDLineUpOneTeamFragment.Side.RIGHT, EDLineUpOneTeamFragment.Where.AWAY));
            }
            transaction.commit();
        }
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        // A line-up that a later update makes available is added then, as on the first load.
        if (notReady.getVisibility() == View.VISIBLE) {
            onEventLoaded(e);
        }
    }
}
