/*
 * Shows a tennis match's scoreboard and tip view inside the event details screen, and passes the
 * info container's expand, collapse and scroll-progress animation on to the scoreboard. Dagger
 * fills the injected fields in onCreate, and the views are looked up in onViewCreated. After that,
 * event callbacks from the base fragment drive the scoreboard: a first load builds it fully, and
 * each later update only refreshes the score.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.io.services.PredictionStatsServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.MatchTipView;
import dk.tallazo.android.sportplatform.live.views.TennisScoreBoardView;

import javax.inject.Inject;

public class TennisMatchInfoFragment extends EDBaseFragment implements InfoDetailFragment.IInfoViewAnimationDelegate {

    /**
     * Stays null until onViewCreated runs, which is why every animation method checks it before
     * forwarding.
     */
    TennisScoreBoardView scoreboard;
    MatchTipView matchTipView;
    DisplayMetrics metrics = new DisplayMetrics();

    @Inject PredictionStatsServiceRestApi psRestService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the shared metrics object with the default display's metrics, so getActivity()
        // must already be attached here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Injection sets psRestService and then, through the members binding for EDBaseFragment,
        // the base class's injected fields as well.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__tennis__match__info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scoreboard = (TennisScoreBoardView) view.findViewById(R.id.scoreboard);
        matchTipView = (MatchTipView) view.findViewById(R.id.match_tip);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        updateUI(e);
        // Has no null check, so it relies on the event arriving after onViewCreated has set
        // scoreboard.
        scoreboard.loadUI(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateUI(e);
        // Updates call refreshScoreUI rather than loadUI, so only the score changes and the board
        // is not rebuilt.
        scoreboard.refreshScoreUI(e);
    }


    public void updateUI(Event e) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void animateToFullView() {
        // The container can ask for animation before the view exists or after it is gone; in those
        // cases the call is simply dropped.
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
