/*
 * Chooses the child fragments for a soccer match the first time its event loads. The main
 * container gets a pair that depends on whether the match is live and whether the event has
 * extended data. The side container always gets predictions and votes, and a finished match
 * without extended data also gets a translation fragment. isBundleLoaded skips all of this when
 * the fragment was recreated from saved state.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchLiveStatFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchPredictionsFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTeamOneOnOneFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDTimelineFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtMomentumFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDExtTranslationFragment;

public class EDSoccerMatchContainerFragment extends EDBaseFragment {

    /**
     * Set in onCreate: true when recreated from saved state, because the child manager then
     * restores its children itself.
     */
    private boolean isBundleLoaded;

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // Adding again after a restore would duplicate the restored children.
        if (!isBundleLoaded) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Live with extended data gives momentum and ball possession; live without gives
            // timeline and live statistics. Not live with extended data gives momentum and
            // one-on-one; without gives timeline and one-on-one.
            if (e.isLive()) {
                // getProperties() is dereferenced without a check, so the event's properties must
                // be non-null.
                if (e.getProperties().getHasExtendedData()) {
                    transaction.add(R.id.match__container, new EDExtMomentumFragment());
                    transaction.add(R.id.match__container, new EDExtBallPossessionLSTBFragment());
                } else {
                    transaction.add(R.id.match__container, new EDTimelineFragment());
                    transaction.add(R.id.match__container, new EDMatchLiveStatFragment());
                }
            } else {
                if (e.getProperties().getHasExtendedData()) {
                    transaction.add(R.id.match__container, new EDExtMomentumFragment());
                    transaction.add(R.id.match__container, new EDTeamOneOnOneFragment());
                } else {
                    transaction.add(R.id.match__container, new EDTimelineFragment());
                    transaction.add(R.id.match__container, new EDTeamOneOnOneFragment());
                    if (e.isFinished()) {
                        // The id comes from the base class's event field, not from e.
                        transaction.add(R.id.match__side_container, EDExtTranslationFragment.newInstance(event.getEventId()));
                    }
                }
            }
            // Added after any translation fragment, so the side container order is translation,
            // predictions, votes.
            transaction.add(R.id.match__side_container, new EDMatchPredictionsFragment());
            transaction.add(R.id.match__side_container, new EDMatchVotesFragment());
            // Everything goes in one commit, and children appear in the order they were added.
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isBundleLoaded = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

}
