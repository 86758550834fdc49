/*
 * Hosts the handball line-up screen inside an event detail tab, placing a HandballLineUpFragment
 * in the tab's root container once the event has loaded.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

public class HandballLineupTabFragment extends EDBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__handball_lineup_tab, container, false);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // Uses replace, not add, so loading the event again swaps in a fresh line-up fragment
        // instead of stacking copies; the class name is the tag under which it can be found.
        getChildFragmentManager().beginTransaction().replace(R.id.ed_match__root,
                new HandballLineUpFragment(),
                HandballLineUpFragment.class.getSimpleName()).commit();
    }
}
