/*
 * Fluent builder that assembles a NewsQuery from one query per request parameter plus any number
 * of include queries. Each field starts at a default, and each setter replaces it with a new
 * immutable Query, so the last call for a parameter wins. build copies the current fields into a
 * fresh NewsQuery and can be called more than once.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsQueryBuilder {

    // @formatter:off
    public static final String QUERY_STRING_DEFAULT = "tv2_news_sporten_seneste";
    public static final String SORT_ORDER_DEFAULT = "descending";
    public static final String SORT_BY_FIELD_DEFAULT = "startDate";
    public static final int START_FROM_DEFAULT = 0;
    public static final int COUNT_DEFAULT = 20;
    public static final String CATEGORY_KEY_TV2 = "tv2_news";
    public static final String CATEGORY_KEY_KICKOFF = "kickoff_news";
    public static final String DATE_FORMAT_DEFAULT = "millis";

    /**
     * Fields requested when the caller adds no include of their own.
     */
    public static final Query[] mDefaultIncludes = new Query[] { new IncludeQuery("fields.*"), new IncludeQuery("category.key"), new IncludeQuery("category.name"),new IncludeQuery("id"), new IncludeQuery("text"), new IncludeQuery("startDate")};
    // @formatter:on

    private Query mMethodId = new MethodIdQuery();
    private Query mControllerId = new ControllerIdQuery();
    private Query mSvcId = new SvcIdQuery();
    private Query mRenderTpl = new RenderTplQuery();
    private Query mContentType = new ContentTypeQuery();
    private Query mCategoryKey = new CategoryKeyQuery(CATEGORY_KEY_TV2);
    private Query mStartFrom = new StartFromQuery(START_FROM_DEFAULT);
    private Query mCount = new CountQuery(COUNT_DEFAULT);
    /**
     * This one slot is shared by queryString and both overloads each of categoriesQueryString and
     * idQueryString, so only the criterion set last reaches build.
     */
    private Query mQueryString = new CategoriesQueryStringQuery(QUERY_STRING_DEFAULT);
    private Query mSortByField = new SortByFieldQuery(SORT_BY_FIELD_DEFAULT);
    private Query mSortOrder = new SortOrderQuery(SORT_ORDER_DEFAULT);
    private Query mDateFormat = new DateFormatQuery(DATE_FORMAT_DEFAULT);
    private List<Query> mIncludes = new ArrayList<>();

    public NewsQueryBuilder categoryKey(String categoryKey) {
        mCategoryKey = new CategoryKeyQuery(categoryKey);
        return this;
    }

    public NewsQueryBuilder startFrom(int startFrom) {
        mStartFrom = new StartFromQuery(startFrom);
        return this;
    }

    public NewsQueryBuilder count(int count) {
        mCount = new CountQuery(count);
        return this;
    }

    /**
     * Uses a plain QueryStringQuery with any criterion key and replaces any categories or id
     * criterion set earlier.
     */
    public NewsQueryBuilder queryString(String criteria, String value) {
        mQueryString = new QueryStringQuery(criteria, value);
        return this;
    }

    public NewsQueryBuilder categoriesQueryString(String queryString) {
        mQueryString = new CategoriesQueryStringQuery(queryString);
        return this;
    }

    /**
     * Several categories are combined into one value by QueryStringQuery.prepareValue before being
     * wrapped.
     */
    public NewsQueryBuilder categoriesQueryString(String... values) {
        String queryString = QueryStringQuery.prepareValue(values);
        mQueryString = new CategoriesQueryStringQuery(queryString);
        return this;
    }

    public NewsQueryBuilder idQueryString(String queryString) {
        mQueryString = new IdQueryStringQuery(queryString);
        return this;
    }

    /**
     * Each id becomes its decimal string, so 5 and 12 become "5" and "12", and prepareValue
     * combines them into one criterion value.
     */
    public NewsQueryBuilder idQueryString(int... ids) {
        List<String> stringIds = new ArrayList<>();
        for (int id : ids) {
            stringIds.add(String.valueOf(id));
        }
        String values = QueryStringQuery.prepareValue(stringIds.toArray(new String[0]));
        mQueryString = new IdQueryStringQuery(values);
        return this;
    }

    public NewsQueryBuilder sortByField(String sortByField) {
        mSortByField = new SortByFieldQuery(sortByField);
        return this;
    }

    public NewsQueryBuilder sortOrder(String sortOrder) {
        mSortOrder = new SortOrderQuery(sortOrder);
        return this;
    }

    /**
     * Includes accumulate rather than replace, and adding any include suppresses every default, so
     * callers who want the defaults must add them too.
     */
    public NewsQueryBuilder include(String include) {
        mIncludes.add(new IncludeQuery(include));
        return this;
    }

    public NewsQueryBuilder dateFormat(String format) {
        mDateFormat = new DateFormatQuery(format);
        return this;
    }

    public NewsQuery build() {
        NewsQuery newsQuery = new NewsQuery();
        newsQuery.put(mMethodId);
        newsQuery.put(mControllerId);
        newsQuery.put(mSvcId);
        newsQuery.put(mRenderTpl);
        newsQuery.put(mContentType);
        newsQuery.put(mCategoryKey);
        newsQuery.put(mStartFrom);
        newsQuery.put(mCount);
        newsQuery.put(mQueryString);
        newsQuery.put(mSortByField);
        newsQuery.put(mSortOrder);
        newsQuery.put(mDateFormat);
        // Defaults are copied into mIncludes itself, so after a build they stay, and a later
        // include call appends to them.
        if (mIncludes.isEmpty()) {
            mIncludes.addAll(Arrays.asList(mDefaultIncludes));
        }
        // IncludeQuery equality checks the value too, so each distinct include keeps its own map
        // entry even though all of them share the include key.
        for (Query include : mIncludes) {
            newsQuery.put(include);
        }
        return newsQuery;
    }
}
