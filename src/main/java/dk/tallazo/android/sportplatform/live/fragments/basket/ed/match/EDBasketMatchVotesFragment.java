/*
 * Reuses the soccer poll as it is, except that the draw option is hidden once the parent has built
 * the view.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed.match;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment;

/**
 * "Who will win?" poll of a basketball event: the soccer poll without the draw button, since a
 * basketball match always has a winner.
 */
public class EDBasketMatchVotesFragment extends EDMatchVotesFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must follow the super call, which has set up the inherited view. GONE also removes
        // the button's space from the layout.
        view.findViewById(R.id.vote_draw).setVisibility(View.GONE);
    }
}
