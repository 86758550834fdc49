/*
 * Base expandable-list adapter for live event lists that gives empty or false defaults for the
 * live-only filter, the match checks and in-place event updates, which subclasses override.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.widget.BaseExpandableListAdapter;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

public abstract class EventsLiveListAdapter extends BaseExpandableListAdapter {

	
	
	public void setOnlyLive(boolean onlyLive){
		
	}

	public boolean isOnlyLive() {
		return false;
	}

	public boolean hasLiveMatches() {
		return false;
	}

	public boolean hasMatchesToShow() {
		return false;
	}

	public void updateEventInList(final Event old, final Event event) {
		
	}
	
}
