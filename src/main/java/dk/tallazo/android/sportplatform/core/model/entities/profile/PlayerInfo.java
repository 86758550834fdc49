/*
 * Read-only personal data for a player profile, filled from the service response; there are no
 * setters. A numeric field left out of the data reads as 0 rather than as missing, so an age or
 * height of 0 is not a real value.
 */
package dk.tallazo.android.sportplatform.core.model.entities.profile;

/**
 * Personal data of a player profile. Position is a text such as "keeper", "defender",
 * "midfielder" or "forward"; height is in cm and weight in kg.
 */
public class PlayerInfo {

    private int number;
    private String name;
    private String teamName;
    private String position;
    private int age;
    private int height;
    private int weight;

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPosition() {
        return position;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }
}
