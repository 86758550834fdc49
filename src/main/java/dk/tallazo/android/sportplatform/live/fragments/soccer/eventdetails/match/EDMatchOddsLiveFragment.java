/*
 * Live variant of the match odds section: it reuses EDMatchOddsFragment as it is, apart from
 * returning the live title resource and answering true to isLiveOffer.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import dk.tallazo.android.sportplatform.R;

/**
 * The odds provider's live 1 / X / 2 offer while the match is played.
 */
public class EDMatchOddsLiveFragment extends EDMatchOddsFragment {

    @Override
    protected int getTitle() {
        return R.string.ed_match_odds_live_title;
    }

    @Override
    protected boolean isLiveOffer() {
        return true;
    }
}
