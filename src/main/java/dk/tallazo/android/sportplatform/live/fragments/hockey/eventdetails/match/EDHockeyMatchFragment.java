/*
 * Hosts a hockey match screen by adding a timeline fragment and a votes fragment to two child
 * containers once the event has loaded. The fragments are added only on a fresh start, because
 * after a state restore the child fragment manager brings back the children it already had, and
 * adding them again would duplicate them.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

public class EDHockeyMatchFragment extends EDBaseFragment {
    private boolean isBundleLoaded;
    public EDHockeyMatchFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the child fragments are restored by the system.
        isBundleLoaded = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__match_container, container, false);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // On a fresh start, both children are added in one transaction, so they appear together.
        if (!isBundleLoaded) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.match__container, new EDHockeyTimeLineFragment())
                    .add(R.id.match__side_container, new EDHockeyMatchVotesFragment())
                    .commit();
        }
    }
}
