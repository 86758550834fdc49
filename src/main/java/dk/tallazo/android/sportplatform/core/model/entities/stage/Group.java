/*
 * A named group of teams inside a stage, identified by its stage id.
 */
package dk.tallazo.android.sportplatform.core.model.entities.stage;

import dk.tallazo.android.sportplatform.core.model.entities.Team;

import java.util.Collections;
import java.util.List;

public class Group {

    private int stageId;
    private String name;
    private List<Team> teams;

    public String getName() {
        return name;
    }

    public int getStageId() {
        return stageId;
    }

    public List<Team> getTeams() {
        // Returns a read-only view over the stored list, not a copy. It throws
        // NullPointerException when teams was never set.
        return Collections.unmodifiableList(teams);
    }
}
