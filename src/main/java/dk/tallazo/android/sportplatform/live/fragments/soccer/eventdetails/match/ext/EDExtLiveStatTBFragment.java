/*
 * Extended live statistics pager built on EDExtVPFTBFragment. It registers four titled page
 * descriptors (overall, shots, passing, speed of recovery) in onCreate and sets the pager height
 * from a dimension resource in onViewCreated. It returns its own simple class name as the filter
 * key.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBasicLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtPassingLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtShotsLSTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtSpeedRecoveryLSTBFragment;

public class EDExtLiveStatTBFragment extends EDExtVPFTBFragment {
    /**
     * The class's simple name, "EDExtLiveStatTBFragment", returned from getFilterKey.
     */
    public static final String FILTER_KEY = EDExtLiveStatTBFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike EDExtLiveStatFragment, each page gets its own title resource.
        descriptors.add(new VPBFragmentDescriptor(EDExtBasicLSTBFragment.class, R.string.ext_live_overall_statistics));
        descriptors.add(new VPBFragmentDescriptor(EDExtShotsLSTBFragment.class, R.string.ext_live_shot_statistics));
        descriptors.add(new VPBFragmentDescriptor(EDExtPassingLSTBFragment.class, R.string.ext_live_pass_statistics));
        descriptors.add(new VPBFragmentDescriptor(EDExtSpeedRecoveryLSTBFragment.class, R.string.ext_live__speed_of_recov));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The params object is changed in place, which does not schedule a layout pass on its own;
        // requestLayout makes the new height take effect.
        mViewPager.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.ext_live_fragment_stat_height);
        mViewPager.requestLayout();
    }

    @Override
    protected String getFilterKey() {
        return FILTER_KEY;
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
    }
}
