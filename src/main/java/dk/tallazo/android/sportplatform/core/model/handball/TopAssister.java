/*
 * Carries one row of assist statistics for a player and moves it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel form a pair that has to stay in lockstep:
 * both walk the twelve fields in the same order, with id as a long, the four names as strings,
 * rate as a float and the other six as ints. Within this class only createFromParcel assigns
 * fields, so a freshly constructed instance holds zeros and nulls. equals, hashCode and toString
 * each cover all twelve fields.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import android.os.Parcel;
import android.os.Parcelable;

public class TopAssister implements Parcelable {

	private long id;
	private int sysId;
	private String firstName;
	private String lastName;
	private String name;
	private String teamName;
	private int matches;
	private int assists;
	private float rate;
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

	public int getAssists() {

		return assists;
	}

	public float getRate() {

		return rate;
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
		// TopAssister, even with identical fields.
		if (o == null || getClass() != o.getClass()) return false;

		TopAssister that = (TopAssister) o;

		// Float.compare is used for rate instead of ==, so NaN equals NaN while 0.0f and -0.0f
		// count as different; the strings are compared null-safely, and two nulls match.
		return (id == that.id) && (sysId == that.sysId) && (matches == that.matches) &&
				(assists == that.assists) && (Float.compare(that.rate, rate) == 0) &&
				(nr == that.nr) && (rank == that.rank) && (teamId == that.teamId) &&
				(firstName != null ? firstName.equals(that.firstName) : that.firstName == null) &&
				(lastName != null ? lastName.equals(that.lastName) : that.lastName == null) &&
				(name != null ? name.equals(that.name) : that.name == null) &&
				(teamName != null ? teamName.equals(that.teamName) : that.teamName == null);
	}

	@Override
	public int hashCode() {

		// Folds the long id into an int by XORing its high and low 32-bit halves; for id
		// 4294967297 both halves are 1, so the seed becomes 0.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + sysId;
		result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
		result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (teamName != null ? teamName.hashCode() : 0);
		result = 31 * result + matches;
		result = 31 * result + assists;
		// Because -0.0f != +0.0f is false, both zeros hash to 0 even though equals tells them
		// apart, which is allowed since unequal objects may share a hash.
		result = 31 * result + (rate != +0.0f ? Float.floatToIntBits(rate) : 0);
		result = 31 * result + nr;
		result = 31 * result + rank;
		result = 31 * result + teamId;
		return result;
	}

	@Override
	public String toString() {

		return "TopAssister{" +
				"id=" + id +
				", sysId=" + sysId +
				", firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", name='" + name + '\'' +
				", teamName='" + teamName + '\'' +
				", matches=" + matches +
				", assists=" + assists +
				", rate=" + rate +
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

		// createFromParcel reads in exactly this order, so swapping, adding or removing a field on
		// one side only shifts every later value into the wrong field.
		dest.writeLong(this.id);
		dest.writeInt(this.sysId);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.name);
		dest.writeString(this.teamName);
		dest.writeInt(this.matches);
		dest.writeInt(this.assists);
		dest.writeFloat(this.rate);
		dest.writeInt(this.nr);
		dest.writeInt(this.rank);
		dest.writeInt(this.teamId);
	}


	public static final Parcelable.Creator<TopAssister> CREATOR = new Parcelable.Creator<TopAssister>() {

		public TopAssister createFromParcel(Parcel source) {

			TopAssister topAssister = new TopAssister();
			topAssister.id = source.readLong();
			topAssister.sysId = source.readInt();
			topAssister.firstName = source.readString();
			topAssister.lastName = source.readString();
			topAssister.name = source.readString();
			topAssister.teamName = source.readString();
			topAssister.matches = source.readInt();
			topAssister.assists = source.readInt();
			topAssister.rate = source.readFloat();
			topAssister.nr = source.readInt();
			topAssister.rank = source.readInt();
			topAssister.teamId = source.readInt();

			return topAssister;
		}

		public TopAssister[] newArray(int size) {

			// Math.max clamps a negative size to an empty array instead of letting the allocation
			// throw NegativeArraySizeException.
			return new TopAssister[Math.max(size, 0)];
		}
	};
}
