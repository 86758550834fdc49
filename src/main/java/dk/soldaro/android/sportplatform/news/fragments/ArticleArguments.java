/*
 * Holds the settings an article screen is set up with: which article and news source to show, the
 * layout resources to inflate, and the ids of the views inside them, plus one text flag. It is a
 * plain mutable bean with one getter and one setter per field and no checks, so each value is
 * whatever the caller last set. Until set, each int id is 0 and each String is null, while the
 * text flag starts as true. The toString output lists every field, so one log line shows the whole
 * configuration.
 */
package dk.soldaro.android.sportplatform.news.fragments;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled in through the setters.
 */
public class ArticleArguments {

    //	main conf
    private int mArticleId;
    /**
     * Kept exactly as the caller passes it; no format or non-null check is made.
     */
    private String mNewsApiService;
    private String mNewsCategoryKey;

    //	layout layoutIds
    private int mTopBannerLayoutId;
    private int mFloatBannerLayoutId;
    private int mMainLayoutId;

    //	layout viewIds
    private int mTopBannerViewId;
    private int mImageViewId;
    private int mTitleViewId;
    private int mSummaryViewId;
    private int mDateViewId;
    private int mBodyTextViewId;
    private int mFloatBannerViewId;
    private int mRelatedArticlesViewId;
    private int mButtonLayoutId;
    private int mDividerLayoutId;
    private int mButtonContainerViewId;

    //	other confs
    private boolean mIsTextShouldBeFixed = true;

    public int getTopBannerViewId() {

        return mTopBannerViewId;
    }

    public void setTopBannerViewId(int topBannerViewId) {

        mTopBannerViewId = topBannerViewId;
    }

    public int getFloatBannerViewId() {

        return mFloatBannerViewId;
    }

    public void setFloatBannerViewId(int floatBannerViewId) {

        mFloatBannerViewId = floatBannerViewId;
    }

    /**
     * Returns null when no category key has been set; the same holds for getNewsApiService.
     */
    public String getNewsCategoryKey() {

        return mNewsCategoryKey;
    }

    public void setNewsCategoryKey(String newsCategoryKey) {

        mNewsCategoryKey = newsCategoryKey;
    }

    public int getArticleId() {

        return mArticleId;
    }

    public void setArticleId(int articleId) {

        mArticleId = articleId;
    }

    public int getDividerLayoutId() {

        return mDividerLayoutId;
    }

    public void setDividerLayoutId(int dividerLayoutId) {

        mDividerLayoutId = dividerLayoutId;
    }

    public int getTitleViewId() {

        return mTitleViewId;
    }

    public void setTitleViewId(int titleViewId) {

        mTitleViewId = titleViewId;
    }

    public int getSummaryViewId() {

        return mSummaryViewId;
    }

    public void setSummaryViewId(int summaryViewId) {

        mSummaryViewId = summaryViewId;
    }

    public int getDateViewId() {

        return mDateViewId;
    }

    public void setDateViewId(int dateViewId) {

        mDateViewId = dateViewId;
    }

    public int getRelatedArticlesViewId() {

        return mRelatedArticlesViewId;
    }

    public void setRelatedArticlesViewId(int relatedArticlesViewId) {

        mRelatedArticlesViewId = relatedArticlesViewId;
    }

    public String getNewsApiService() {

        return mNewsApiService;
    }

    public void setNewsApiService(String newsApiService) {

        mNewsApiService = newsApiService;
    }

    public int getButtonLayoutId() {

        return mButtonLayoutId;
    }

    public void setButtonLayoutId(int buttonLayoutId) {

        mButtonLayoutId = buttonLayoutId;

    }

    public int getMainLayoutId() {

        return mMainLayoutId;
    }

    public void setMainLayoutId(int mainLayoutId) {

        mMainLayoutId = mainLayoutId;
    }

    public int getImageViewId() {

        return mImageViewId;
    }

    public void setImageViewId(int imageViewId) {

        mImageViewId = imageViewId;
    }

    public int getBodyTextViewId() {

        return mBodyTextViewId;
    }

    public void setBodyTextViewId(int bodyTextViewId) {

        mBodyTextViewId = bodyTextViewId;
    }

    public int getButtonContainerViewId() {

        return mButtonContainerViewId;
    }

    public void setButtonContainerViewId(int buttonContainerViewId) {

        mButtonContainerViewId = buttonContainerViewId;
    }

    public int getTopBannerLayoutId() {

        return mTopBannerLayoutId;
    }

    public void setTopBannerLayoutId(int topBannerLayoutId) {

        mTopBannerLayoutId = topBannerLayoutId;
    }

    public int getFloatBannerLayoutId() {

        return mFloatBannerLayoutId;
    }

    public void setFloatBannerLayoutId(int floatBannerLayoutId) {

        mFloatBannerLayoutId = floatBannerLayoutId;
    }

    /**
     * The field initializer makes the flag true, so callers only need this setter to turn it off.
     */
    public void setTextShouldBeFixed(boolean isTextShouldBeFixed) {

        mIsTextShouldBeFixed = isTextShouldBeFixed;
    }

    public boolean isTextShouldBeFixed() {

        return mIsTextShouldBeFixed;
    }

    /**
     * String concatenation prints null for an unset String and 0 for an unset int, so unset values
     * stay visible in the output.
     */
    @Override
    public String toString() {

        return "ArticleArguments{" +
                "articleId=" + mArticleId +
                ", newsApiService='" + mNewsApiService + '\'' +
                ", newsCategoryKey='" + mNewsCategoryKey + '\'' +
                ", topBannerLayoutId=" + mTopBannerLayoutId +
                ", floatBannerLayoutId=" + mFloatBannerLayoutId +
                ", mainLayoutId=" + mMainLayoutId +
                ", topBannerViewId=" + mTopBannerViewId +
                ", imageViewId=" + mImageViewId +
                ", titleViewId=" + mTitleViewId +
                ", summaryViewId=" + mSummaryViewId +
                ", dateViewId=" + mDateViewId +
                ", bodyTextViewId=" + mBodyTextViewId +
                ", floatBannerViewId=" + mFloatBannerViewId +
                ", relatedArticlesViewId=" + mRelatedArticlesViewId +
                ", buttonLayoutId=" + mButtonLayoutId +
                ", dividerLayoutId=" + mDividerLayoutId +
                ", buttonContainerViewId=" + mButtonContainerViewId +
                ", isTextShouldBeFixed=" + mIsTextShouldBeFixed +
                '}';
    }
}
