/*
 * Fills the inherited descriptors list with five pitch-view pages, from main action areas through
 * attack direction, in the order they are added. It also supplies its own class name as the filter
 * key. The lifecycle overrides only defer to the parent class and log.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext;

import android.os.Bundle;
import android.util.Log;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtAttackDirectionPVTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtBallsWonPerZoneTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtCrossesInPlayPVTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtMainActionAreasTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews.EDExtPlayDirectionPVTBFragment;

public class EDExtPitchesTBFragment extends EDExtVPFTBFragment {

	/**
	 * Holds the simple class name, "EDExtPitchesTBFragment"; being public and static, other code
	 * can refer to the same key without an instance.
	 */
	public static final String FILTER_KEY = EDExtPitchesTBFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The descriptors are added after super.onCreate, and their order here is their order in
		// the list.
		descriptors.add(new VPBFragmentDescriptor(EDExtMainActionAreasTBFragment.class, R.string.ext_live_main_action_areas));
		descriptors.add(new VPBFragmentDescriptor(EDExtBallsWonPerZoneTBFragment.class, R.string.ext_live_ball_per_zone));
		descriptors.add(new VPBFragmentDescriptor(EDExtCrossesInPlayPVTBFragment.class, R.string.ext_live_crosses_in_play));
		descriptors.add(new VPBFragmentDescriptor(EDExtPlayDirectionPVTBFragment.class, R.string.ext_live_direction_play));
		descriptors.add(new VPBFragmentDescriptor(EDExtAttackDirectionPVTBFragment.class, R.string.ext_live_attack_direction));
	}

	@Override
	protected String getFilterKey() {
		// Returns the same constant every time, so the key stays stable across instances and
		// recreation.
		return FILTER_KEY;
	}

	@Override
	protected void onEventLoaded(Event e) {
		super.onEventLoaded(e);
		Log.i("ext", EDExtPitchesTBFragment.class.getSimpleName() + " onEventLoaded");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.i("ext", EDExtPitchesTBFragment.class.getSimpleName() + " loaded");
	}
}
