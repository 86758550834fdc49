/*
 * Fixed svcId query parameter whose value is always _classifiedService.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class SvcIdQuery extends Query {

	public static final String DEFAULT = "_classifiedService";

	public SvcIdQuery() {
		super("svcId", DEFAULT);
	}

}
