/*
 * Holds one season, with its year and a list of stages that starts empty.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

import java.util.ArrayList;
import java.util.List;

public class TournamentSeason {

    /**
     * Inner, not static, classes, so creating one in Java needs an enclosing TournamentSeason
     * instance.
     */
    public class Stage {
        public int id;
        public String name;
        public String enetPulseName;
    }

    public class Season {
        public String year;
        public List<Stage> stages = new ArrayList<>();
    }

    public Season season;
}
