/*
 * Builds the tennis match tab: once the event is loaded, TennisPlayersRankFragment and then
 * EDFormH2HFragment are added to the same container in one transaction.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.match.TennisPlayersRankFragment;

/**
 * Match tab of a tennis event: the players' current form, whose button opens their last matches,
 * followed by their head-to-head.
 */
public class TennisTabMatchFragment extends EDBaseFragment {
    /**
     * True when the fragment is restored from saved state; adding the sections again then would
     * duplicate them.
     */
    private boolean isBundleLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the child FragmentManager brings the sections back by itself.
        isBundleLoaded = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // Skipped after a restore; for a fresh fragment the sections are added only once the event
        // is known, not in onCreate.
        if (!isBundleLoaded) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.match__container, new TennisPlayersRankFragment())
                    .add(R.id.match__container, new EDFormH2HFragment())
                    .commit();
        }
    }
}
