/*
 * Fixed controllerId query parameter whose value is always classifiedSearch.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class ControllerIdQuery extends Query {

	public static final String DEFAULT = "classifiedSearch";
	
	public ControllerIdQuery() {
		super("controllerId", DEFAULT);
	}

}
