/*
 * Shows a scrolling list of news items fetched through a loader, mixes optional banner rows in at
 * fixed list indexes, and asks for more items as the user nears the end. Callers build a Params
 * and turn it into the argument Bundle, and onCreate copies every value into fields. Views are
 * inflated in onCreateView before onActivityCreated starts loader 0, so the loading view exists
 * when the loader callbacks use it. Each successful result replaces the adapter's rows, then the
 * banners load and each loaded banner is spliced in at its index. Binding a row near the end
 * raises the query's count by 20 and restarts the same loader, while lifecycle events, load events
 * and item taps go out as local broadcasts.
 */
package dk.soldaro.android.sportplatform.news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dk.soldaro.android.sportplatform.news.NewsModule;
import dk.soldaro.android.sportplatform.news.R;
import dk.soldaro.android.sportplatform.news.io.queries.CountQuery;
import dk.soldaro.android.sportplatform.news.io.queries.DateFormatQuery;
import dk.soldaro.android.sportplatform.news.io.queries.NewsQuery;
import dk.soldaro.android.sportplatform.news.loaders.NewsLoader;
import dk.soldaro.android.sportplatform.news.model.entities.Ad;
import dk.soldaro.android.sportplatform.news.model.entities.Fields;
import dk.soldaro.android.sportplatform.news.model.entities.UrlImage;
import dk.soldaro.android.sportplatform.news.utils.WebImage;
import dk.soldaro.android.sportplatform.news.views.NewsBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that drives the list from a NewsLoader result; all settings arrive through the
 * arguments Bundle, so a fragment made without arguments fails in onCreate.
 */
