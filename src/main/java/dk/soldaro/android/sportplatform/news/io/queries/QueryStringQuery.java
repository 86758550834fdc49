/*
 * Builds a query-string query for one field from raw values.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import com.google.common.base.Joiner;

import dk.soldaro.android.sportplatform.news.io.services.NewsApi;

/**
 * Query-string query on one field, sent as "criteria:(value)"; a value of several space-separated
 * terms matches any of them.
 */
public class QueryStringQuery extends Query {

    public QueryStringQuery(String criteria, String value) {
        // For example, ("team", "1 2") gives "team:(1 2)". The value goes in as it is.
        super(NewsApi.QueryKeys.QUERY_STRING, criteria + ":(" + value + ")");
    }

    /**
     * Joins the values with spaces into one query-string value, e.g. ("1", "2") gives "1 2".
     */
    public static String prepareValue(String... values) {
        // Guava's Joiner throws NullPointerException on a null value. No values give an empty
        // string.
        return Joiner.on(' ').join(values);
    }
}
