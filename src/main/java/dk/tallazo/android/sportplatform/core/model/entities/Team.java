/*
 * Team row in the "teams" table, keyed by "_id", with name, sport, country and ranking flags as
 * columns. Form, performance and profile objects and the isFav flag have no column annotation, so
 * they are attached through setters and held only in memory. Equality is id plus sportId, while
 * sorting is by name alone.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.performance.TeamPerformance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "teams")
public class Team implements Serializable, Comparable<Team> {
    private static final long serialVersionUID = -7207443889038753757L;

    /**
     * Primary key column, yet equals and hashCode also use sportId, so the same id under another
     * sport counts as a different team.
     */
    @DatabaseField(id = true, canBeNull = false, index = true, columnName = "_id", unique = true)
    private int id;

    /**
     * Public and not a database column, so it is not stored with the team's row.
     */
    public boolean isFav = false;

    @DatabaseField
    private String name;

    @DatabaseField
    private String shortName;

    @DatabaseField
    private String type;

    /**
     * Stored as a serialized blob; getTournamentTemplateId returns this same list, and it is null
     * until loaded.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Integer> tournamentTemplateId;

    @DatabaseField
    private String gender;

    @DatabaseField
    private int sportId;

    @DatabaseField
    private boolean isNationalTeam;

    @DatabaseField
    private int countryId;

    @DatabaseField
    private String countryName;

    @DatabaseField
    private int mainTournamentId;

    @DatabaseField
    private boolean isTop;

    @DatabaseField
    private boolean isSuperTop;

    private TeamForm teamForm;

    private TeamPerformance teamPerformance;

    private TeamProfile teamProfile;

    /**
     * Private, so code outside the class must create teams through Team(int).
     */
    private Team() {
    }

    public Team(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Team team = (Team) o;
        return id == team.id && sportId == team.sportId;
    }

    @Override
    public int hashCode() {
        // The 31-multiplier hash covers the same two fields equals compares; for example, id 5
        // with sportId 1 gives 5 * 31 + 1 = 156.
        int result = id;
        result = 31 * result + sportId;
        return result;
    }

    public String getShortName() {
        return shortName;
    }

    public List<Integer> getTournamentTemplateId() {
        return tournamentTemplateId;
    }

    public String getType() {
        return type;
    }

    public int getSportId() {
        return sportId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public boolean isNationalTeam() {
        return isNationalTeam;
    }

    public int getMainTournamentId() {
        return mainTournamentId;
    }

    public boolean isTop() {
        return isTop;
    }

    @Override
    public int compareTo(final Team another) {
        // Compares names only, so teams with different ids but equal names compare as 0 although
        // equals says they differ. A null name on this team throws NullPointerException.
        return name.compareTo(another.getName());
    }


    public TeamForm getTeamForm() {
        return teamForm;
    }

    public void setTeamForm(final TeamForm teamForm) {
        this.teamForm = teamForm;
    }

    public TeamPerformance getTeamPerformance() {
        return teamPerformance;
    }

    public void setTeamPerformance(final TeamPerformance teamPerformance) {
        this.teamPerformance = teamPerformance;
    }

    public TeamProfile getTeamProfile() {
        return teamProfile;
    }

    public void setTeamProfile(final TeamProfile teamProfile) {
        this.teamProfile = teamProfile;
    }

    public boolean isSuperTop() {
        return isSuperTop;
    }
}