public class NewsListFragment extends Fragment implements LoaderManager.LoaderCallbacks<NewsLoader.NewsAsyncResult>
{
    /**
     * Extra key on the article intent; the value stored under it is the tapped item's fields id,
     * not a serialized article.
     */
    public static final String EXTRA_SERIALIZABLE_ARTICLE = "EXTRA_SERIALIZABLE_ARTICLE";
    private static final String EXTRA_MAIN_LAYOUT_ID = "EXTRA_MAIN_LAYOUT_ID";
    private static final String EXTRA_LIST_VIEW_ID = "EXTRA_LIST_VIEW_ID";
    private static final String EXTRA_ITEM_LAYOUT_ID = "EXTRA_ITEM_LAYOUT_ID";
    private static final String EXTRA_IMAGE_VIEW_ID = "EXTRA_IMAGE_VIEW_ID";
    private static final String EXTRA_TEXT_VIEW_ID = "EXTRA_TEXT_VIEW_ID";
    private static final String EXTRA_DATA_LOADING_VIEW_ID = "EXTRA_DATA_LOADING_VIEW_ID";
    private static final String EXTRA_PRELOAD_LAYOUT_ID = "EXTRA_PRELOAD_LAYOUT_ID";
    private static final String EXTRA_ITEMS_LEFT_FOR_PRELOAD = "EXTRA_ITEMS_LEFT_FOR_PRELOAD";
    private static final String EXTRA_NEWS_QUERY = "EXTRA_NEWS_QUERY";
    private static final String EXTRA_ARTICLE_INTENT = "EXTRA_ARTICLE_INTENT";
    private static final String EXTRA_IMAGE_WIDTH = "EXTRA_IMAGE_WIDTH";
    private static final String EXTRA_IMAGE_HEIGHT = "EXTRA_IMAGE_HEIGHT";
    private static final String EXTRA_TOP_BANNER_POSITION = "EXTRA_TOP_BANNER_POSITION";
    private static final String EXTRA_FLOAT_BANNER_POSITION = "EXTRA_FLOAT_BANNER_POSITION";
    private static final String EXTRA_DATE_TEXT_ID = "EXTRA_DATE_TEXT_ID";
    private static final String EXTRA_VIDEO_ICON_ID = "EXTRA_VIDEO_ICON_ID";
    private static final String EXTRA_BANNER_TOP_LAYOUT_ID = "EXTRA_BANNER_TOP_LAYOUT_ID";
    private static final String EXTRA_BANNER_FLOAT_LAYOUT_ID = "EXTRA_BANNER_FLOAT_LAYOUT_ID";
    private static final String EXTRA_NEWS_API_SERVICE = "EXTRA_NEWS_API_SERVICE";
    /**
     * Default index of the float banner row in the combined list of items and banner rows, applied
     * by Params when no position is set.
     */
    public static final int DEFAULT_FLOAT_BANNER_POSITION = 6;
    public static final int DEFAULT_TOP_BANNER_POSITION = 0;
    /**
     * Default distance from the end: a preload starts when the bound row's index equals the row
     * count minus this value.
     */
    public static final int DEFAULT_PRELOAD = 5;
    public static final String TAG = NewsListFragment.class.getSimpleName();
    /**
     * Actions sent through LocalBroadcastManager for creation, loading and preloading events; they
     * carry no extras, except ACTION_OPEN_ARTICLE, which is set on the caller's own intent.
     */
    public static final String ACTION_PRELOAD_START = "NEWS_ACTION_PRELOAD_START";
    public static final String ACTION_LOAD_START = "NEWS_ACTION_LOAD_START";
    public static final String ACTION_LOAD_SUCCEED = "NEWS_ACTION_LOAD_SUCCEED";
    public static final String ACTION_LOAD_FAILED = "NEWS_ACTION_LOAD_FAILED";
    public static final String ACTION_CREATED = "NEWS_ACTION_CREATED";
    public static final String ACTION_OPEN_ARTICLE = "NEWS_ACTION_OPEN_ARTICLE";
    private int mLayoutId;
    private int mListViewId;
    private int mListViewItemLayoutId;
    private int mTextId;
    private int mImageId;
    private int mItemsLeftForPreload;
    private int mPreloadLayoutId;
    private int mDataLoadingId;
    private View mDataLoadingView;
    private AbsListView mNews;
    /**
     * Made together with the fragment rather than the view, so each new list view from
     * onCreateView is bound to the same adapter and its data.
     */
    private NewsAdapter mNewsAdapter = new NewsAdapter();
    private View mPreloadView;
    private NewsQuery mNewsQuery;
    private Intent mArticleOpenIntent;
    private int mImageWidth;
    private int mImageHeight;
    private int mTopBannerPosition;
    private int mFloatBannerPosition;
    private int mDateId;
    private int mVideoIconId;
    private NewsBanner mTopBanner;
    private NewsBanner mFloatBanner;
    private int mTopBannerLayoutId;
    private int mFloatBannerLayoutId;
    private String mNewsApiService;

    /**
     * Creates and returns new NewsListFragment instance.
     *
     * @param params fragments parameters
     * @return fragment instance
     */
    public static NewsListFragment create(Params params)
    {
        NewsListFragment fragment = new NewsListFragment();

        // Without params no arguments are set, and onCreate then throws IllegalStateException.
        if (params != null)
        {
            fragment.setArguments(withArgs(params));
        }

        return fragment;
    }

