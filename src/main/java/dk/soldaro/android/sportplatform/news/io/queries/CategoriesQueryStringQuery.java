/*
 * Query-string criterion whose key is the article categories field name from NewsApi, paired with
 * the caller's value.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import dk.soldaro.android.sportplatform.news.io.services.NewsApi;

public class CategoriesQueryStringQuery extends QueryStringQuery {

    public CategoriesQueryStringQuery(String value) {
        super(NewsApi.Ad.Fields.Article.CATEGORIES, value);
    }

}
