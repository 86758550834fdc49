/*
 * Query parameter startFrom that holds an integer as its decimal string.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class StartFromQuery extends Query {

    public StartFromQuery(int value) {
        super("startFrom", String.valueOf(value));
    }
}
