/*
 * Shows one news article in a fragment whose layout and view ids all come from an argument bundle,
 * so different screens can reuse it with their own layouts. onCreate reads that configuration from
 * the arguments or from saved state, and onCreateView inflates the layout, looks up the views and
 * hides the whole article. onActivityCreated then starts loader 0, and onLoadFinished fills the
 * image, title, date, summary, web-view body and related-article buttons from the first returned
 * ad before showing it. Progress, errors, the current article and taps on related articles are
 * announced through local broadcasts. onLoadFinished relies on the view fields that onCreateView
 * assigned.
 */
package dk.soldaro.android.sportplatform.news.fragments;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import dk.soldaro.android.sportplatform.news.NewsModule;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQuery;
import dk.soldaro.android.sportplatform.news.loaders.NewsLoader;
import dk.soldaro.android.sportplatform.news.model.entities.Ad;
import dk.soldaro.android.sportplatform.news.model.entities.Fields;
import dk.soldaro.android.sportplatform.news.views.NewsBanner;

import java.util.List;

/**
 * Also acts as its own loader callback, so the article load is bound to this fragment's loader
 * manager under id 0.
 */
public class NewsArticleNativeFragment extends Fragment implements LoaderManager.LoaderCallbacks<NewsLoader.NewsAsyncResult> {

    /**
     * Tag used when logging load failures.
     */
    public static final String TAG = NewsArticleNativeFragment.class.getSimpleName();

    /**
     * These keys serve both the argument bundle and the saved-state bundle, so restoreState can
     * read either one the same way.
     */
    private static final String EXTRA_NEWS_API_SERVICE
            = "EXTRA_NEWS_API_SERVICE";

    private static final String EXTRA_NEWS_CATEGORY_KEY
            = "EXTRA_NEWS_CATEGORY_KEY";

    private static final String EXTRA_ARTICLE_ID
            = "EXTRA_ARTICLE_ID";

    /**
     * When the stored flag is true, the body HTML is passed through Html.fromHtml and turned into
     * a plain string before it reaches the web view.
     */
    private static final String EXTRA_TEXT_HTML_SHOULD_BE_FIXED
            = "EXTRA_TEXT_HTML_SHOULD_BE_FIXED";

    private static final String EXTRA_MAIN_LAYOUT_ID
            = "EXTRA_MAIN_LAYOUT_ID";

    private static final String EXTRA_TOP_BANNER_VIEW_ID
            = "EXTRA_TOP_BANNER_VIEW_ID";

    private static final String EXTRA_IMAGE_VIEW_ID
            = "EXTRA_IMAGE_VIEW_ID";

    private static final String EXTRA_TITLE_VIEW_ID
            = "EXTRA_TITLE_VIEW_ID";

    private static final String EXTRA_DATE_VIEW_ID
            = "EXTRA_DATE_VIEW_ID";

    private static final String EXTRA_SUMMARY_VIEW_ID
            = "EXTRA_SUMMARY_VIEW_ID";

    private static final String EXTRA_BODY_TEXT_VIEW_ID
            = "EXTRA_BODY_TEXT_VIEW_ID";

    private static final String EXTRA_FLOAT_BANNER_VIEW_ID
            = "EXTRA_FLOAT_BANNER_VIEW_ID";

    private static final String EXTRA_RELATED_ARTICLES_VIEW_ID
            = "EXTRA_RELATED_ARTICLES_VIEW_ID";

    private static final String EXTRA_BUTTON_CONTAINER_VIEW_ID
            = "EXTRA_BUTTON_CONTAINER_VIEW_ID";

    private static final String EXTRA_BUTTON_LAYOUT_ID
            = "EXTRA_BUTTON_LAYOUT_ID";

    private static final String EXTRA_DIVIDER_LAYOUT_ID
            = "EXTRA_DIVIDER_LAYOUT_ID";

    /**
     * A null args leaves the fragment with no arguments, and onCreate then throws
     * IllegalStateException unless there is saved state.
     */
    public static NewsArticleNativeFragment create(ArticleArguments args) {

        NewsArticleNativeFragment fragment = new NewsArticleNativeFragment();

        if(args != null) {
            fragment.setArguments(withArgs(args));
        }

        return fragment;
    }

