/*
 * Read-only holder for the three qualification parts. Each list starts empty, so a part absent
 * from the data reads as empty, and the getters hand back the live lists.
 */
package dk.tallazo.android.sportplatform.core.model.f1;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the three qualification parts (Q1, Q2, Q3); each list is never null.
 */
public class Qualification {

    private List<DriverResults> part1 = new ArrayList<>();
    private List<DriverResults> part2 = new ArrayList<>();
    private List<DriverResults> part3 = new ArrayList<>();

    public List<DriverResults> getPart1() {
        return part1;
    }

    public List<DriverResults> getPart2() {
        return part2;
    }

    public List<DriverResults> getPart3() {
        return part3;
    }
}
