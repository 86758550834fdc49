/*
 * Query parameter count that holds an integer as its decimal string.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class CountQuery extends Query {

    public CountQuery(int value) {
        super("count", String.valueOf(value));
    }
}
