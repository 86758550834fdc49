/*
 * Mutable holder that a loader fills with the grid, the running order, the drivers out of the race
 * and the fastest-lap driver's name.
 */
package dk.tallazo.android.sportplatform.core.model.f1;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting grid, running order and drivers out of the race, put together by RaceResultsLoader;
 * the lists start empty.
 */
public class Race {

    private List<DriverResults> grid = new ArrayList<>();
    private List<DriverResults> race = new ArrayList<>();
    private List<DriverResults> raceOut = new ArrayList<>();
    private String fastestLapDriverName;

    public List<DriverResults> getGrid() {
        return grid;
    }

    /**
     * Stores the caller's list itself, without copying. Passing null makes getGrid return null, so
     * the empty-list default holds only until a setter replaces it; the same goes for the other
     * two lists.
     */
    public void setGrid(List<DriverResults> grid) {
        this.grid = grid;
    }

    public List<DriverResults> getRace() {
        return race;
    }

    public void setRace(List<DriverResults> race) {
        this.race = race;
    }

    public List<DriverResults> getRaceOut() {
        return raceOut;
    }

    public void setRaceOut(List<DriverResults> raceOut) {
        this.raceOut = raceOut;
    }

    public String getFastestLapDriverName() {
        return fastestLapDriverName;
    }

    /**
     * Null until set, unlike the lists, which start empty.
     */
    public void setFastestLapDriverName(String fastestLapDriverName) {
        this.fastestLapDriverName = fastestLapDriverName;
    }
}
