package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match;

import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment;

/**
 * "Who will win?" poll of a hockey event; a hockey match can end in a draw, so it is the soccer
 * poll as it is.
 */
public class EDHockeyMatchVotesFragment extends EDMatchVotesFragment {
}
