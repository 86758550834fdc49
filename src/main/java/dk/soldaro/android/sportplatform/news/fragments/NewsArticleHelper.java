/*
 * Static helpers that turn image entities into path strings and build NewsQuery objects for a
 * category, a single article or a set of related articles. The category-only query uses a new
 * builder on each call, while the id-based queries reuse one static builder and set both category
 * and ids on it before building.
 */
package dk.soldaro.android.sportplatform.news.fragments;

import dk.soldaro.android.sportplatform.news.io.queries.NewsQuery;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQueryBuilder;
import dk.soldaro.android.sportplatform.news.model.entities.UrlImage;

import java.util.ArrayList;
import java.util.List;

class NewsArticleHelper {

    private static final NewsQueryBuilder mDefaultNewsQueryBuilder = new NewsQueryBuilder();

    private NewsArticleHelper() {
    }

    /**
     * A null input gives an empty array; otherwise the paths keep the input order, and a null
     * element throws NullPointerException.
     */
    public static String[] imagesFromUrlImages(UrlImage[] images) {
        String[] array = null;

        if (images == null) {
            array = new String[0];
        } else {
            final List<String> list = new ArrayList<>();
            for (UrlImage i : images) {
                list.add(i.getSystemscopedPath());
            }

            // The list holds exactly one path per input element, so it fits the presized array and
            // that array is returned.
            array = list.toArray(new String[images.length]);
        }

        return array;
    }

    public static NewsQuery createNewsQuery(String newsCategoryKey) {
        // A fresh builder, so no id query from an earlier call on the shared one is carried over.
        return new NewsQueryBuilder().categoryKey(newsCategoryKey).build();
    }

    /**
     * Wraps the single id in a one-element array, so article 42 is queried with the ids {42}.
     */
    public static NewsQuery createNewsQuery(int articleId, String newsCategoryKey) {

        return mDefaultNewsQueryBuilder
                .categoryKey(newsCategoryKey)
                .idQueryString(new int[]{articleId})
                .build();
    }

    public static NewsQuery createNewsQueryWithRelatedIds(String newsCategoryKey, int[] relatedIds) {

        // A null array falls back to the category-only query, while an empty array still takes the
        // id path.
        return (relatedIds != null) ?
                mDefaultNewsQueryBuilder
                        .categoryKey(newsCategoryKey)
                        .idQueryString(relatedIds)
                        .build() :
                createNewsQuery(newsCategoryKey);
    }

}
