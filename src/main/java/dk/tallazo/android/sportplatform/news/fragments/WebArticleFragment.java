/*
 * Creates the wrapper for one article: create stores the article id in the arguments, and
 * createArticleFragment, which the base class calls, reads it back and builds the library fragment
 * with this app's layouts and view ids.
 */
package dk.tallazo.android.sportplatform.news.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import dk.soldaro.android.sportplatform.news.fragments.ArticleArguments;
import dk.soldaro.android.sportplatform.news.fragments.NewsArticleNativeFragment;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQueryBuilder;
import dk.soldaro.android.sportplatform.news.io.services.NewsApi;
import dk.tallazo.android.sportplatform.R;

/**
 * One news article, fetched from the news service and laid out by the news library's
 * {@link NewsArticleNativeFragment}: image, title, date, summary, the body in a web view, and the
 * related articles as buttons.
 */
public class WebArticleFragment extends BaseWebArticleFragment {

    public static final String TAG = WebArticleFragment.class.getSimpleName();

    /**
     * Key of the article id in the arguments; it is private, so create is the way to set it.
     */
    private static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";

    /**
     * The id goes into the arguments, which the framework restores with the fragment, so it is
     * still known after a recreation.
     */
    public static WebArticleFragment create(int articleId) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_ARTICLE_ID, articleId);

        WebArticleFragment fragment = new WebArticleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected Fragment createArticleFragment() {
        ArticleArguments args = new ArticleArguments();
        // Reads back the id put by create; Bundle.getInt gives 0 when the key is absent.
        args.setArticleId(getArguments().getInt(EXTRA_ARTICLE_ID));
        // The same service and category as the news list the article was picked from.
        args.setNewsApiService(NewsApi.SERVICE_TV2);
        args.setNewsCategoryKey(NewsQueryBuilder.CATEGORY_KEY_TV2);

        // Each view id below must name a view in this main layout, because the library fills the
        // article into those views.
        args.setMainLayoutId(R.layout.fragment_news_article_native);
        args.setTopBannerViewId(R.id.news_article_top_banner);
        args.setImageViewId(R.id.news_article_image);
        args.setTitleViewId(R.id.news_article_title);
        args.setDateViewId(R.id.news_article_date);
        args.setSummaryViewId(R.id.news_article_summary);
        args.setBodyTextViewId(R.id.news_article_body);
        args.setFloatBannerViewId(R.id.news_article_float_banner);
        args.setRelatedArticlesViewId(R.id.news_article_related);
        args.setButtonContainerViewId(R.id.news_article_related_buttons);
        args.setButtonLayoutId(R.layout.view_news_related_button);
        args.setDividerLayoutId(R.layout.view_news_related_divider);

        return NewsArticleNativeFragment.create(args);
    }
}
