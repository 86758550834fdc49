/*
 * Fixed methodId query parameter whose value is always searchAds.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class MethodIdQuery extends Query {

	public static final String DEFAULT = "searchAds";

	public MethodIdQuery() {
		super("methodId", DEFAULT);
	}

}
