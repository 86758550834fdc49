/*
 * Query parameter sortByField naming the field that results are ordered by.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class SortByFieldQuery extends Query {

	public SortByFieldQuery(String value) {
		super("sortByField", value);
	}

}
