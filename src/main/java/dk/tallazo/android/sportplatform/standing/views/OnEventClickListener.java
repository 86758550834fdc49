/*
 * Callback through which a view reports the event a user tapped.
 */
package dk.tallazo.android.sportplatform.standing.views;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

public interface OnEventClickListener {
    void onEventClicked(Event event);
}
