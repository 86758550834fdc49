/*
 * Query parameter named categoryKey that carries the category to fetch.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class CategoryKeyQuery extends Query {

    public CategoryKeyQuery(String value) {
        super("categoryKey", value);
    }
}
