/*
 * Holds a stage's finished and upcoming events, handed out as read-only views.
 */
package dk.tallazo.android.sportplatform.core.model.entities.stage;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.Collections;
import java.util.List;

public class StageEvents {

    private List<Event> finished;
    private List<Event> upcoming;

    public List<Event> getFinished() {
        // Collections.unmodifiableList throws NullPointerException if the list was never set.
        return Collections.unmodifiableList(finished);
    }

    public List<Event> getUpcoming() {
        return Collections.unmodifiableList(upcoming);
    }
}
