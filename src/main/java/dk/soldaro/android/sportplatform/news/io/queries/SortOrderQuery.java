/*
 * Query parameter sortOrder carrying the sort direction, such as descending.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class SortOrderQuery extends Query {

	public SortOrderQuery(String value) {
		super("sortOrder", value);
	}

}