    /**
     * args must be non-null because every getter is called on it. It writes the same keys that
     * onSaveInstanceState writes.
     */
    public static Bundle withArgs(ArticleArguments args) {
        Bundle bundle = new Bundle();

        bundle.putInt(EXTRA_ARTICLE_ID, args.getArticleId());
        bundle.putString(EXTRA_NEWS_API_SERVICE, args.getNewsApiService());
        bundle.putString(EXTRA_NEWS_CATEGORY_KEY, args.getNewsCategoryKey());
        bundle.putInt(EXTRA_MAIN_LAYOUT_ID, args.getMainLayoutId());
        bundle.putInt(EXTRA_TOP_BANNER_VIEW_ID, args.getTopBannerViewId());
        bundle.putInt(EXTRA_IMAGE_VIEW_ID, args.getImageViewId());
        bundle.putInt(EXTRA_TITLE_VIEW_ID, args.getTitleViewId());
        bundle.putInt(EXTRA_DATE_VIEW_ID, args.getDateViewId());
        bundle.putInt(EXTRA_SUMMARY_VIEW_ID, args.getSummaryViewId());
        bundle.putInt(EXTRA_BODY_TEXT_VIEW_ID, args.getBodyTextViewId());
        bundle.putInt(EXTRA_FLOAT_BANNER_VIEW_ID, args.getFloatBannerViewId());
        bundle.putInt(EXTRA_RELATED_ARTICLES_VIEW_ID, args.getRelatedArticlesViewId());
        bundle.putInt(EXTRA_BUTTON_CONTAINER_VIEW_ID, args.getButtonContainerViewId());
        bundle.putInt(EXTRA_BUTTON_LAYOUT_ID, args.getButtonLayoutId());
        bundle.putInt(EXTRA_DIVIDER_LAYOUT_ID, args.getDividerLayoutId());
        bundle.putBoolean(EXTRA_TEXT_HTML_SHOULD_BE_FIXED, args.isTextShouldBeFixed());

        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the web view's own state in the same bundle, and onCreateView restores it. This
        // needs the view to exist already.
        mBodyTextView.saveState(outState);

        outState.putInt(EXTRA_ARTICLE_ID, mArticleId);
        outState.putString(EXTRA_NEWS_API_SERVICE, mNewsApiService);
        outState.putString(EXTRA_NEWS_CATEGORY_KEY, mNewsCategoryKey);
        outState.putInt(EXTRA_MAIN_LAYOUT_ID, mMainLayoutId);
        outState.putInt(EXTRA_TOP_BANNER_VIEW_ID, mTopBannerViewId);
        outState.putInt(EXTRA_IMAGE_VIEW_ID, mImageViewId);
        outState.putInt(EXTRA_TITLE_VIEW_ID, mTitleViewId);
        outState.putInt(EXTRA_DATE_VIEW_ID, mDateViewId);
        outState.putInt(EXTRA_SUMMARY_VIEW_ID, mSummaryViewId);
        outState.putInt(EXTRA_BODY_TEXT_VIEW_ID, mBodyTextViewId);
        outState.putInt(EXTRA_FLOAT_BANNER_VIEW_ID, mFloatBannerViewId);
        outState.putInt(EXTRA_RELATED_ARTICLES_VIEW_ID, mRelatedArticlesViewId);
        outState.putInt(EXTRA_BUTTON_CONTAINER_VIEW_ID, mButtonContainerViewId);
        outState.putInt(EXTRA_BUTTON_LAYOUT_ID, mButtonLayoutId);
        outState.putInt(EXTRA_DIVIDER_LAYOUT_ID, mDividerLayoutId);
        outState.putBoolean(EXTRA_TEXT_HTML_SHOULD_BE_FIXED, mIsTextShouldBeFixed);
    }

