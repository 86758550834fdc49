/*
 * Holds one handball player's line-up entry for a match. It carries strings that identify the
 * league, match and team, plus the shirt number and name, the position as both a numeric id and
 * text, and per-match shooting, goalkeeping and discipline counters. The class exposes only
 * getters. In the shown code, fields are filled only by CREATOR when an instance is rebuilt from a
 * Parcel, and it reads values in exactly the order writeToParcel writes them. equals and hashCode
 * cover the same field set, so equal entries share a hash, and toString prints those fields for
 * logging.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import android.os.Parcel;
import android.os.Parcelable;

import dk.tallazo.android.sportplatform.core.utils.HandballPositionType;

public class LineUp implements Parcelable {

    /**
     * Position ids are copied from HandballPositionType when the class is initialised, so callers
     * can compare getPositionTypeId() against these constants. They are static finals but not
     * compile-time constants, because each comes from a method call, so they cannot be used as
     * switch case labels.
     */
    public final static int GOAL_KEEPER = HandballPositionType.GOALKEEPER.getPositionTypeId();
    public final static int LEFT_WING = HandballPositionType.LEFT_WING.getPositionTypeId();
    public final static int LINE_PLAYER = HandballPositionType.LINE_PLAYER.getPositionTypeId();
    public final static int RIGHT_WING = HandballPositionType.RIGHT_WING.getPositionTypeId();
    public final static int LEFT_BACK = HandballPositionType.LEFT_BACK.getPositionTypeId();
    public final static int MIDDLE_BACK = HandballPositionType.MIDDLE_BACK.getPositionTypeId();
    public final static int RIGHT_BACK = HandballPositionType.RIGHT_BACK.getPositionTypeId();
    public final static int UNKNOWN = HandballPositionType.UNKNOWN.getPositionTypeId();

    private String level;
    private String liga;
    private String matchnr;
    private String teamName;
    private String teamShortName;
    private String number;
    private String name;
    /**
     * Numeric position id, meant to be matched against the constants above. positionType below
     * holds the position as text, and the two are stored, parcelled and compared independently,
     * with no code keeping them in step.
     */
    private int positionTypeId;

    /**
     * Total, open-play and penalty figures are separate fields. Nothing here derives totalGoals
     * from goals plus penaltyGoals, or totalShots from shots plus penaltyShots, so each holds
     * whatever was stored.
     */
    private int totalGoals;
    private int totalShots;
    private int goals;
    private int shots;
    private int penaltyGoals;
    private int penaltyShots;
    private int assists;
    private int suspensions;
    private int yellowCards;
    /**
     * The goalkeeping counters follow the same pattern as the shooting ones: totals, open-play and
     * penalty figures are independent values with no consistency check.
     */
    private int totalSaves;
    private int totalShotsReceived;
    private int saves;
    private int shotsReceived;
    private int penaltySaves;
    private int penaltyShotsReceived;
    private int technicalFaults;
    /**
     * The only floating-point statistic; equals and hashCode handle it with float-specific
     * comparison and hashing rather than plain ==.
     */
    private float mep;

    private boolean hasYellowCard;

    private String track;
    private String countryShortName;
    private String positionType;

    public String getLevel() {
        return level;
    }

    public String getLiga() {
        return liga;
    }

    public String getMatchnr() {
        return matchnr;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public int getPositionTypeId() {
        return positionTypeId;
    }

    public int getTotalGoals() {
        return totalGoals;
    }

    public int getTotalShots() {
        return totalShots;
    }

    public int getGoals() {
        return goals;
    }

    public int getShots() {
        return shots;
    }

    public int getPenaltyGoals() {
        return penaltyGoals;
    }

    public int getPenaltyShots() {
        return penaltyShots;
    }

    public int getAssists() {
        return assists;
    }

    public int getSuspensions() {
        return suspensions;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public int getTotalSaves() {
        return totalSaves;
    }

    public int getTotalShotsReceived() {
        return totalShotsReceived;
    }

    public int getSaves() {
        return saves;
    }

    public int getShotsReceived() {
        return shotsReceived;
    }

    public int getPenaltySaves() {
        return penaltySaves;
    }

    public int getPenaltyShotsReceived() {
        return penaltyShotsReceived;
    }

    public int getTechnicalFaults() {
        return technicalFaults;
    }

    public float getMep() {
        return mep;
    }

    public String getTrack() {
        return track;
    }

    public String getCountryShortName() {
        return countryShortName;
    }

    public String getPositionType() {
        return positionType;
    }

    public boolean hasYellowCard() {
        return hasYellowCard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a LineUp, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        LineUp lineUp = (LineUp) o;

        if (assists != lineUp.assists) return false;
        if (goals != lineUp.goals) return false;
        // Float.compare instead of != makes NaN equal to NaN and treats 0.0f and -0.0f as
        // different, so two entries that compare equal always have the same mep bit pattern.
        if (Float.compare(lineUp.mep, mep) != 0) return false;
        if (penaltyGoals != lineUp.penaltyGoals) return false;
        if (penaltySaves != lineUp.penaltySaves) return false;
        if (penaltyShots != lineUp.penaltyShots) return false;
        if (penaltyShotsReceived != lineUp.penaltyShotsReceived) return false;
        if (positionTypeId != lineUp.positionTypeId) return false;
        if (saves != lineUp.saves) return false;
        if (shots != lineUp.shots) return false;
        if (shotsReceived != lineUp.shotsReceived) return false;
        if (suspensions != lineUp.suspensions) return false;
        if (technicalFaults != lineUp.technicalFaults) return false;
        if (totalGoals != lineUp.totalGoals) return false;
        if (totalSaves != lineUp.totalSaves) return false;
        if (totalShots != lineUp.totalShots) return false;
        if (totalShotsReceived != lineUp.totalShotsReceived) return false;
        if (yellowCards != lineUp.yellowCards) return false;
        // The String checks are null-safe: two nulls match, but a null and a non-null never do.
        if (countryShortName != null ? !countryShortName.equals(lineUp.countryShortName) : lineUp.countryShortName != null)
            return false;
        if (level != null ? !level.equals(lineUp.level) : lineUp.level != null) return false;
        if (liga != null ? !liga.equals(lineUp.liga) : lineUp.liga != null) return false;
        if (matchnr != null ? !matchnr.equals(lineUp.matchnr) : lineUp.matchnr != null)
            return false;
        if (number != null ? !number.equals(lineUp.number) : lineUp.number != null) return false;
        if (name != null ? !name.equals(lineUp.name) : lineUp.name != null) return false;
        if (positionType != null ? !positionType.equals(lineUp.positionType) : lineUp.positionType != null)
            return false;
        if (teamName != null ? !teamName.equals(lineUp.teamName) : lineUp.teamName != null)
            return false;
        if (teamShortName != null ? !teamShortName.equals(lineUp.teamShortName) : lineUp.teamShortName != null)
            return false;
        if (track != null ? !track.equals(lineUp.track) : lineUp.track != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-multiplier hash over the same fields equals compares, in declaration
        // order. For an entry whose fields are all null or zero, every step adds 0, so the result
        // is 0.
        int result = level != null ? level.hashCode() : 0;
        result = 31 * result + (liga != null ? liga.hashCode() : 0);
        result = 31 * result + (matchnr != null ? matchnr.hashCode() : 0);
        result = 31 * result + (teamName != null ? teamName.hashCode() : 0);
        result = 31 * result + (teamShortName != null ? teamShortName.hashCode() : 0);
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + positionTypeId;
        result = 31 * result + totalGoals;
        result = 31 * result + totalShots;
        result = 31 * result + goals;
        result = 31 * result + shots;
        result = 31 * result + penaltyGoals;
        result = 31 * result + penaltyShots;
        result = 31 * result + assists;
        result = 31 * result + suspensions;
        result = 31 * result + yellowCards;
        result = 31 * result + totalSaves;
        result = 31 * result + totalShotsReceived;
        result = 31 * result + saves;
        result = 31 * result + shotsReceived;
        result = 31 * result + penaltySaves;
        result = 31 * result + penaltyShotsReceived;
        result = 31 * result + technicalFaults;
        // +0.0f and -0.0f both hash to 0, because -0.0f != +0.0f is false. Other values, including
        // NaN, use floatToIntBits, which maps every NaN to one canonical pattern. For example, mep
        // 1.5f contributes 0x3FC00000 at this step.
        result = 31 * result + (mep != +0.0f ? Float.floatToIntBits(mep) : 0);
        result = 31 * result + (track != null ? track.hashCode() : 0);
        result = 31 * result + (countryShortName != null ? countryShortName.hashCode() : 0);
        result = 31 * result + (positionType != null ? positionType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null strings print as the text null inside the quotes, for example name='null', so this
        // output is for logging and not for parsing back.
        return "LineUp{" +
                "level='" + level + '\'' +
                ", liga='" + liga + '\'' +
                ", matchnr='" + matchnr + '\'' +
                ", teamName='" + teamName + '\'' +
                ", teamShortName='" + teamShortName + '\'' +
                ", number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", positionTypeId=" + positionTypeId +
                ", totalGoals=" + totalGoals +
                ", totalShots=" + totalShots +
                ", goals=" + goals +
                ", shots=" + shots +
                ", penaltyGoals=" + penaltyGoals +
                ", penaltyShots=" + penaltyShots +
                ", assists=" + assists +
                ", suspensions=" + suspensions +
                ", yellowCards=" + yellowCards +
                ", totalSaves=" + totalSaves +
                ", totalShotsReceived=" + totalShotsReceived +
                ", saves=" + saves +
                ", shotsReceived=" + shotsReceived +
                ", penaltySaves=" + penaltySaves +
                ", penaltyShotsReceived=" + penaltyShotsReceived +
                ", technicalFaults=" + technicalFaults +
                ", mep=" + mep +
                ", track='" + track + '\'' +
                ", countryShortName='" + countryShortName + '\'' +
                ", positionType='" + positionType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.level);
        dest.writeString(this.liga);
        dest.writeString(this.matchnr);
        dest.writeString(this.teamName);
        dest.writeString(this.teamShortName);
        dest.writeString(this.number);
        dest.writeString(this.name);
        dest.writeInt(this.positionTypeId);
        dest.writeInt(this.totalGoals);
        dest.writeInt(this.totalShots);
        dest.writeInt(this.goals);
        dest.writeInt(this.shots);
        dest.writeInt(this.penaltyGoals);
        dest.writeInt(this.penaltyShots);
        dest.writeInt(this.assists);
        dest.writeInt(this.suspensions);
        dest.writeInt(this.yellowCards);
        dest.writeInt(this.totalSaves);
        dest.writeInt(this.totalShotsReceived);
        dest.writeInt(this.saves);
        dest.writeInt(this.shotsReceived);
        dest.writeInt(this.penaltySaves);
        dest.writeInt(this.penaltyShotsReceived);
        dest.writeInt(this.technicalFaults);
        dest.writeFloat(this.mep);
        dest.writeString(this.track);
        dest.writeString(this.countryShortName);
        dest.writeString(this.positionType);
    }

    /**
     * The Parcelable contract requires this field, and the Android framework looks it up by the
     * name CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<LineUp> CREATOR = new Parcelable.Creator<LineUp>() {
        public LineUp createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and assigns the private fields directly,
            // which the anonymous class may do because it is nested inside LineUp.
            LineUp p = new LineUp();
            p.level = source.readString();
            p.liga = source.readString();
            p.matchnr = source.readString();
            p.teamName = source.readString();
            p.teamShortName = source.readString();
            p.number = source.readString();
            p.name = source.readString();
            p.positionTypeId = source.readInt();
            p.totalGoals = source.readInt();
            p.totalShots = source.readInt();
            p.goals = source.readInt();
            p.shots = source.readInt();
            p.penaltyGoals = source.readInt();
            p.penaltyShots = source.readInt();
            p.assists = source.readInt();
            p.suspensions = source.readInt();
            p.yellowCards = source.readInt();
            p.totalSaves = source.readInt();
            p.totalShotsReceived = source.readInt();
            p.saves = source.readInt();
            p.shotsReceived = source.readInt();
            p.penaltySaves = source.readInt();
            p.penaltyShotsReceived = source.readInt();
            p.technicalFaults = source.readInt();
            p.mep = source.readFloat();
            p.track = source.readString();
            p.countryShortName = source.readString();
            p.positionType = source.readString();
            return p;
        }

        // Lets the framework allocate a typed LineUp array of the given size; every slot starts as
        // null.
        public LineUp[] newArray(int size) {
            return new LineUp[size];
        }
    };
}
