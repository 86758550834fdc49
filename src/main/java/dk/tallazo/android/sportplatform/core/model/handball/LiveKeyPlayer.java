/*
 * Describes a single notable player in a live match view: name, position text, a saves percentage,
 * and goal and assist counts. The shown code has no constructor or setter that assigns these
 * fields; it only reads them, and unlike LineUp this class is not Parcelable. equals and hashCode
 * cover all five fields, so instances can be compared or used as hash keys.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

public class LiveKeyPlayer {

    private String name;
    private String positionType;
    /**
     * Stored as a float. No code here bounds it to a 0 to 100 range or derives it from save and
     * shot counts.
     */
    private float savesPercent;
    private int totalGoals;
    private int assists;

    public String getName() {
        return name;
    }

    public String getPositionType() {
        return positionType;
    }

    public float getSavesPercent() {
        return savesPercent;
    }

    public int getTotalGoals() {
        return totalGoals;
    }

    public int getAssists() {
        return assists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveKeyPlayer that = (LiveKeyPlayer) o;

        if (assists != that.assists) return false;
        // Float.compare keeps NaN equal to itself and tells 0.0f apart from -0.0f, so equal
        // players always share a savesPercent bit pattern.
        if (Float.compare(that.savesPercent, savesPercent) != 0) return false;
        if (totalGoals != that.totalGoals) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (positionType != null ? !positionType.equals(that.positionType) : that.positionType != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (positionType != null ? positionType.hashCode() : 0);
        // Both zeros hash to 0; every other value, including NaN, uses its canonical bit pattern.
        result = 31 * result + (savesPercent != +0.0f ? Float.floatToIntBits(savesPercent) : 0);
        result = 31 * result + totalGoals;
        result = 31 * result + assists;
        return result;
    }

    @Override
    public String toString() {
        return "LiveKeyPlayer{" +
                "name='" + name + '\'' +
                ", positionType='" + positionType + '\'' +
                ", savesPercent=" + savesPercent +
                ", totalGoals=" + totalGoals +
                ", assists=" + assists +
                '}';
    }
}
