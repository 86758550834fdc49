package dk.tallazo.android.sportplatform.standing.fragments;

import android.support.v4.content.Loader;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.List;

/**
 * Both the loader and update are stubs: no data is ever loaded and every update reports false.
 */
public class BasketballPlayOffStageFragment extends TournamentListSectionFragment<List<Event>> {

	public BasketballPlayOffStageFragment() {
		// As in CalendarEventsFragment, no loader is started; real arguments are expected through
		// newInstance-style packing.
		super(LOADER_ID_NONE);
	}

	@Override
	protected Loader<List<Event>> onCreateLoader() {
		return null;
	}

	@Override
	protected boolean onUpdate(List<Event> data) {
		return false;
	}

}
