/*
 * Shows the handball match-info tab: a scoreboard, the league name and a match tip card. When an
 * event is loaded, updateUI picks a tip from the match state, then the league name and the full
 * scoreboard are filled in. On each later update the tip is picked again, but only the score part
 * of the scoreboard is refreshed. Tips can also arrive from the Otto bus through onMatchTip. The
 * scroll-animation callbacks pass straight through to the scoreboard.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.RichIncidentVO;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.views.HandballEventScoreboardView;
import dk.tallazo.android.sportplatform.live.views.MatchTipView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

public class HandballMatchInfoFragment extends EDBaseFragment implements InfoDetailFragment.IInfoViewAnimationDelegate {
    private HandballEventScoreboardView scoreboard;
    private MatchTipView matchTipView;
    private TextView mLeagueName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__handball_match__info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound only here, so scoreboard stays null until the view exists; the animate
        // methods below check for that.
        scoreboard = (HandballEventScoreboardView) view.findViewById(R.id.scoreboard);
        matchTipView = (MatchTipView) view.findViewById(R.id.match_tip);
        mLeagueName = (TextView) view.findViewById(R.id.leagueName);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        updateUI(e);

        // The league name and the full scoreboard load happen only on the first load; updates
        // refresh just the score.
        mLeagueName.setText(e.getTournament().getName());
        scoreboard.loadUI(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateUI(e);

        scoreboard.refreshScoreUI(e);
    }

    /**
     * The states are tested in order: coming, then live, then finished, and the first that is true
     * wins. If none is true, the tip view keeps whatever tip it last showed.
     */
    public void updateUI(Event e) {
        if (e.isComming()) {
            onComing(e);
        } else
        if (e.isLive()) {
            onLive(e);
        } else
        if (e.isFinished()) {
            onFinished(e);
        }
    }

    private void onFinished(Event e) {
        onMatchTip(EDMatchInfoFragment.MatchTip.createFinishedTip(getEvent(), getActivity()));
    }


    private void onLive(Event e) {
        // With no incidents nothing is posted, so a live match keeps its previous tip.
        if ( e.getIncidents() != null && e.getIncidents().size() > 0) {
            List<RichIncidentVO> richIncidents = ImageResourceHelper.convertIncidentsToRichIncidents(e.getIncidents());

            // The converted list is checked again before indexing, because the conversion can
            // return fewer entries than it was given.
            if (richIncidents.size() > 0) {
                // The last entry of the converted list drives the tip; with three rich incidents,
                // index 2 is used.
                RichIncidentVO incident = richIncidents.get(richIncidents.size() - 1);
                onMatchTip(EDMatchInfoFragment.MatchTip.createFromIncident(incident, e));
            }
        }
    }

    private void onComing(Event e) {
        onMatchTip(EDMatchInfoFragment.MatchTip.createStartTipHandball(getActivity(), e));
    }

    /**
     * As an Otto subscriber this also receives MatchTip objects posted on a bus the fragment is
     * registered with, besides the direct calls above.
     */
    @Subscribe
    public void onMatchTip(EDMatchInfoFragment.MatchTip tip) {
        matchTipView.updateWithMatchTip(tip);
    }

    @Override
    public void animateToFullView() {
        // Scroll callbacks can come before onViewCreated has bound the scoreboard, so each one is
        // skipped while it is null.
        if (scoreboard != null) {
            scoreboard.animateToFullView();
        }
    }

    @Override
    public void animateToCompactView() {
        if (scoreboard != null) {
            scoreboard.animateToCompactView();
        }
    }

    @Override
    public void animateProgress(float scrollingPercentDone) {
        if (scoreboard != null) {
            scoreboard.animateProgress(scrollingPercentDone);
        }
    }
}
