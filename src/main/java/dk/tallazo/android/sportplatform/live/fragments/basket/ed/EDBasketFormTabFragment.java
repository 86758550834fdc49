/*
 * Hosts the form tab of a basketball event's detail screen. It inflates a layout with a main and a
 * side container and, once the event is loaded, fills them with four child fragments. The flag set
 * in onCreate decides whether that fill happens, so onCreate must run before onEventLoaded.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketLTFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.form.EDBasketTSFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;

public class EDBasketFormTabFragment extends EDBaseFragment {
    private boolean isBundleLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system is recreating this fragment. The child fragment
        // manager then restores the children on its own, so the flag stops onEventLoaded from
        // adding a second copy of each.
        isBundleLoaded = (savedInstanceState != null);
        // Logged on every creation, including recreation from saved state.
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Basket_detail_screen_form_tab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        if (!isBundleLoaded) {
            // initial state
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.match__container, new EDHockeyCurrentFragment())
                    .add(R.id.match__container, new EDFormH2HFragment())
                    .add(R.id.match__side_container, new EDBasketTSFragment())
                    .add(R.id.match__side_container, new EDBasketLTFragment())
                    .commit();
        }
    }
}
