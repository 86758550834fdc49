/*
 * Alternative match tab for a basketball event that combines the form content with the votes
 * widget. The current and head-to-head fragments go in the main container, and the votes and
 * league-table fragments go in the side container. Like the other tabs, it adds them only on a
 * fresh start, as judged in onCreate.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketLTFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.match.EDBasketMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;

public class EDBasketMatchTabTbFragment extends EDBaseFragment {
    private boolean isBundleLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any event can arrive, so onEventLoaded can tell a fresh start (add children)
        // from a restore (children already brought back by the child fragment manager).
        isBundleLoaded = (savedInstanceState != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // All four adds share one transaction and are committed together; within each container
        // they are added in the order listed.
        if (!isBundleLoaded) {
            // initial state
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.match__container, new EDHockeyCurrentFragment())
                    .add(R.id.match__container, new EDFormH2HFragment())
                    .add(R.id.match__side_container, new EDBasketMatchVotesFragment())
                    .add(R.id.match__side_container, new EDBasketLTFragment())
                    .commit();
        }
    }
}
