/*
 * Home and away form and strength values for a match, mapped by Gson from snake_case keys onto
 * camelCase fields. Each value is a plain int with no range enforced, and setters let callers
 * replace any value after deserialization.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

import com.google.gson.annotations.SerializedName;

public class TeamFormShort {

    /**
     * Keys are matched by the SerializedName strings, so renaming a field does not change the JSON
     * it reads.
     */
    @SerializedName("away_team_form_value")
    private int awayForm;
    @SerializedName("home_team_form_value")
    private int homeForm;
    @SerializedName("home_team_strength_value")
    private int homeStrength;
    @SerializedName("away_team_strength_value")
    private int awayStrength;

    public int getAwayForm() {
        return awayForm;
    }

    public void setAwayForm(int awayForm) {
        this.awayForm = awayForm;
    }

    public int getHomeForm() {
        return homeForm;
    }

    public void setHomeForm(int homeForm) {
        this.homeForm = homeForm;
    }

    public int getHomeStrength() {
        return homeStrength;
    }

    public void setHomeStrength(int homeStrength) {
        this.homeStrength = homeStrength;
    }

    public int getAwayStrength() {
        return awayStrength;
    }

    public void setAwayStrength(int awayStrength) {
        this.awayStrength = awayStrength;
    }
}
