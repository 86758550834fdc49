/*
 * Basketball version of BaseDetailedTBFragment. The factory builds its arguments with the parent's
 * withArgs, and onCreate logs the same analytics event as the other detail screen. Whatever tab is
 * chosen, a new EDBasketMatchTabTbFragment is put into the given container.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;

import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.live.fragments.BaseDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.ed.EDBasketMatchTabTbFragment;

public class BasketDetailedTBFragment extends BaseDetailedTBFragment {

    public static BasketDetailedTBFragment newInstance(int eventId) {
        BasketDetailedTBFragment fragment = new BasketDetailedTBFragment();
        // withArgs comes from the parent class and packs the event id into a Bundle.
        fragment.setArguments(withArgs(eventId));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticLogEvents.getInstance(getActivity()).logEvent("Basket_detail_screen");
    }

    @Override
    protected void onChangeTabContent(Tab state, int containerId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment tab = new EDBasketMatchTabTbFragment();
        ft.add(containerId, tab).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
