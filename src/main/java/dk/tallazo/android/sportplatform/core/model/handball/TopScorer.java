/*
 * Carries one row of scoring statistics for a player and moves it between Android components as a
 * Parcelable. The row has nineteen fields: id as a long, four name strings, and fourteen ints for
 * matches, the field, penalty and total goal, shot and percent figures, and nr, rank and teamId.
 * writeToParcel and CREATOR.createFromParcel have to list those fields in the same order, and
 * equals, hashCode and toString each cover every one of them. Within this class only
 * createFromParcel assigns fields, so a freshly constructed instance holds zeros and nulls. Any
 * new field needs adding to all five methods at once to keep parceling and equality consistent.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import android.os.Parcel;
import android.os.Parcelable;

public class TopScorer implements Parcelable {

	private long id;
	private int sysId;
	private String firstName;
	private String lastName;
	private String name;
	private String teamName;
	private int matches;
	private int fieldGoals;
	private int fieldShots;
	/**
	 * The percent values are stored as delivered and never derived here from the goals and shots
	 * counts, so nothing in this class checks that they agree.
	 */
	private int fieldPercent;
	private int penaltyGoals;
	private int penaltyShots;
	private int penaltyPercent;
	private int totalGoals;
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

	public int getFieldGoals() {

		return fieldGoals;
	}

	public int getFieldShots() {

		return fieldShots;
	}

	public int getFieldPercent() {

		return fieldPercent;
	}

	public int getPenaltyGoals() {

		return penaltyGoals;
	}

	public int getPenaltyShots() {

		return penaltyShots;
	}

	public int getPenaltyPercent() {

		return penaltyPercent;
	}

	public int getTotalGoals() {

		return totalGoals;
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
		// TopScorer, even when every field matches.
		if (o == null || getClass() != o.getClass()) return false;

		TopScorer topScorer = (TopScorer) o;

		// All fifteen primitive fields are compared before the strings so that a mismatch in a
		// cheap int comparison short-circuits the rest; each string is compared null-safely, so
		// null matches only null.
		return (id == topScorer.id) && (sysId == topScorer.sysId) && (matches == topScorer.matches) &&
				(fieldGoals == topScorer.fieldGoals) && (fieldShots == topScorer.fieldShots) &&
				(fieldPercent == topScorer.fieldPercent) && (penaltyGoals == topScorer.penaltyGoals) &&
				(penaltyShots == topScorer.penaltyShots) && (penaltyPercent == topScorer.penaltyPercent) &&
				(totalGoals == topScorer.totalGoals) && (totalShots == topScorer.totalShots) &&
				(totalPercent == topScorer.totalPercent) && (nr == topScorer.nr) && (rank == topScorer.rank) &&
				(teamId == topScorer.teamId) &&
				(firstName != null ? firstName.equals(topScorer.firstName) : topScorer.firstName == null) &&
				(lastName != null ? lastName.equals(topScorer.lastName) : topScorer.lastName == null) &&
				(name != null ? name.equals(topScorer.name) : topScorer.name == null) &&
				(teamName != null ? teamName.equals(topScorer.teamName) : topScorer.teamName == null);
	}

	@Override
	public int hashCode() {

		// Folds the long id into an int by XORing its upper and lower 32 bits; for id 4294967297
		// both halves are 1, so the seed is 0.
		int result = (int) (id ^ (id >>> 32));
		// Each step multiplies by 31 and adds the next field, so the same values in different
		// fields give different hashes; with seed 0 and sysId 5 the running value is 5 here, and
		// overflow later on just wraps.
		result = 31 * result + sysId;
		result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
		result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (teamName != null ? teamName.hashCode() : 0);
		result = 31 * result + matches;
		result = 31 * result + fieldGoals;
		result = 31 * result + fieldShots;
		result = 31 * result + fieldPercent;
		result = 31 * result + penaltyGoals;
		result = 31 * result + penaltyShots;
		result = 31 * result + penaltyPercent;
		result = 31 * result + totalGoals;
		result = 31 * result + totalShots;
		result = 31 * result + totalPercent;
		result = 31 * result + nr;
		result = 31 * result + rank;
		result = 31 * result + teamId;
		return result;
	}

	@Override
	public String toString() {

		return "TopScorer{" +
				"id=" + id +
				", sysId=" + sysId +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", name='" + name + '\'' +
				", teamName='" + teamName + '\'' +
				", matches=" + matches +
				", fieldGoals=" + fieldGoals +
				", fieldShots=" + fieldShots +
				", fieldPercent=" + fieldPercent +
				", penaltyGoals=" + penaltyGoals +
				", penaltyShots=" + penaltyShots +
				", penaltyPercent=" + penaltyPercent +
				", totalGoals=" + totalGoals +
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

		// createFromParcel mirrors this order one to one; moving, adding or removing a write
		// without the matching read shifts every later value into the wrong field.
		dest.writeLong(this.id);
		dest.writeInt(this.sysId);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.name);
		dest.writeString(this.teamName);
		dest.writeInt(this.matches);
		dest.writeInt(this.fieldGoals);
		dest.writeInt(this.fieldShots);
		dest.writeInt(this.fieldPercent);
		dest.writeInt(this.penaltyGoals);
		dest.writeInt(this.penaltyShots);
		dest.writeInt(this.penaltyPercent);
		dest.writeInt(this.totalGoals);
		dest.writeInt(this.totalShots);
		dest.writeInt(this.totalPercent);
		dest.writeInt(this.nr);
		dest.writeInt(this.rank);
		dest.writeInt(this.teamId);
	}

	public static final Parcelable.Creator<TopScorer> CREATOR = new Parcelable.Creator<TopScorer>() {

		public TopScorer createFromParcel(Parcel source) {

			// Fields are set directly because the class has no setters; the reads follow the write
			// order in writeToParcel exactly.
			TopScorer topScorer = new TopScorer();
			topScorer.id = source.readLong();
			topScorer.sysId = source.readInt();
			topScorer.firstName = source.readString();
			topScorer.lastName = source.readString();
			topScorer.name = source.readString();
			topScorer.teamName = source.readString();
			topScorer.matches = source.readInt();
			topScorer.fieldGoals = source.readInt();
			topScorer.fieldShots = source.readInt();
			topScorer.fieldPercent = source.readInt();
			topScorer.penaltyGoals = source.readInt();
			topScorer.penaltyShots = source.readInt();
			topScorer.penaltyPercent = source.readInt();
			topScorer.totalGoals = source.readInt();
			topScorer.totalShots = source.readInt();
			topScorer.totalPercent = source.readInt();
			topScorer.nr = source.readInt();
			topScorer.rank = source.readInt();
			topScorer.teamId = source.readInt();

			return topScorer;
		}

		public TopScorer[] newArray(int size) {

			// Math.max clamps a negative size to an empty array instead of letting the allocation
			// throw NegativeArraySizeException.
			return new TopScorer[Math.max(size, 0)];
		}
	};
}
