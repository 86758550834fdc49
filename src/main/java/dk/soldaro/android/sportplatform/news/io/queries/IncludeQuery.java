/*
 * Include parameter naming one field to return. Unlike other queries, equality also compares the
 * value, so includes for different fields stay distinct map keys.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class IncludeQuery extends Query {

    public IncludeQuery(String value) {
        super("include", value);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (super.equals(o)) {
            Query query = (Query) o;
            result = query.mValue.equals(mValue);
        }
        return result;
    }
}
