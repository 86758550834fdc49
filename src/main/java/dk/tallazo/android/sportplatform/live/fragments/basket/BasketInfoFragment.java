/*
 * Header fragment of the basketball detail screen. It inflates the match info layout and finds the
 * scoreboard and tip views. It then feeds events from EDBaseFragment's callbacks to the
 * scoreboard: loadUI on the first load and refreshScoreUI on updates. It also acts as the header
 * animation delegate by forwarding each animation call to the scoreboard.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket;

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
import dk.tallazo.android.sportplatform.live.views.BasketScoreBoardView;
import dk.tallazo.android.sportplatform.live.views.MatchTipView;

public class BasketInfoFragment extends EDBaseFragment implements InfoDetailFragment.IInfoViewAnimationDelegate {

    BasketScoreBoardView scoreboard;
    MatchTipView matchTipView;
    /**
     * Filled in onCreate with the default display's metrics, in pixels.
     */
    DisplayMetrics metrics = new DisplayMetrics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SportServiceModule.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment__basket__match__info, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These casts fail with a ClassCastException if the layout ids point to other view types,
        // and give null if the ids are absent.
        scoreboard = (BasketScoreBoardView) view.findViewById(R.id.scoreboard);
        matchTipView = (MatchTipView) view.findViewById(R.id.match_tip);
    }

    @Override
    public void onEventLoaded(Event e) {
        // super runs first so EDBaseFragment handles the event before the scoreboard is drawn.
        super.onEventLoaded(e);
        updateUI(e);
        // Unlike the animate methods, this does not check scoreboard for null, so it relies on
        // onViewCreated having already run.
        scoreboard.loadUI(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateUI(e);
        // Updates only refresh the score, while the first load draws the whole scoreboard with
        // loadUI.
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
        if (scoreboard != null)
            scoreboard.animateToFullView();
    }

    @Override
    public void animateToCompactView() {
        if (scoreboard != null)
            scoreboard.animateToCompactView();
    }

    @Override
    public void animateProgress(float scrollingPercentDone) {
        // The fraction is passed to the scoreboard unchanged, and the call is skipped while
        // scoreboard is null.
        if (scoreboard != null)
            scoreboard.animateProgress(scrollingPercentDone);
    }

}
