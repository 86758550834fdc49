/*
 * Builds the hockey match tab from child sections once the first event is known. The base class
 * delivers that event. This fragment then adds three sections to the main column and three to the
 * side column in one transaction. If it was restored from saved state, it adds nothing, because
 * the child fragment manager has already recreated them.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyLTFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form.EDHockeyTSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;

/**
 * Tablet match tab of a hockey event, the only tab there: timeline, current form and
 * head-to-head in the main column, votes, top scorers and the league table in the side column.
 */
public class EDHockeyMatchTFragment extends EDBaseFragment {
    /**
     * True when the fragment is created from saved state. The sections then already exist and must
     * not be added again.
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
        // Without this check, a restored tab would get a second copy of every section next to the
        // restored ones. onEventLoaded runs only once per instance, so a fresh tab commits this
        // transaction once.
        if (!isBundleLoaded) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.match__container, new EDHockeyTimeLineFragment())
                    .add(R.id.match__container, new EDHockeyCurrentFragment())
                    .add(R.id.match__container, new EDFormH2HFragment())
                    .add(R.id.match__side_container, new EDHockeyMatchVotesFragment())
                    .add(R.id.match__side_container, new EDHockeyTSFragment())
                    .add(R.id.match__side_container, new EDHockeyLTFragment())
                    .commit();
        }
    }
}
