/*
 * Shows a hockey match's info panel: it inflates a layout holding a scoreboard and a tip view,
 * passes each loaded or updated event to the scoreboard, and forwards scroll-driven animation
 * calls to it. Event callbacks come from EDBaseFragment and are handled after the base class runs.
 * The scoreboard reference is only set in onViewCreated, so the three animation methods skip their
 * call while it is still null. The event callbacks have no such check and rely on the view already
 * existing.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.views.HockeyScoreBoardView;
import dk.tallazo.android.sportplatform.live.views.MatchTipView;

public class HockeyMatchInfoFragment extends EDBaseFragment implements InfoDetailFragment.IInfoViewAnimationDelegate {
    HockeyScoreBoardView scoreboard;
    MatchTipView matchTipView;
    DisplayMetrics metrics = new DisplayMetrics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills metrics from the activity's default display; getActivity() must be non-null here,
        // which holds while an attached fragment runs onCreate.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Fills any @Inject members of this instance from the app-wide object graph.
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__hockey__match__info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scoreboard = (HockeyScoreBoardView) view.findViewById(R.id.scoreboard);
        matchTipView = (MatchTipView) view.findViewById(R.id.match_tip);
    }

    @Override
    public void onEventLoaded(Event e) {
        // The base class runs first; after it, the scoreboard is dereferenced without a null
        // check, so this must not run before onViewCreated.
        super.onEventLoaded(e);
        updateUI(e);
        // A first load builds the whole scoreboard with loadUI, while later updates only refresh
        // the score.
        scoreboard.loadUI(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateUI(e);
        scoreboard.refreshScoreUI(e);
    }

    /**
     * Hook run before the scoreboard call on both load and update; its body is empty here.
     */
    public void updateUI(Event e) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void animateToFullView() {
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
