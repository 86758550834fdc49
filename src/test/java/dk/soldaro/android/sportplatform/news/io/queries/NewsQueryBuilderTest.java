/*
 * Pins the query parameters NewsQueryBuilder produces, read through params, which flattens
 * NewsQuery.asMap into a sorted map of lists. The first test builds a category list request and
 * checks every parameter, including the defaults for count, sorting, date format and included
 * fields. The second checks that a later query-string call replaces an earlier one, that explicit
 * includes replace the default list, and what query string an empty builder sends.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The query string of a news request: NewsQueryBuilder's map, sent by Retrofit as key=value pairs. */
public class NewsQueryBuilderTest {

    private static final String CATEGORIES = "media_content.article.categories";

    @Test
    public void aListRequestCarriesItsCategoriesAsOneAnyOfQuery() {
        Map<String, List<String>> query = params(new NewsQueryBuilder()
                .categoryKey(NewsQueryBuilder.CATEGORY_KEY_KICKOFF)
                .categoriesQueryString("sport_football", "sport_tennis")
                .startFrom(20)
                .build());

        // The categories go out as one value: the field name, a colon, then the keys in
        // parentheses separated by spaces.
        assertEquals("[" + CATEGORIES + ":(sport_football sport_tennis)]", query.get("queryString").toString());
        assertEquals("[kickoff_news]", query.get("categoryKey").toString());
        assertEquals("[20]", query.get("startFrom").toString());
        // count is 20 though only startFrom was set; this pins the default page size.
        assertEquals("[20]", query.get("count").toString());
        assertEquals("[startDate]", query.get("sortByField").toString());
        assertEquals("[descending]", query.get("sortOrder").toString());
        assertEquals("[millis]", query.get(".js.dateFormat").toString());
        // params sorts the values, so this checks the set of defaults, not the order they are sent
        // in.
        assertEquals("[category.key, category.name, fields.*, id, startDate, text]", query.get("include").toString());
    }

    @Test
    public void theLastQueryStringWinsAndOwnIncludesReplaceTheDefaults() {
        NewsQueryBuilder builder = new NewsQueryBuilder().categoriesQueryString("sport_football").idQueryString(7, 9)
                .include("fields.media_content.article.bodytext").include("id");
        Map<String, List<String>> query = params(builder.build());

        // idQueryString came last, so its ids replace the categories set before.
        assertEquals("[media_content.article.id:(7 9)]", query.get("queryString").toString());
        assertEquals("[fields.media_content.article.bodytext, id]", query.get("include").toString());
        // An empty builder still sends a category query, with a single default key.
        assertEquals("[" + CATEGORIES + ":(tv2_news_sporten_seneste)]", params(new NewsQueryBuilder().build()).get("queryString").toString());
    }

    /** As Retrofit's @QueryMap sends it: each key's toString() with its value, keys sorted, values of a key sorted. */
    private static Map<String, List<String>> params(NewsQuery query) {
        // TreeMap keeps the keys sorted. A list per key holds several values of one key, such as
        // the repeated include.
        Map<String, List<String>> out = new TreeMap<>();
        for (Map.Entry<?, ?> e : query.asMap().entrySet()) {
            // Keys are grouped by toString, so distinct key objects with the same text end up in
            // one list.
            out.computeIfAbsent(e.getKey().toString(), k -> new ArrayList<>()).add(String.valueOf(e.getValue()));
        }
        for (List<String> values : out.values()) {
            // Sorting removes any dependence on the map's iteration order.
            values.sort(null);
        }
        return out;
    }
}
