/*
 * Shows one news article in a WebView and keeps it linked to its related articles. Loader 0
 * fetches the article by id. On success it loads the article's mobile page, announces the article
 * over a local broadcast, then swaps itself for loader 1, which fetches the related articles. The
 * article id and two optional banner layout ids come from the arguments or saved state in onCreate
 * and are written back in onSaveInstanceState. The WebView clients drive the progress bar, reveal
 * the banner containers when a page finishes, and turn link clicks into broadcasts or external
 * views.
 */
package dk.soldaro.android.sportplatform.news.fragments;

import static com.google.common.base.Preconditions.checkNotNull;
import static dk.soldaro.android.sportplatform.news.fragments.NewsArticleHelper.createNewsQuery;
import static dk.soldaro.android.sportplatform.news.fragments.NewsArticleHelper.createNewsQueryWithRelatedIds;
import static dk.soldaro.android.sportplatform.news.fragments.NewsArticleHelper.imagesFromUrlImages;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import dk.soldaro.android.sportplatform.news.NewsModule;
import dk.soldaro.android.sportplatform.news.R;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQuery;
import dk.soldaro.android.sportplatform.news.loaders.NewsLoader;
import dk.soldaro.android.sportplatform.news.loaders.NewsLoader.NewsAsyncResult;
import dk.soldaro.android.sportplatform.news.model.entities.Ad;
import dk.soldaro.android.sportplatform.news.model.entities.Fields;
import dk.soldaro.android.sportplatform.news.views.NewsBanner;

import java.util.ArrayList;
import java.util.List;

public class NewsArticleWebViewFragment extends Fragment {
    /**
     * Keys shared by the argument bundle and the saved-state bundle; the article id key also names
     * the extra in the ACTION_ARTICLE_NEW broadcast.
     */
    private static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
    private static final String EXTRA_TOP_BANNER_LAYOUT_ID = "EXTRA_TOP_BANNER_LAYOUT_ID";
    private static final String EXTRA_FLOAT_BANNER_LAYOUT_ID = "EXTRA_FLOAT_BANNER_LAYOUT_ID";

    public static final String TAG = NewsArticleWebViewFragment.class.getSimpleName();

    /**
     * Authority of the same base URL that MobileArticleVersion prefixes to a guid; any clicked URL
     * containing it is handled as an in-app article link.
     */
    private static final String AUTHORITY = Uri.parse("http://news-app-backend.example/api/nyheder/v1/articleviews/").getAuthority();

    private WebView mWebView;
    private ViewGroup mTopAdContainer;
    private ViewGroup mFloatAdContainer;
    private ProgressBar mProgress;

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent value reads as 0; for the banner
     * ids, 0 means no banner is inflated.
     */
    private int mArticleId;
    private int mTopBannerLayoutId;
    private int mFloatBannerLayoutId;

    /**
     * Filled by the related-articles loader and searched on link clicks to map a URL path back to
     * an article id; cleared each time the main article loads successfully.
     */
    private final List<Article> mRelatedArticles = new ArrayList<>();

    public static NewsArticleWebViewFragment create(ArticleArguments args) {
        NewsArticleWebViewFragment fragment = new NewsArticleWebViewFragment();
        fragment.setArguments(withArgs(args));

        return fragment;
    }

    /**
     * A null args gives an empty bundle, so all three ids later read as 0.
     */
    public static Bundle withArgs(ArticleArguments args) {
        Bundle arguments = new Bundle();

        if (args != null) {
            arguments.putInt(EXTRA_ARTICLE_ID, args.getArticleId());
            arguments.putInt(EXTRA_TOP_BANNER_LAYOUT_ID, args.getTopBannerLayoutId());
            arguments.putInt(EXTRA_FLOAT_BANNER_LAYOUT_ID, args.getFloatBannerLayoutId());
        }

        return arguments;
    }