    /**
     * Copies every Params value into a Bundle under the EXTRA_ keys that onCreate reads back;
     * params must not be null here. Zero values are stored as they are, and a zero banner layout
     * id later means that banner is skipped.
     */
    public static Bundle withArgs(Params params)
    {
        Bundle arguments = new Bundle();

        arguments.putInt(EXTRA_MAIN_LAYOUT_ID, params.layoutId);
        arguments.putInt(EXTRA_LIST_VIEW_ID, params.listViewId);
        arguments.putInt(EXTRA_ITEM_LAYOUT_ID, params.listViewItemLayoutId);
        arguments.putInt(EXTRA_IMAGE_VIEW_ID, params.imageId);
        arguments.putInt(EXTRA_TEXT_VIEW_ID, params.textId);
        arguments.putInt(EXTRA_PRELOAD_LAYOUT_ID, params.preloadLayoutId);
        arguments.putInt(EXTRA_DATA_LOADING_VIEW_ID, params.dataLoadingId);
        arguments.putInt(EXTRA_ITEMS_LEFT_FOR_PRELOAD, params.leftForPreload);
        arguments.putInt(EXTRA_IMAGE_WIDTH, params.imageWidth);
        arguments.putInt(EXTRA_IMAGE_HEIGHT, params.imageHeight);
        arguments.putInt(EXTRA_TOP_BANNER_POSITION, params.topBannerPosition);
        arguments.putInt(EXTRA_FLOAT_BANNER_POSITION, params.floatBannerPosition);
        arguments.putInt(EXTRA_DATE_TEXT_ID, params.dateTextId);
        arguments.putInt(EXTRA_VIDEO_ICON_ID, params.videoIconId);
        arguments.putInt(EXTRA_BANNER_TOP_LAYOUT_ID, params.topBannerLayoutId);
        arguments.putInt(EXTRA_BANNER_FLOAT_LAYOUT_ID, params.floatBannerLayoutId);
        arguments.putString(EXTRA_NEWS_API_SERVICE, params.newsApiService);

        // The article intent goes in as a Parcelable and the query as a Serializable, matching the
        // getters used in onCreate.
        arguments.putParcelable(EXTRA_ARTICLE_INTENT, params.articleOpenIntent);

        arguments.putSerializable(EXTRA_NEWS_QUERY, params.newsQuery);

        return arguments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are required because every id and layout used below comes from them.
        if (getArguments() == null)
        {
            throw new IllegalStateException("Params are missing. Did you forget to add them?");
        }

        // Bundle.getInt returns 0 for a missing key, so any value not set through Params reads
        // back as 0.
        mLayoutId = getArguments().getInt(EXTRA_MAIN_LAYOUT_ID);
        mListViewId = getArguments().getInt(EXTRA_LIST_VIEW_ID);
        mListViewItemLayoutId = getArguments().getInt(EXTRA_ITEM_LAYOUT_ID);
        mTextId = getArguments().getInt(EXTRA_TEXT_VIEW_ID);
        mImageId = getArguments().getInt(EXTRA_IMAGE_VIEW_ID);
        mItemsLeftForPreload = getArguments().getInt(EXTRA_ITEMS_LEFT_FOR_PRELOAD);
        mPreloadLayoutId = getArguments().getInt(EXTRA_PRELOAD_LAYOUT_ID);
        mDataLoadingId = getArguments().getInt(EXTRA_DATA_LOADING_VIEW_ID);
        mImageWidth = getArguments().getInt(EXTRA_IMAGE_WIDTH);
        mImageHeight = getArguments().getInt(EXTRA_IMAGE_HEIGHT);
        mArticleOpenIntent = getArguments().getParcelable(EXTRA_ARTICLE_INTENT);
        mNewsQuery = (NewsQuery) getArguments().getSerializable(EXTRA_NEWS_QUERY);
        mTopBannerPosition = getArguments().getInt(EXTRA_TOP_BANNER_POSITION);
        mFloatBannerPosition = getArguments().getInt(EXTRA_FLOAT_BANNER_POSITION);
        mDateId = getArguments().getInt(EXTRA_DATE_TEXT_ID);
        mVideoIconId = getArguments().getInt(EXTRA_VIDEO_ICON_ID);
        mTopBannerLayoutId = getArguments().getInt(EXTRA_BANNER_TOP_LAYOUT_ID);
        mFloatBannerLayoutId = getArguments().getInt(EXTRA_BANNER_FLOAT_LAYOUT_ID);
        mNewsApiService = getArguments().getString(EXTRA_NEWS_API_SERVICE);

        // Asks for dates in milliseconds, which formattedTime relies on when it parses each date
        // as a long.
        if (mNewsQuery != null) mNewsQuery.put(new DateFormatQuery("millis"));

        // Listeners receive ACTION_CREATED before any view of the fragment exists.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_CREATED));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // Not attached to container here; the fragment manager attaches the returned view.
        ViewGroup v = (ViewGroup) inflater.inflate(mLayoutId, container, false);

        // mDataLoadingId must name a view in the main layout, because this view is used without a
        // null check here and in both loader callbacks.
        mDataLoadingView = v.findViewById(mDataLoadingId);
        mDataLoadingView.setVisibility(View.GONE);

        mNews = (AbsListView) v.findViewById(mListViewId);
        mNews.setAdapter(mNewsAdapter);

        // The position indexes the combined list, so tapping a banner row yields a null item and
        // is only logged; an item with fields sends the caller's intent carrying the fields id.
        mNews.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if (mArticleOpenIntent == null)
                {
                    Log.e(TAG, "article open intent is null");
                }
                else
                {
                    Ad ad = mNewsAdapter.getItem(i);

                    if (ad == null)
                    {
                        Log.e(TAG, "ad is null");
                    }
                    else
                    {
                        if (ad.getFields() == null)
                        {
                            Log.e(TAG, "fields is null");
                        }
                        else
                        {
                            //noinspection SpellCheckingInspection
                            mArticleOpenIntent.setAction(ACTION_OPEN_ARTICLE);

                            //noinspection SpellCheckingInspection
                            mArticleOpenIntent.putExtra(EXTRA_SERIALIZABLE_ARTICLE, ad.getFields().getId());

                            // The same intent object serves every tap, with its action and extra
                            // overwritten each time before it is broadcast locally.
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mArticleOpenIntent);
                        }
                    }
                }
            }
        });


        // The preload indicator and the banners are inflated with the list as parent only for
        // layout params; attachToRoot is false, so none is added to the list here.
        mPreloadView = inflater.inflate(mPreloadLayoutId, mNews, false);
        mPreloadView.setVisibility(View.GONE);

        // A banner layout id of 0 means no banner; the field then stays null and onLoadFinished
        // skips it.
        if (mTopBannerLayoutId != 0)
        {
            mTopBanner = (NewsBanner) inflater.inflate(mTopBannerLayoutId, mNews, false);
        }

        if (mFloatBannerLayoutId != 0)
        {
            mFloatBanner = (NewsBanner) inflater.inflate(mFloatBannerLayoutId, mNews, false);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Loader 0 is the only loader; with no query nothing loads and the list stays empty.
        // initLoader reuses an existing loader, so after a configuration change its last result is
        // delivered again instead of loading anew.
        if (mNewsQuery != null) getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<NewsLoader.NewsAsyncResult> onCreateLoader(int id, Bundle args)
    {
        // Runs only when a new loader is made, not on the reloads that loadMore triggers, so
        // ACTION_LOAD_START and the loading indicator mark the first load only.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_LOAD_START));

        mDataLoadingView.setVisibility(View.VISIBLE);

        // The loader is given mNewsQuery itself; loadMore later changes the count on that object
        // and signals this loader instead of creating another.
        return new NewsLoader(getActivity(), mNewsQuery, NewsModule.getNewsApi(mNewsApiService));
    }

    @Override
    public void onLoadFinished(Loader<NewsLoader.NewsAsyncResult> loader, NewsLoader.NewsAsyncResult data)
    {
        mDataLoadingView.setVisibility(View.GONE);

        // A result carries either a throwable or data; on failure the rows already shown stay in
        // the list.
        if (data.getThrowable() != null)
        {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_LOAD_FAILED));

            // A failed preload forgets its count, so the trigger row asks again when it is next shown.
            mNewsAdapter.mPreviousLoadedDataCount = 0;

            Log.e(TAG, "Error during obtaining news: " + data.getThrowable());
        }
        else
        {
            // The rows are replaced, not appended, because each preload raises the requested count
            // to cover all items.
            mNewsAdapter.update(data.getData().get().getAds());

            // Banners load again after every successful load; addBanner ignores an index that
            // already holds a banner, so the repeats add no rows.
            if (mTopBanner != null) mTopBanner.load(new BannerListener(mTopBannerPosition));
            if (mFloatBanner != null) mFloatBanner.load(new BannerListener(mFloatBannerPosition));

            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_LOAD_SUCCEED));
        }
    }

    @Override
    public void onLoaderReset(Loader<NewsLoader.NewsAsyncResult> loader)
    {
        //no-op
    }

    /**
     * Requests 20 more than the given count, so 28 loaded items give a count of 48, then marks
     * loader 0's content as changed so it loads again with that query. It is only reached once a
     * load has filled the adapter, so loader 0 and mNewsQuery exist by then.
     */
    private void loadMore(int currentCount)
    {
        mPreloadView.setVisibility(View.VISIBLE);
        mNewsQuery.put(new CountQuery(currentCount + 20));

        getLoaderManager().getLoader(0).onContentChanged();

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_PRELOAD_START));
    }

    /**
     * Adapter over the loaded ads with banner rows mixed in: mOrigin holds the ads as loaded,
     * mBanners maps a list index to a banner view, and mAdsWithBanners is the combined list the
     * list view reads, with null marking each banner row.
     */
    private class NewsAdapter extends BaseAdapter
    {
        private static final int TYPE_AD = 0;
        private static final int TYPE_VIEW = 1;
        private static final int VIEW_TYPE_COUNT = 2;

        /**
         * Keyed by index in the combined list and kept across data updates, so each banner stays
         * at the same index after every reload.
         */
        private final Map<Integer, View> mBanners = new HashMap<>();
        /**
         * What getCount, getItem and getView read; updateWithBanners rebuilds it whenever the data
         * or the banners change.
         */
        private final List<Ad> mAdsWithBanners = new ArrayList<>();
        /**
         * The ads from the last successful load, without banner rows.
         */
        private final List<Ad> mOrigin = new ArrayList<>();

        /**
         * This is the mOrigin size at the last preload request, or 0 after a failed load. It stops
         * the same data size from triggering a second request when the trigger row is bound again.
         */
        private int mPreviousLoadedDataCount;

        @Override
        public int getCount()
        {
            return mAdsWithBanners.size();
        }

        @Override
        public Ad getItem(int i)
        {
            return mAdsWithBanners.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Banner rows report id 0; item rows use the Ad's hashCode.
            return mAdsWithBanners.get(i) == null ? 0 : mAdsWithBanners.get(i).hashCode();
        }

        @Override
        public int getItemViewType(int position)
        {
            // TYPE_AD is returned for null entries, which are banner rows; loaded items get
            // TYPE_VIEW.
            return mAdsWithBanners.get(position) == null ? TYPE_AD : TYPE_VIEW;
        }

        @Override
        public int getViewTypeCount()
        {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View result;

            // Every bind, banner rows included, checks whether this position should start a
            // preload.
            checkPreload(i);

            switch (getItemViewType(i))
            {
                case TYPE_AD:
                    // Banner rows return the stored banner view itself and ignore the recycled
                    // view.
                    result = mBanners.get(i);

                    break;
                case TYPE_VIEW:
                    // A recycled view of this type already carries its ViewHolder, so inflation
                    // and lookups happen only for new views.
                    if (view == null)
                    {
                        view = LayoutInflater
                                .from(getActivity())
                                .inflate(mListViewItemLayoutId, viewGroup, false);

                        ViewHolder holder = new ViewHolder();

                        holder.image = (ImageView) view.findViewById(mImageId);
                        holder.text = (TextView) view.findViewById(mTextId);
                        holder.date = (TextView) view.findViewById(mDateId);
                        holder.videoIcon = (ImageView) view.findViewById(mVideoIconId);

                        view.setTag(holder);
                    }

                    ViewHolder holder = (ViewHolder) view.getTag();

                    // Each child id may be absent from the item layout; findViewById then gave
                    // null and that part of the row is skipped.
                    if (holder.image != null)
                    {
                        Fields fields = getItem(i).getFields();
                        UrlImage[] images = fields.getUrlImage();

                        // Only the first image is shown, requested at the configured width and
                        // height through Picasso; with no images nothing is loaded into the view.
                        if (images != null && images.length > 0)
                        {
                            Picasso
                                    .with(getActivity())
                                    .load(WebImage
                                            .image(images[0].getSystemscopedPath())
                                            .resized(WebImage.Size.of(mImageWidth, mImageHeight)))
                                    .into(holder.image);
                        }

                        String[] urlVideo = fields.getUrlVideo();

                        // The play icon is set for items with at least one video and cleared
                        // otherwise, so a recycled row does not keep the icon of its previous
                        // item.
                        if (urlVideo != null && urlVideo.length > 0)
                        {
                            if (holder.videoIcon != null)
                            {
                                //noinspection deprecation
                                holder.videoIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_play_list));
                            }
                        }
                        else
                        {
                            if (holder.videoIcon != null) holder.videoIcon.setImageDrawable(null);
                        }
                    }

                    if (holder.text != null)
                    {
                        holder.text.setText(getItem(i).getText());
                    }

                    if (holder.date != null)
                    {
                        holder.date.setText(formattedTime(getItem(i).getDateToDisplay()));
                    }

                    result = view;

                    break;

                default:
                    throw new IllegalStateException("No such type");
            }

            return result;
        }

        @SuppressWarnings("Convert2streamapi")
        public void update(List<Ad> ads)
        {
            // Hides the preload indicator and replaces all items; a null list empties the adapter,
            // and banner rows go back in at their saved indexes.
            mPreloadView.setVisibility(View.GONE);

            mOrigin.clear();

            if (ads != null)
            {
                mOrigin.addAll(ads);
            }

            updateWithBanners();
            notifyDataSetChanged();
        }

        /**
         * Called from BannerListener.onSuccess. Storing the view and rebuilding puts a null at
         * that index, which moves the item that was there one row down.
         */
        public void addBanner(int position, View banner)
        {
            //if position >= mAdsWithBanners.size -> data is not loaded yet, if item at position is null -> this position is reserved for a banner
            if (position < mAdsWithBanners.size() && mAdsWithBanners.get(position) != null)
            {
                mBanners.put(position, banner);

                updateWithBanners();
                notifyDataSetChanged();
            }
        }

        /**
         * Parses the date as epoch milliseconds and formats it relative to now in whole minutes,
         * so a date 300000 ms in the past reads as five minutes ago; a non-numeric date makes
         * Long.parseLong throw NumberFormatException.
         */
        private String formattedTime(String date)
        {
            //noinspection ConstantConditions
            return String.valueOf(DateUtils
                    .getRelativeTimeSpanString(Long.parseLong(date),
                            System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        }

        /**
         * Fires at most once per item count, when the bound row is exactly mItemsLeftForPreload
         * rows from the end. Example: 30 rows with 2 banners and a threshold of 5 trigger at row
         * 25, record 28 items and ask loadMore for 48.
         */
        private void checkPreload(int currentItem)
        {
            if (mAdsWithBanners.size() - currentItem == mItemsLeftForPreload
                    && (mPreviousLoadedDataCount != mOrigin.size()))
            {
                mPreviousLoadedDataCount = mOrigin.size();
                // The combined size minus the banner count equals the item count, since each
                // stored banner adds one null row.
                loadMore(mAdsWithBanners.size() - mBanners.size());
            }
        }

        /**
         * Rebuilds the combined list from mOrigin. Indexes go in ascending order, so each one is a
         * final index: items A to G with banners at 0 and 6 become null, A, B, C, D, E, null, F,
         * G. Each index must be at most the list length at that step, which ArrayList.add(int, E)
         * requires.
         */
        private void updateWithBanners()
        {
            mAdsWithBanners.clear();
            mAdsWithBanners.addAll(mOrigin);

            List<Integer> keyList = new ArrayList<>();

            keyList.addAll(mBanners.keySet());

            Collections.sort(keyList);

            for (int position : keyList)
            {
                //noinspection ConstantConditions
                mAdsWithBanners.add(position, null);
            }
        }

        /**
         * Child views looked up once per inflated row and kept in its tag; any field is null when
         * its id is missing from the item layout.
         */
        private class ViewHolder
        {
            ImageView image;
            TextView text;
            TextView date;
            ImageView videoIcon;
        }
    }

    /**
     * Holds the target index for one banner load and passes a loaded banner's view to the adapter;
     * a failure is only logged, so that index gets no banner row.
     */
    private class BannerListener implements NewsBanner.LoadListener
    {
        private final int mPosition;

        BannerListener(int position)
        {
            mPosition = position;
        }

        @Override
        public void onSuccess(NewsBanner banner)
        {
            mNewsAdapter.addBanner(mPosition, banner.getView());
        }

        @Override
        public void onFail(NewsBanner banner)
        {
            Log.i(TAG, "Failed to load banner by position: " + mPosition);
        }
    }

    /**
     * Fluent builder for the fragment's settings; each setter stores one value and returns this,
     * and withArgs copies all values into the argument Bundle. Ids left unset stay 0.
     */
    public static class Params implements Serializable
    {
        private int layoutId;
        private int listViewId;
        private int listViewItemLayoutId;
        private int textId;
        private int imageId;
        /**
         * These defaults hold when the matching setter is never called: a preload threshold of 5,
         * the top banner at index 0 and the float banner at index 6.
         */
        private int leftForPreload = DEFAULT_PRELOAD;
        private int preloadLayoutId;
        private int dataLoadingId;
        private NewsQuery newsQuery;
        private Intent articleOpenIntent;
        private int imageWidth;
        private int imageHeight;
        private int topBannerPosition = DEFAULT_TOP_BANNER_POSITION;
        private int floatBannerPosition = DEFAULT_FLOAT_BANNER_POSITION;
        private int dateTextId;
        private int videoIconId;
        private int topBannerLayoutId;
        private int floatBannerLayoutId;
        private String newsApiService;

        public Params mainLayoutId(int layoutId)
        {
            this.layoutId = layoutId;

            return this;
        }

        public Params listViewId(int listViewId)
        {
            this.listViewId = listViewId;

            return this;
        }

        public Params itemLayoutId(int itemLayoutId)
        {
            listViewItemLayoutId = itemLayoutId;

            return this;
        }

        public Params textViewId(int textId)
        {
            this.textId = textId;

            return this;
        }

        public Params imageViewId(int imageId)
        {
            this.imageId = imageId;

            return this;
        }

        public Params newsQuery(NewsQuery newsQuery)
        {
            this.newsQuery = newsQuery;

            return this;
        }

        public Params itemsLeftForPreload(int left)
        {
            leftForPreload = left;

            return this;
        }

        public Params preloadLayoutId(int preloadLayoutId)
        {
            this.preloadLayoutId = preloadLayoutId;

            return this;
        }

        public Params dataLoadingViewId(int dataLoadingId)
        {
            this.dataLoadingId = dataLoadingId;

            return this;
        }

        public Params articleOpenIntent(Intent intent)
        {
            articleOpenIntent = intent;

            return this;
        }

        public Params imageWidth(int imageWidth)
        {
            this.imageWidth = imageWidth;

            return this;
        }

        public Params imageHeight(int imageHeight)
        {
            this.imageHeight = imageHeight;

            return this;
        }

        public Params topNewsBannerPosition(int position)
        {
            topBannerPosition = position;

            return this;
        }

        public Params floatNewsBannerPosition(int position)
        {
            floatBannerPosition = position;

            return this;
        }

        public Params dateTextViewId(int id)
        {
            dateTextId = id;

            return this;
        }

        public Params videoIconId(int id)
        {
            videoIconId = id;

            return this;
        }

        public Params topNewsBannerLayoutId(int layoutId)
        {
            topBannerLayoutId = layoutId;

            return this;
        }

        public Params floatNewsBannerLayoutId(int layoutId)
        {
            floatBannerLayoutId = layoutId;

            return this;
        }

        public Params newsApiService(String newsApiService)
        {
            this.newsApiService = newsApiService;

            return this;
        }
    }
}
