/*
 * Hosts the library's news list as a child fragment and turns its article taps into activities.
 * createParams configures the list with a query for the latest news of one category, this app's
 * layouts and view ids, and an intent with ACTION_OPEN_ARTICLE. That action is what
 * mOpenArticleReceiver listens for while the fragment is resumed, and it starts
 * NewsArticleActivity for the id the intent carries.
 */
package dk.tallazo.android.sportplatform.news.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.soldaro.android.sportplatform.news.fragments.NewsListFragment;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQueryBuilder;
import dk.soldaro.android.sportplatform.news.io.services.NewsApi;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.news.activities.NewsArticleActivity;

/**
 * The news screen: the news library's list of the latest sport news, whose taps open the article
 * in {@link NewsArticleActivity}.
 */
public class SportNewsFragment extends Fragment {

    /**
     * The list sends the tapped article's id as a local broadcast instead of starting anything.
     */
    private final BroadcastReceiver mOpenArticleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id travels as an int under the list's EXTRA_SERIALIZABLE_ARTICLE key; a missing
            // extra gives 0, which is passed on as it is.
            int articleId = intent.getIntExtra(NewsListFragment.EXTRA_SERIALIZABLE_ARTICLE, 0);
            // getActivity is available here because the receiver is registered only between
            // onResume and onPause.
            startActivity(NewsArticleActivity.newIntentToStart(getActivity(), articleId));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SportServiceModule.getObjectGraph().inject(this);

        // After a recreation the child fragment manager brings the list back itself.
        if (savedInstanceState == null) {
            // The tag lets the list be found again by NewsListFragment.TAG in the child manager.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.news_list_container, NewsListFragment.create(createParams()), NewsListFragment.TAG)
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_news, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only while resumed means a tap is acted on only while this screen is in front;
        // LocalBroadcastManager does not hold a broadcast sent while paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mOpenArticleReceiver,
                new IntentFilter(NewsListFragment.ACTION_OPEN_ARTICLE));
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, pairing with the registration in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mOpenArticleReceiver);
        super.onPause();
    }

    /**
     * Each view id given here must exist in the layout named next to it, because the list finds
     * its views by these ids; the top banner and the floating banner use the same layout.
     */
    private NewsListFragment.Params createParams() {
        return new NewsListFragment.Params()
                .newsApiService(NewsApi.SERVICE_TV2)
                .newsQuery(new NewsQueryBuilder()
                        .categoryKey(NewsQueryBuilder.CATEGORY_KEY_TV2)
                        .categoriesQueryString(NewsApi.QueryStrings.LATEST)
                        .build())
                .articleOpenIntent(new Intent(NewsListFragment.ACTION_OPEN_ARTICLE))
                .mainLayoutId(R.layout.fragment_news_list)
                .listViewId(R.id.news_list)
                .dataLoadingViewId(R.id.news_list_loading)
                .itemLayoutId(R.layout.item_news_list)
                .imageViewId(R.id.news_item_image)
                .videoIconId(R.id.news_item_video_icon)
                .textViewId(R.id.news_item_text)
                .dateTextViewId(R.id.news_item_date)
                .imageWidth(getResources().getDimensionPixelSize(R.dimen.news_item_image_width))
                .imageHeight(getResources().getDimensionPixelSize(R.dimen.news_item_image_height))
                .preloadLayoutId(R.layout.view_news_list_preload)
                .topNewsBannerLayoutId(R.layout.view_news_banner)
                .floatNewsBannerLayoutId(R.layout.view_news_banner);
    }
}