    /**
     * Keys that are missing read as 0 or null. An id of 0 turns off the optional banners, while
     * the required views would then fail their non-null checks in onCreateView.
     */
    private void restoreState(Bundle bundle) {
        mArticleId = bundle.getInt(EXTRA_ARTICLE_ID);
        mNewsApiService = bundle.getString(EXTRA_NEWS_API_SERVICE);
        mNewsCategoryKey = bundle.getString(EXTRA_NEWS_CATEGORY_KEY);
        mMainLayoutId = bundle.getInt(EXTRA_MAIN_LAYOUT_ID);
        mTopBannerViewId = bundle.getInt(EXTRA_TOP_BANNER_VIEW_ID);
        mImageViewId = bundle.getInt(EXTRA_IMAGE_VIEW_ID);
        mTitleViewId = bundle.getInt(EXTRA_TITLE_VIEW_ID);
        mDateViewId = bundle.getInt(EXTRA_DATE_VIEW_ID);
        mSummaryViewId = bundle.getInt(EXTRA_SUMMARY_VIEW_ID);
        mBodyTextViewId = bundle.getInt(EXTRA_BODY_TEXT_VIEW_ID);
        mFloatBannerViewId = bundle.getInt(EXTRA_FLOAT_BANNER_VIEW_ID);
        mRelatedArticlesViewId = bundle.getInt(EXTRA_RELATED_ARTICLES_VIEW_ID);
        mButtonContainerViewId = bundle.getInt(EXTRA_BUTTON_CONTAINER_VIEW_ID);
        mButtonLayoutId = bundle.getInt(EXTRA_BUTTON_LAYOUT_ID);
        mDividerLayoutId = bundle.getInt(EXTRA_DIVIDER_LAYOUT_ID);
        mIsTextShouldBeFixed = bundle.getBoolean(EXTRA_TEXT_HTML_SHOULD_BE_FIXED);
    }

