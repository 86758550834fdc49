/*
 * Loads one news Answer off the main thread for a loader manager. The query is turned into a
 * parameter map and sent through NewsApi, and the outcome is wrapped in a NewsAsyncResult that
 * holds either the Answer or the RetrofitError.
 */
package dk.soldaro.android.sportplatform.news.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import dk.soldaro.android.sportplatform.news.io.RetrofitException;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQuery;
import dk.soldaro.android.sportplatform.news.io.services.NewsApi;
import dk.soldaro.android.sportplatform.news.loaders.results.AsyncResult;
import dk.soldaro.android.sportplatform.news.model.entities.Answer;

import retrofit.RetrofitError;

public class NewsLoader extends AsyncTaskLoader<NewsLoader.NewsAsyncResult> {

    public static final String TAG = NewsLoader.class.getSimpleName();

    private final NewsQuery mNewsQuery;
    private final NewsApi mApi;

    public NewsLoader(Context context, NewsQuery newsQuery, NewsApi api) {
        super(context);
        mNewsQuery = newsQuery;
        mApi = api;
    }

    /**
     * Forces a fresh load every time loading starts, because no earlier result is kept to deliver
     * instead.
     */
    @Override protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    public NewsAsyncResult loadInBackground() {

        NewsAsyncResult result;
        try {
            // asMap is cast to the string map that getNews expects. A null Answer would make the
            // result constructor throw, because AsyncResult rejects null.
            result = new NewsAsyncResult(mApi.getNews((java.util.Map<String, String>) mNewsQuery.asMap()));
        } catch (RetrofitException e) {
            Log.e(TAG, "ERROR: " + e.getError());
            result = new NewsAsyncResult(e.getError());
        }
        return result;
    }

    public static class NewsAsyncResult extends AsyncResult<Answer, RetrofitError> {

        public NewsAsyncResult(Answer data) {
            super(data);
        }

        public NewsAsyncResult(RetrofitError throwable) {
            super(throwable);
        }
    }
}
