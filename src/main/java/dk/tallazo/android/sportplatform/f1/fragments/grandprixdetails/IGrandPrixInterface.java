/*
 * Host activities expose the grand prix as a BehaviorSubject, which replays the latest value to
 * new subscribers.
 */
package dk.tallazo.android.sportplatform.f1.fragments.grandprixdetails;

import dk.tallazo.android.sportplatform.core.model.f1.GrandPrix;

import rx.subjects.BehaviorSubject;

public interface IGrandPrixInterface {
	BehaviorSubject<GrandPrix> getGrandPrixSubject();
}
