/*
 * Season figures for home and away, each a nested Stats whose boxed fields read null when never
 * set.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

public class TeamSeasonStats {

    public static class Stats {
        public Float ballPossession;
        public String formation;
        public Float shotsOnTargetPercent;
        public Float shotsOnTarget;
        public Integer goalsScored;
    }

    public Stats home;
    public Stats away;
}
