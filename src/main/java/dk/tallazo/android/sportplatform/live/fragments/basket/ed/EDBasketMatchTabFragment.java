/*
 * Hosts the match tab of a basketball event's detail screen, placing a single votes child fragment
 * in the main container once the event is loaded.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.match.EDBasketMatchVotesFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

public class EDBasketMatchTabFragment extends EDBaseFragment {
    private boolean isBundleLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only on recreation from saved state, when the child fragment manager already
        // restores the votes fragment; adding it again would show it twice.
        isBundleLoaded = (savedInstanceState != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // The shared layout's side container is left empty here; only the main container gets a
        // child.
        if (!isBundleLoaded) {
            // initial state
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.match__container, new EDBasketMatchVotesFragment())
                    .commit();
        }
    }
}
