/*
 * Builds a pager section of three pitch views: play direction, attack direction and crosses in
 * play, added to the inherited descriptors list in that order. It also sets the pager to a fixed
 * height from resources and shows the section as soon as the event has loaded.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtAttackDirectionPVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtCrossesInPlayPVFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtPlayDirectionPVFragment;

public class EDExtPitchesFragment extends EDExtVPFFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each descriptor pairs a page fragment class with its title string; the order of these
		// adds is the order of the list.
		descriptors.add(new VPBFragmentDescriptor(EDExtPlayDirectionPVFragment.class, R.string.ext_live_direction_play));
		descriptors.add(new VPBFragmentDescriptor(EDExtAttackDirectionPVFragment.class, R.string.ext_live_attack_direction));
		descriptors.add(new VPBFragmentDescriptor(EDExtCrossesInPlayPVFragment.class, R.string.ext_live_crosses_in_play));
	}

	@Override
	protected void onEventLoaded(Event e) {
		super.onEventLoaded(e);
		Log.i("ext", EDExtPitchesFragment.class.getSimpleName() + " onEventLoaded");

		show(); // for show section on start
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Only the height of the pager's existing layout params is replaced, and the params are
		// set again so the new height takes effect.
		ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.ext_live_report_pitch_view_height);
		this.viewPager.setLayoutParams(layoutParams);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
