/*
 * Registers the handball live statistics section, HandballLiveStatFragment, for this tab,
 * appending it after whatever descriptors the base class adds.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats;

import dk.tallazo.android.sportplatform.core.fragments.AbsEventDetailTabFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.List;

public class HandballLiveStatsTabFragment extends AbsEventDetailTabFragment {

    @Override
    protected void onPrepareDescriptors(List<FragmentDescriptor> descriptors, Event e) {
        super.onPrepareDescriptors(descriptors, e);

        descriptors.add(new FragmentDescriptor("11100", HandballLiveStatFragment.class));
    }
}