    /**
     * Saved state wins over the arguments because it holds the same keys plus the web view's
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle;

        if(savedInstanceState == null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }

        // Without configuration no layout or query can be built, so creation stops here.
        if(bundle == null) {
            throw new IllegalStateException();
        }

        restoreState(bundle);
    }

    @Override
    public void onPause() {
        // Pauses the web view before the fragment itself pauses. onResume resumes it after the
        // fragment resumes.
        mBodyTextView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBodyTextView.onResume();
    }

    @Override
    public void onDestroy() {

        // The view may never have been created, for example if creation stopped early, so the web
        // view is destroyed only if it exists.
        if (mBodyTextView != null) {
            mBodyTextView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onLoadFinished can inflate related-article buttons and dividers later.
        mInflater = inflater;
        // Create a fragment view to return.
        mMainView = (ScrollView) Preconditions.checkNotNull(inflater.inflate(mMainLayoutId,
                container, false));

        // An id of 0 means this layout has no top banner. The null check that follows also covers
        // an id the layout doesn't contain.
        if (mTopBannerViewId != 0) {
            mTopBanner = (NewsBanner) mMainView.findViewById(mTopBannerViewId);
        }

        if (mTopBanner != null) {
            mTopBanner.load();
        }

        // Each required view throws NullPointerException here if its id is not found in the
        // inflated layout.
        mImageView = Preconditions.checkNotNull(mMainView.findViewById(mImageViewId));
        mTitleView = Preconditions.checkNotNull(mMainView.findViewById(mTitleViewId));
        mDateView = Preconditions.checkNotNull(mMainView.findViewById(mDateViewId));
        mSummaryView = Preconditions.checkNotNull(mMainView.findViewById(mSummaryViewId));
        mBodyTextView = Preconditions.checkNotNull(mMainView.findViewById(mBodyTextViewId));

        if (savedInstanceState != null) {
            mBodyTextView.restoreState(savedInstanceState);
        }

        WebSettings s = mBodyTextView.getSettings();
        // JavaScript is switched on for the article body, which is loaded as HTML.
        s.setJavaScriptEnabled(true);

        // The chrome client is built with the hosting activity.
        WebChromeClient webChromeClient = new FullscreenWebChromeClient(getActivity());
        mBodyTextView.setWebChromeClient(webChromeClient);

        if (mFloatBannerViewId != 0) {
            mFloatBanner = (NewsBanner) mMainView.findViewById(mFloatBannerViewId);
        }

        if (mFloatBanner != null) {
            mFloatBanner.load();
        }

        mRelatedArticlesView = Preconditions.checkNotNull(mMainView.findViewById(mRelatedArticlesViewId));

        mButtonContainerView = Preconditions.checkNotNull(mMainView.findViewById(mButtonContainerViewId));

        // The article stays hidden until a successful load. On an error it remains invisible.
        mMainView.setVisibility(View.INVISIBLE);

        return mMainView;
    }

    private static String fixUrls(String html) {

        // Only the entity-escaped form (src=&quot;//www) is matched, so this has to run before any
        // Html.fromHtml decoding turns &quot; into a real quote. Protocol-relative image and embed
        // sources get an explicit http scheme because the body is loaded with an empty base URL,
        // which supplies no scheme to inherit.
        if(html.contains("src=&quot;//www")) {

            html = html.replace("src=&quot;//www",
                    "src=&quot;http://www");
        }

        return html;
    }

    /**
     * startDate must be a decimal count of epoch milliseconds, or parseLong throws
     * NumberFormatException.
     */
    private String createDate(String startDate) {

        long startDateMillis = Long.parseLong(startDate);

        // The day-resolution span is measured against the current clock, so the same article shows
        // a different label on later days.
        String relativeDay = String.valueOf(DateUtils.getRelativeTimeSpanString(startDateMillis,
                System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS));

        String relativeTime = String.valueOf(DateUtils.getRelativeTimeSpanString(getActivity(),
                startDateMillis));

        // The two platform strings are joined with a comma and a space, day span first.
        return relativeDay +
                ", " +
                relativeTime;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id 0 here must match the destroyLoader(0) call at the end of onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<NewsLoader.NewsAsyncResult> onCreateLoader(int id, Bundle args) {
        // Tells listeners that a load is starting before the loader exists. Each new loader sends
        // this again.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                new Intent("ACTION_ARTICLE_UPDATING"));
        // The query is built from the restored article id and category key, so onCreate must have
        // run first.
        mNewsQuery = NewsArticleHelper.createNewsQuery(mArticleId, mNewsCategoryKey);
        return new NewsLoader(getActivity(), mNewsQuery, NewsModule.getNewsApi(mNewsApiService));
    }

    @Override
    public void onLoadFinished(Loader<NewsLoader.NewsAsyncResult> loader,
                               NewsLoader.NewsAsyncResult result) {

        // The related section is hidden up front and shown again only if at least one related
        // button is added.
        mRelatedArticlesView.setVisibility(View.INVISIBLE);

        // On failure the error is logged and broadcast, and the main view keeps its hidden state.
        if(result.getThrowable() != null) {
            Log.e(TAG, "Error", result.getThrowable());
            sendBroadcastError();
        } else {

            // Only the first ad is used. An empty list counts as an error, but this path still
            // ends without reaching destroyLoader, because of the early return.
            List<Ad> ads = Preconditions.checkNotNull(result.getData().get().getAds());

            if(ads.isEmpty()) {
                sendBroadcastError();
                return;
            }

            Ad ad = Preconditions.checkNotNull(ads.get(0));
            Fields fields = Preconditions.checkNotNull(ad.getFields());
            // Only the first image is shown. With no images the view is removed from the layout
            // instead of being left as empty space.
            String[] images = NewsArticleHelper.imagesFromUrlImages(fields.getUrlImage());

            if (images.length > 0) {
                Picasso.with(getActivity()).load(images[0]).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            String text = fixUrls(fields.getBodyText());

            // Decoding runs after fixUrls, so the escaped src pattern is still present when the
            // rewrite happens.
            if(mIsTextShouldBeFixed) {
                text = Html.fromHtml(text).toString();
            }

            String title = ad.getText();

            // The action bar may be absent, so the title is set on it only when one exists.
            ActionBar actionBar = getActivity().getActionBar();

            if (actionBar != null)
                actionBar.setTitle(title);

            mTitleView.setText(title);
            mDateView.setText(createDate(ad.getStartDate()));

            // The summary is decoded twice: "&lt;b&gt;Hi&lt;/b&gt;" first becomes the text
            // "<b>Hi</b>", then a bold "Hi". When it is null, the view keeps whatever text it
            // already had.
            if (fields.getSummary() != null) {
                mSummaryView.setText(Html.fromHtml(Html.fromHtml(fields.getSummary()).toString()));
            }

            // The empty base URL gives relative links nothing to resolve against, which is why
            // fixUrls adds a scheme.
            mBodyTextView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

            // Receivers get the title, web URL and image array of the article now shown.
            sendCurrentArticleBroadcast(title, fields.getUrlWeb(), images);

            // Buttons from an earlier load are cleared so that a reload doesn't duplicate them.
            mButtonContainerView.removeAllViews();

            // The related ids and headers are parallel arrays indexed by i, so the headers must
            // have at least as many entries as the ids.
            if(fields.getRelatedId() != null) {
                int length = fields.getRelatedId().length;

                if(length != 0) {

                    for (int i = 0; i < length; i++) {

                        View divider = Preconditions.checkNotNull(
                                mInflater.inflate(mDividerLayoutId, mButtonContainerView, false));

                        Button button = (Button) Preconditions.checkNotNull(
                                mInflater.inflate(mButtonLayoutId, mButtonContainerView, false));

                        button.setText(fields.getRelatedHeader()[i]);
                        button.setOnClickListener(new ClickListener(fields.getRelatedId()[i]));

                        // Each button is added before its own divider, so the last button is also
                        // followed by one.
                        mButtonContainerView.addView(button);
                        mButtonContainerView.addView(divider);
                    }

                    mRelatedArticlesView.setVisibility(View.VISIBLE);
                }
            }

            mMainView.setVisibility(View.VISIBLE);

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("ACTION_ARTICLE_UPDATED"));
        }

        // Destroying the loader after each result means a later initLoader creates a new loader
        // and fetches again, rather than handing back this result.
        getLoaderManager().destroyLoader(0);
    }

    /**
     * Sent for a thrown error and for an empty ad list.
     */
    private void sendBroadcastError() {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                new Intent("ACTION_LOAD_ERROR"));
    }

