/*
 * Exposes a BehaviorSubject of the displayed event for section fragments to observe.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import rx.subjects.BehaviorSubject;

public interface IEventManageable
{
	BehaviorSubject<Event> getEventSubject();
}
