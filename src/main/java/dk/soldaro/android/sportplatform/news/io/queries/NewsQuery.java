/*
 * Serializable map of request parameters that uses Query objects as keys and stores each query's
 * value. Because Query equality normally goes by key alone, putting a second query with the same
 * key replaces the stored value. IncludeQuery also compares values, so several includes can
 * coexist.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NewsQuery implements Serializable {

    private Map<Object, Object> mValues;

    public NewsQuery() {
        mValues = new HashMap<>();
    }

    public void put(Query query) {
        mValues.put(query, query.getValue());
    }

    public Object remove(Query query) {
        return mValues.remove(query);
    }

    public Map<?, ?> asMap() {
        return Collections.unmodifiableMap(mValues);
    }

    /**
     * Copies the entries into a new map owned by the copy, so later puts on either query leave the
     * other unchanged.
     */
    public static NewsQuery from(NewsQuery query) {
        NewsQuery newsQuery = new NewsQuery();
        newsQuery.mValues.putAll(query.asMap());
        return newsQuery;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