    /**
     * No reference to the loader's data is kept, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<NewsLoader.NewsAsyncResult> loader) {
    }

    /**
     * The extra keys are plain strings that receivers must match exactly.
     */
    private void sendCurrentArticleBroadcast(String title, String urlWeb, String[] images) {
        Intent intent = new Intent("ACTION_ARTICLE_CURRENT");
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_URL_WEB", urlWeb);
        intent.putExtra("EXTRA_IMAGES", images);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private int mArticleId;

    private String mNewsApiService;
    private String mNewsCategoryKey;

    /**
     * Assigned on each loader creation. Nothing else in this class reads it.
     */
    private NewsQuery mNewsQuery;

    /**
     * Both banners stay null when their id is 0 or not found in the layout.
     */
    private NewsBanner mTopBanner;
    private NewsBanner mFloatBanner;

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mDateView;
    private TextView mSummaryView;
    private WebView mBodyTextView;
    private ScrollView mMainView;
    private View mRelatedArticlesView;

    private ViewGroup mButtonContainerView;

    private LayoutInflater mInflater;

    /**
     * Layout and view ids restored from the bundle. Each is saved again in onSaveInstanceState.
     */
    private int mMainLayoutId;
    private int mButtonContainerViewId;
    private int mTopBannerViewId;
    private int mImageViewId;
    private int mTitleViewId;
    private int mDateViewId;
    private int mSummaryViewId;
    private int mBodyTextViewId;
    private int mFloatBannerViewId;
    private int mRelatedArticlesViewId;
    private int mButtonLayoutId;
    private int mDividerLayoutId;

    private boolean mIsTextShouldBeFixed;

    /**
     * Each related-article button gets its own listener holding that article's id.
     */
    private class ClickListener implements View.OnClickListener {

        private final int mArticleId;

        ClickListener(int articleId) {
            mArticleId = articleId;
        }

        @Override
        public void onClick(View view) {

            // The synchronous send runs the receivers before onClick returns. The id goes under
            // the same key the fragment arguments use.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(
                    new Intent("ACTION_ARTICLE_NEW")
                            .putExtra(EXTRA_ARTICLE_ID, mArticleId));
        }
    }
}
