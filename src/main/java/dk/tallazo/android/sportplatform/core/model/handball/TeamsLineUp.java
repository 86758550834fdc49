/*
 * Holds two lists of LineUp entries, one under home and one under away, and gives them value
 * semantics: equality and hash depend only on the list contents, and null lists are allowed. No
 * code in this class assigns the fields, so both start as null.
 */
package dk.tallazo.android.sportplatform.core.model.handball;

import java.util.List;

public class TeamsLineUp {

	private List<LineUp> home;
	private List<LineUp> away;

	public List<LineUp> getHome() {

		return home;
	}

	public List<LineUp> getAway() {

		return away;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TeamsLineUp that = (TeamsLineUp) o;

		if (away != null ? !away.equals(that.away) : that.away != null) return false;
		if (home != null ? !home.equals(that.home) : that.home != null) return false;

		return true;
	}

	@Override
	public int hashCode() {

		int result = home != null ? home.hashCode() : 0;
		result = 31 * result + (away != null ? away.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {

		return "TeamsLineUp{" +
				"home=" + home +
				", away=" + away +
				'}';
	}
}
