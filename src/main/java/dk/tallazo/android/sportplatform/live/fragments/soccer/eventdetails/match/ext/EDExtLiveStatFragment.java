/*
 * Extended live statistics pager built on EDExtVPFFragment. It registers four page descriptors
 * (ball possession, basic, passing, speed of recovery) in onCreate, all with the same title
 * resource. Once the view exists, it sets the pager's height from a dimension resource, and it
 * calls show once the event has loaded. It logs its lifecycle steps under the "ext" tag.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBallPossessionLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtBasicLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtPassingLSFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.livestat.EDExtSpeedRecoveryLSFragment;

public class EDExtLiveStatFragment extends EDExtVPFFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs before onViewCreated where the pager is sized.
        descriptors.add(new VPBFragmentDescriptor(EDExtBallPossessionLSFragment.class, R.string.empty_string));
        descriptors.add(new VPBFragmentDescriptor(EDExtBasicLSFragment.class, R.string.empty_string));
        descriptors.add(new VPBFragmentDescriptor(EDExtPassingLSFragment.class, R.string.empty_string));
        descriptors.add(new VPBFragmentDescriptor(EDExtSpeedRecoveryLSFragment.class, R.string.empty_string));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The height comes from a dimension resource converted to pixels; setLayoutParams
        // reapplies the changed params to the pager.
        final ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(R.dimen.ext_live_report_stats_view_height);
        viewPager.setLayoutParams(lp);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("ext", EDExtLiveStatFragment.class.getSimpleName() + " loaded");
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        Log.i("ext", EDExtLiveStatFragment.class.getSimpleName() + " onEventLoaded");
        // Runs after the superclass has handled the event.
        show();
    }
}
