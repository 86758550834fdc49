/*
 * Container for the hockey form tab. It logs one analytics event when created and inflates a
 * layout with a main and a side container. When the event loads, it adds four child sections:
 * current form and head-to-head go to the main container, and the EDHockeyTSFragment and
 * EDHockeyLTFragment sections go to the side container.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;

public class EDHockeyFormFragment extends EDBaseFragment {

    private boolean isBundleLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True when restored from saved state; the child fragment manager restores its children
        // itself, so adding them again would duplicate each section.
        isBundleLoaded = savedInstanceState != null;
        AnalyticLogEvents.getInstance(getActivity()).logEvent("hockey_detail_screen_form_tab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        if (!isBundleLoaded) {
            // The order of the adds sets the top-to-bottom order within each container.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.match__container, new EDHockeyCurrentFragment())
                    .add(R.id.match__container, new EDFormH2HFragment())
                    .add(R.id.match__side_container, new EDHockeyTSFragment())
                    .add(R.id.match__side_container, new EDHockeyLTFragment())
                    .commit();
        }
    }
}
