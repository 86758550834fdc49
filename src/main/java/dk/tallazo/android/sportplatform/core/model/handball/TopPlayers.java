/*
 * Bundles three lists, assisters, scorers and goalkeepers, and parcels them as a unit by handing
 * each element to its own type's Parcelable code. writeToParcel writes the lists in the order
 * assisters, scorers, goalkeepers, and createFromParcel reads them back in that same order with
 * the matching element CREATOR. Equality and hash compare the lists element by element, so they
 * rely on the element classes' own equals and hashCode.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopPlayers implements Parcelable {

	private List<TopAssister> assisters;
	private List<TopScorer> scorers;
	private List<TopGoalkeeper> goalkeepers;

	public List<TopAssister> getAssisters() {

		return assisters;
	}

	public List<TopScorer> getScorers() {

		return scorers;
	}

	public List<TopGoalkeeper> getGoalkeepers() {

		return goalkeepers;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TopPlayers that = (TopPlayers) o;

		return (assisters != null ? assisters.equals(that.assisters) : that.assisters == null) && (scorers != null ? scorers.equals(that.scorers) : that.scorers == null) && (goalkeepers != null ? goalkeepers.equals(that.goalkeepers) : that.goalkeepers == null);
	}

	@Override
	public int hashCode() {

		int result = assisters != null ? assisters.hashCode() : 0;
		result = 31 * result + (scorers != null ? scorers.hashCode() : 0);
		result = 31 * result + (goalkeepers != null ? goalkeepers.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {

		return "TopPlayers{" +
				"assisters=" + assisters +
				", scorers=" + scorers +
				", goalkeepers=" + goalkeepers +
				'}';
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// writeTypedList records a length of -1 for a null list and createTypedArrayList turns
		// that back into null, so a null list survives the round trip instead of becoming empty.
		dest.writeTypedList(this.assisters);
		dest.writeTypedList(this.scorers);
		dest.writeTypedList(this.goalkeepers);
	}

	public static final Creator<TopPlayers> CREATOR = new Creator<TopPlayers>() {

		public TopPlayers createFromParcel(Parcel source) {

			TopPlayers topPlayers = new TopPlayers();
			// Each list comes back as a new ArrayList, whatever List type was written, so the read
			// and write orders inside TopAssister, TopScorer and TopGoalkeeper have to agree as
			// well.
			topPlayers.assisters = source.createTypedArrayList(TopAssister.CREATOR);
			topPlayers.scorers = source.createTypedArrayList(TopScorer.CREATOR);
			topPlayers.goalkeepers = source.createTypedArrayList(TopGoalkeeper.CREATOR);

			return topPlayers;
		}

		public TopPlayers[] newArray(int size) {

			return new TopPlayers[Math.max(size, 0)];
		}
	};
}