    @Override
    public void onPause() {
        super.onPause();

        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        // mWebView is only assigned in onCreateView, so it can still be null here if no view was
        // created.
        if (mWebView != null) {
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, so after recreation the values come from
        // onSaveInstanceState.
        initializeFieldsFromBundle(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    private void initializeFieldsFromBundle(Bundle bundle) {
        if (bundle != null) {
            mArticleId = bundle.getInt(EXTRA_ARTICLE_ID);
            mTopBannerLayoutId = bundle.getInt(EXTRA_TOP_BANNER_LAYOUT_ID);
            mFloatBannerLayoutId = bundle.getInt(EXTRA_FLOAT_BANNER_LAYOUT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(EXTRA_ARTICLE_ID, mArticleId);
        outState.putInt(EXTRA_TOP_BANNER_LAYOUT_ID, mTopBannerLayoutId);
        outState.putInt(EXTRA_FLOAT_BANNER_LAYOUT_ID, mFloatBannerLayoutId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with id 0 rather than starting a new request.
        getLoaderManager().initLoader(0, null, new ArticleLoadingCallbacks());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_article_web, container, false);

        mTopAdContainer = (FrameLayout) v.findViewById(R.id.top_ad_container);
        mFloatAdContainer = (FrameLayout) v.findViewById(R.id.float_ad_container);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        mWebView = (WebView) v.findViewById(R.id.web);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new NewsWebViewClient());
        mWebView.setWebChromeClient(new NewsWebChromeClient());

        // Each banner takes layout params from mWebView but is attached to its own container
        // (attachToRoot is false). The container stays INVISIBLE until onPageFinished, and only
        // when a banner was actually added.
        if (mTopBannerLayoutId != 0) {
            NewsBanner bannerTop = (NewsBanner) inflater.inflate(mTopBannerLayoutId, mWebView,
                    false);
            bannerTop.load();
            mTopAdContainer.addView((View) bannerTop);
            mTopAdContainer.setVisibility(View.INVISIBLE);
        }

        if (mFloatBannerLayoutId != 0) {
            NewsBanner bannerRelatedArticles = (NewsBanner) inflater
                    .inflate(mFloatBannerLayoutId, mWebView, false);
            bannerRelatedArticles.load();
            mFloatAdContainer.addView((View) bannerRelatedArticles);
            mFloatAdContainer.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    /**
     * Sends the title, web URL and image URLs of the displayed article to any local receiver of
     * ACTION_ARTICLE_CURRENT.
     */
    private void sendCurrentArticleBroadcast(String title, String urlWeb, String[] images) {
        Intent intent = new Intent("ACTION_ARTICLE_CURRENT");
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_URL_WEB", urlWeb);
        intent.putExtra("EXTRA_IMAGES", images);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Every loader uses the hosting activity as its context and the same API object from
     * NewsModule.
     */
    private NewsLoader createLoader(NewsQuery newsQuery) {
        return new NewsLoader(getActivity(), newsQuery, NewsModule.getTv2NewsApi());
    }

    private class RelatedArticlesLoadingCallbacks implements LoaderCallbacks<NewsAsyncResult> {
        /**
         * Related-article ids taken from the main article's fields; all of them go into one query.
         */
        private final int[] mRelatedIds;

        RelatedArticlesLoadingCallbacks(int[] relatedIds) {
            mRelatedIds = relatedIds;
        }

        @Override
        public Loader<NewsAsyncResult> onCreateLoader(int id, Bundle args) {
            return createLoader(createNewsQueryWithRelatedIds("tv2_news", mRelatedIds));
        }

        @Override
        public void onLoadFinished(Loader<NewsAsyncResult> loader, NewsAsyncResult data) {
            // On error mRelatedArticles stays as the main load left it, and ACTION_ARTICLE_UPDATED
            // is still sent below, so listeners see the end of an update either way.
            if (data.getThrowable() != null) {
                Log.e(TAG, "Error: " + data.getThrowable());
            } else {
                List<Ad> ads = data.getData().get().getAds();

                for (Ad ad : ads) {
                    Fields fields = ad.getFields();

                    // Ads without fields are skipped rather than added with empty values.
                    if (fields != null)
                        mRelatedArticles.add(new Article(fields.getId(), fields.getUrlWeb()));
                }
            }

            // Destroying loader 1 ensures the next initLoader(1) builds a fresh loader with the
            // new related ids, instead of reusing the old loader and its query.
            getLoaderManager().destroyLoader(1);

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("ACTION_ARTICLE_UPDATED"));
        }

        @Override
        public void onLoaderReset(Loader<NewsAsyncResult> loader) {
        }
    }

    private class ArticleLoadingCallbacks implements LoaderCallbacks<NewsAsyncResult> {
        @Override
        public Loader<NewsAsyncResult> onCreateLoader(int id, Bundle args) {
            // Sent only when a new loader is created, not when an existing loader 0 is reused.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("ACTION_ARTICLE_UPDATING"));
            return createLoader(createNewsQuery(mArticleId, "tv2_news"));
        }

        @Override
        public void onLoadFinished(Loader<NewsAsyncResult> loader, NewsAsyncResult data) {
            if (data.getThrowable() != null) {
                Log.e(TAG, "Error: " + data.getThrowable());
            } else {
                mRelatedArticles.clear();

                List<Ad> ads = data.getData().get().getAds();

                if (ads.isEmpty()) {
                    Log.d(TAG, "No data loaded");
                } else {
                    // Only the first ad is treated as the article.
                    Ad ad = ads.get(0);
                    Fields fields = ad.getFields();

                    if (getActivity() != null) {
                        ActionBar actionBar = getActivity().getActionBar();

                        if (actionBar != null) {
                            actionBar.setTitle(ad.getText());
                        }
                    }

                    // The WebView shows the article-view base URL followed by the guid, not
                    // fields.getUrlWeb(); the web URL only goes into the broadcast.
                    mWebView.loadUrl(new MobileArticleVersion(fields.getGuid()).toString());
                    sendCurrentArticleBroadcast(ad.getText(), fields.getUrlWeb(),
                            imagesFromUrlImages(fields.getUrlImage()));

                    // Loader 0 is dropped once its result is used, then loader 1 is started for
                    // the related ids. Because loader 1 destroys itself in its own callback, each
                    // successful main load triggers exactly one related load.
                    getLoaderManager().destroyLoader(0);
                    getLoaderManager().initLoader(1, null,
                            new RelatedArticlesLoadingCallbacks(fields.getRelatedId()));
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<NewsAsyncResult> loader) {
        }
    }

    private class NewsWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The bar is shown whenever progress is below 100, and hidden only at exactly 100.
            // Example: 10 makes it visible and sets 10; 100 sets 100 and then hides it.
            if (newProgress < 100 && mProgress.getVisibility() == ViewGroup.INVISIBLE) {
                mProgress.setVisibility(ViewGroup.VISIBLE);
            }

            mProgress.setProgress(newProgress);

            if (newProgress == 100) {
                mProgress.setVisibility(ViewGroup.INVISIBLE);
            }
        }
    }

    private class NewsWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // WebView callbacks can arrive after the fragment is detached, when getActivity()
            // would return null.
            if (isAdded()) {
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isAdded()) {
                if (url.contains(AUTHORITY)) {
                    // Only paths are compared, so host and query are ignored. Example: a URL with
                    // path /a/b and query x=1 matches a related article whose urlWeb path is /a/b.
                    String urlPath = Uri.parse(url).getPath();

                    for (Article article : mRelatedArticles) {
                        String urlWebPath = Uri.parse(article.urlWeb).getPath();

                        if (urlPath.equals(urlWebPath)) {
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                    new Intent("ACTION_ARTICLE_NEW").putExtra(
                                            EXTRA_ARTICLE_ID, article.id));

                            return true;
                        }
                    }

                    Toast.makeText(getActivity(), "No related data from server",
                            Toast.LENGTH_SHORT).show();

                    return true;
                }

                // A chooser with a null title lets the user pick an app for any URL outside the
                // article-view authority.
                startActivity(
                        Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
            }

            // Also true when the fragment is not added, so a link click then does nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (isAdded()) {
                // Both containers are set visible after every finished page, including a container
                // that received no banner.
                mTopAdContainer.setVisibility(View.VISIBLE);
                mFloatAdContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pairs a related article id with its web URL so a clicked path can be matched back to the id.
     */
    private static class Article {
        final int id;
        final String urlWeb;

        Article(int id, String urlWeb) {
            this.id = id;
            this.urlWeb = urlWeb;
        }
    }

    /**
     * Builds the mobile page URL from the article-view base URL plus the guid; toString returns
     * that URL for WebView.loadUrl.
     */
    private static class MobileArticleVersion {
        private final String mArticleUrl;

        private MobileArticleVersion(String articleGuid) {
            mArticleUrl = "http://news-app-backend.example/api/nyheder/v1/articleviews/"
                    + articleGuid;
        }

        @Override
        public String toString() {
            return mArticleUrl;
        }
    }

    /**
     * Either queues inject sources or forwards them, depending on a block flag. While blocked,
     * sources are queued; calling block(false) flushes the queue to the injector in arrival order
     * and then clears it.
     */
    @Deprecated
    private static class BannerInjectorController {
        /**
         * Starts false, so sources pass straight to the injector until block(true) is called.
         */
        private boolean mIsBlocked;
        private final BannerInjector mBannerInjector;
        private final List<BannerInjector.InjectSource> mLoadedAds = new ArrayList<>();

        BannerInjectorController(BannerInjector injector) {
            // checkNotNull throws NullPointerException for a null injector, so mBannerInjector is
            // never null.
            mBannerInjector = checkNotNull(injector);
        }

        void inject(BannerInjector.InjectSource src) {
            if (mIsBlocked) {
                mLoadedAds.add(src);
            } else {
                mBannerInjector.inject(src);
            }
        }

        /**
         * When unblocked, each item goes through inject, which checks the flag again; when
         * blocked, the whole list is appended to the queue at once.
         */
        void injectAll(List<BannerInjector.InjectSource> list) {
            checkNotNull(list);

            if (mIsBlocked) {
                mLoadedAds.addAll(list);
            } else {
                for (BannerInjector.InjectSource src : list) {
                    inject(src);
                }
            }
        }

        /**
         * Calling block(true) repeatedly keeps the queue. Calling block(false) while already
         * unblocked flushes an already empty queue.
         */
        void block(boolean isBlocked) {
            mIsBlocked = isBlocked;

            if (!mIsBlocked) {
                for (BannerInjector.InjectSource src : mLoadedAds) {
                    mBannerInjector.inject(src);
                }

                mLoadedAds.clear();
            }
        }
    }
}
