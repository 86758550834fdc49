/*
 * Picks which detail sections appear in a handball event's match tab, appending them after
 * whatever the base class adds. The full set is used only when the event's extended-data flag is
 * true. A live event gets incidents before key players, and a finished event gets key players
 * first. In every other case only votes, current form and head-to-head are added. Each descriptor
 * carries the same string "11100".
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match;

import dk.tallazo.android.sportplatform.core.fragments.AbsEventDetailTabFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormCurrentFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form.EDFormH2HFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.EDMatchVotesFragment;
import dk.tallazo.android.sportplatform.standing.fragments.HandballTeamTopPlayersFragment;

import java.util.List;

public class HandballMatchTabFragment extends AbsEventDetailTabFragment {

    @Override
    protected void onPrepareDescriptors(List<FragmentDescriptor> descriptors, Event event) {
        super.onPrepareDescriptors(descriptors, event);

        // In handball you don't necessarily have incidents
        if (event.getProperties() != null &&
            event.getProperties().getHasExtendedData() != null &&
            event.getProperties().getHasExtendedData()) {
            if (event.isLive()) {
                descriptors.add(new FragmentDescriptor("11100", EDHandballIncidentsFragment.class, EDHandballIncidentsFragment.withArgs(7)));
                descriptors.add(new FragmentDescriptor("11100", EDMatchKeyPlayersFragment.class));
                descriptors.add(new FragmentDescriptor("11100", EDMatchVotesFragment.class));

                descriptors.add(new FragmentDescriptor("11100", EDFormCurrentFragment.class));
                descriptors.add(new FragmentDescriptor("11100", EDFormH2HFragment.class, EDFormH2HFragment.withArgs(3)));
                descriptors.add(new FragmentDescriptor("11100", HandballTeamTopPlayersFragment.class));
            } else if (event.isFinished()) {
                descriptors.add(new FragmentDescriptor("11100", EDMatchKeyPlayersFragment.class));
                descriptors.add(new FragmentDescriptor("11100", EDHandballIncidentsFragment.class, EDHandballIncidentsFragment.withArgs(7)));
                descriptors.add(new FragmentDescriptor("11100", EDMatchVotesFragment.class));

                descriptors.add(new FragmentDescriptor("11100", EDFormCurrentFragment.class));
                descriptors.add(new FragmentDescriptor("11100", EDFormH2HFragment.class, EDFormH2HFragment.withArgs(3)));
                descriptors.add(new FragmentDescriptor("11100", HandballTeamTopPlayersFragment.class));
            } else {
                descriptors.add(new FragmentDescriptor("11100", EDMatchVotesFragment.class));
                descriptors.add(new FragmentDescriptor("11100", EDFormCurrentFragment.class));
                descriptors.add(new FragmentDescriptor("11100", EDFormH2HFragment.class, EDFormH2HFragment.withArgs(3)));
            }
        } else {
            descriptors.add(new FragmentDescriptor("11100", EDMatchVotesFragment.class));
            descriptors.add(new FragmentDescriptor("11100", EDFormCurrentFragment.class));
            descriptors.add(new FragmentDescriptor("11100", EDFormH2HFragment.class, EDFormH2HFragment.withArgs(3)));
        }
    }
}
