/*
 * Shows all upcoming events in a custom titled view and routes event clicks to this fragment.
 * Updates with an empty list are ignored, and return false.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.standing.views.AllUpcomingEventsView;

import java.util.List;

public class AllUpcomingEventsFragment extends UpcomingEventsFragment {
	
	private AllUpcomingEventsView mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = (AllUpcomingEventsView)inflater.inflate(R.layout.fragment__standing__upcoming_events_all, container, false);
		mView.setTitle(R.string.title_upcoming_events);
		// The fragment itself serves as the click listener; it takes that role through
		// UpcomingEventsFragment.
		mView.setOnEventClickListener(this);
		
		return mView;
	}

	@Override
	public boolean onUpdate(List<Event> data) {
		// An empty list leaves the view's current events untouched.
		if (data.isEmpty()) return false;
		mView.update(data);
		return true;
	}
	
	
	
}
