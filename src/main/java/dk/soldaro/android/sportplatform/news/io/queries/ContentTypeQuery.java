/*
 * Fixed contentType query parameter whose value is always application/json.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class ContentTypeQuery extends Query {

	public static final String DEFAULT = "application/json";
	
	public ContentTypeQuery() {
		super("contentType", DEFAULT);
	}

}
