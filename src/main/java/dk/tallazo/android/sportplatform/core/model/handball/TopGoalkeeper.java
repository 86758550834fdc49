/*
 * Carries one row of goalkeeper statistics for a player and moves it between Android components as
 * a Parcelable. The row has nineteen fields: id as a long, four name strings, and fourteen ints
 * for matches, the field, penalty and total save, shot and percent figures, and nr, rank and
 * teamId. writeToParcel and CREATOR.createFromParcel walk those fields in one fixed order, and
 * equals, hashCode and toString each cover all of them. Within this class only createFromParcel
 * assigns fields, so a freshly constructed instance holds zeros and nulls. Adding a field means
 * updating all five of those methods together, or round trips and equality drift apart.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import android.os.Parcel;
import android.os.Parcelable;

public class TopGoalkeeper implements Parcelable {

	private long id;
	private int sysId;
	private String firstName;
	private String lastName;
	private String name;
	private String teamName;
	private int matches;
	private int fieldSaves;
	private int fieldShots;
	/**
	 * The percent values are stored as given and never computed here from the saves and shots
	 * counts, so nothing in this class keeps them consistent with each other.
	 */
	private int fieldPercent;
	private int penaltySaves;
	private int penaltyShots;
	private int penaltyPercent;
	private int totalSaves;
	private int totalShots;
	private int totalPercent;
	private int nr;
	private int rank;
	private int teamId;

	public long getId() {

		return id;
	}

	public int getSysId() {

		return sysId;
	}

	public String getFirstName() {

		return firstName;
	}

	public String getLastName() {

		return lastName;
	}

	public String getName() {

		return name;
	}

	public String getTeamName() {

		return teamName;
	}

	public int getMatches() {

		return matches;
	}

	public int getFieldSaves() {

		return fieldSaves;
	}

	public int getFieldShots() {

		return fieldShots;
	}

	public int getFieldPercent() {

		return fieldPercent;
	}

	public int getPenaltySaves() {

		return penaltySaves;
	}

	public int getPenaltyShots() {

		return penaltyShots;
	}

	public int getPenaltyPercent() {

		return penaltyPercent;
	}

	public int getTotalSaves() {

		return totalSaves;
	}

	public int getTotalShots() {

		return totalShots;
	}

	public int getTotalPercent() {

		return totalPercent;
	}

	public int getNr() {

		return nr;
	}

	public int getRank() {

		return rank;
	}

	public int getTeamId() {

		return teamId;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		// The getClass comparison means an instance of a subclass is never equal to a plain
		// TopGoalkeeper, even with identical fields.
		if (o == null || getClass() != o.getClass()) return false;

		TopGoalkeeper that = (TopGoalkeeper) o;

		// The int checks run first because they are cheapest and short-circuit the string
		// comparisons; their order differs from the declaration order, but all fifteen primitive
		// fields are covered, and each string is matched null-safely so two nulls count as equal.
		return (matches == that.matches) && (nr == that.nr) && (rank == that.rank) &&
				(sysId == that.sysId) && (id == that.id) && (fieldPercent == that.fieldPercent) &&
				(fieldSaves == that.fieldSaves) && (fieldShots == that.fieldShots) &&
				(penaltyPercent == that.penaltyPercent) && (penaltySaves == that.penaltySaves) &&
				(penaltyShots == that.penaltyShots) && (teamId == that.teamId) &&
				(totalPercent == that.totalPercent) && (totalSaves == that.totalSaves) &&
				(totalShots == that.totalShots) &&
				(firstName != null ? firstName.equals(that.firstName) : that.firstName == null) &&
				(lastName != null ? lastName.equals(that.lastName) : that.lastName == null) &&
				(name != null ? name.equals(that.name) : that.name == null) &&
				(teamName != null ? teamName.equals(that.teamName) : that.teamName == null);
	}

	@Override
	public int hashCode() {

		// Folds the long id into an int by XORing its high and low halves; id 4294967297 has 1 in
		// both halves and yields a seed of 0.
		int result = (int) (id ^ (id >>> 32));
		// Each step multiplies the running value by 31 and adds the next field; with seed 0 and
		// sysId 5 the value is 5 here, and int overflow on later steps simply wraps.
		result = 31 * result + sysId;
		result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
		result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (teamName != null ? teamName.hashCode() : 0);
		result = 31 * result + matches;
		result = 31 * result + fieldSaves;
		result = 31 * result + fieldShots;
		result = 31 * result + fieldPercent;
		result = 31 * result + penaltySaves;
		result = 31 * result + penaltyShots;
		result = 31 * result + penaltyPercent;
		result = 31 * result + totalSaves;
		result = 31 * result + totalShots;
		result = 31 * result + totalPercent;
		result = 31 * result + nr;
		result = 31 * result + rank;
		result = 31 * result + teamId;
		return result;
	}

	@Override
	public String toString() {

		return "TopGoalkeeper{" +
				"id=" + id +
				", sysId=" + sysId +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", name='" + name + '\'' +
				", teamName='" + teamName + '\'' +
				", matches=" + matches +
				", fieldSaves=" + fieldSaves +
				", fieldShots=" + fieldShots +
				", fieldPercent=" + fieldPercent +
				", penaltySaves=" + penaltySaves +
				", penaltyShots=" + penaltyShots +
				", penaltyPercent=" + penaltyPercent +
				", totalSaves=" + totalSaves +
				", totalShots=" + totalShots +
				", totalPercent=" + totalPercent +
				", nr=" + nr +
				", rank=" + rank +
				", teamId=" + teamId +
				'}';
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// createFromParcel reads in exactly this sequence; a field moved or added on only one side
		// shifts every following value into the wrong field.
		dest.writeLong(this.id);
		dest.writeInt(this.sysId);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.name);
		dest.writeString(this.teamName);
		dest.writeInt(this.matches);
		dest.writeInt(this.fieldSaves);
		dest.writeInt(this.fieldShots);
		dest.writeInt(this.fieldPercent);
		dest.writeInt(this.penaltySaves);
		dest.writeInt(this.penaltyShots);
		dest.writeInt(this.penaltyPercent);
		dest.writeInt(this.totalSaves);
		dest.writeInt(this.totalShots);
		dest.writeInt(this.totalPercent);
		dest.writeInt(this.nr);
		dest.writeInt(this.rank);
		dest.writeInt(this.teamId);
	}

	public static final Creator<TopGoalkeeper> CREATOR = new Creator<TopGoalkeeper>() {

		public TopGoalkeeper createFromParcel(Parcel source) {

			// Fields are assigned directly because the class exposes no setters; the reads mirror
			// the write order in writeToParcel one to one.
			TopGoalkeeper topGoalkeeper = new TopGoalkeeper();
			topGoalkeeper.id = source.readLong();
			topGoalkeeper.sysId = source.readInt();
			topGoalkeeper.firstName = source.readString();
			topGoalkeeper.lastName = source.readString();
			topGoalkeeper.name = source.readString();
			topGoalkeeper.teamName = source.readString();
			topGoalkeeper.matches = source.readInt();
			topGoalkeeper.fieldSaves = source.readInt();
			topGoalkeeper.fieldShots = source.readInt();
			topGoalkeeper.fieldPercent = source.readInt();
			topGoalkeeper.penaltySaves = source.readInt();
			topGoalkeeper.penaltyShots = source.readInt();
			topGoalkeeper.penaltyPercent = source.readInt();
			topGoalkeeper.totalSaves = source.readInt();
			topGoalkeeper.totalShots = source.readInt();
			topGoalkeeper.totalPercent = source.readInt();
			topGoalkeeper.nr = source.readInt();
			topGoalkeeper.rank = source.readInt();
			topGoalkeeper.teamId = source.readInt();

			return topGoalkeeper;
		}

		public TopGoalkeeper[] newArray(int size) {

			// Math.max turns a negative size into an empty array rather than letting the
			// allocation throw NegativeArraySizeException.
			return new TopGoalkeeper[Math.max(size, 0)];
		}
	};
}
