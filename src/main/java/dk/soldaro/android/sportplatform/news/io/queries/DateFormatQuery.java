/*
 * Query parameter keyed .js.dateFormat that carries the requested date format.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class DateFormatQuery extends Query {

    public DateFormatQuery(String value) {
        super(".js.dateFormat", value);
    }
}
