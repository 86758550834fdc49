/*
 * Query-string criterion keyed by the article ID field name from NewsApi, paired with the caller's
 * value.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import dk.soldaro.android.sportplatform.news.io.services.NewsApi;

public class IdQueryStringQuery extends QueryStringQuery {

    public IdQueryStringQuery(String value) {
        super(NewsApi.Ad.Fields.Article.ID, value);
    }

}
