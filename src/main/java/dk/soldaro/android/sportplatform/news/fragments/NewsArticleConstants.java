/*
 * Shared string keys for intents: five action names for article loading states and four extra keys
 * for the title, article id, images and web URL, each value being the same text as its constant's
 * name.
 */
package dk.soldaro.android.sportplatform.news.fragments;

public class NewsArticleConstants {

	public static final String ACTION_ARTICLE_CURRENT = "ACTION_ARTICLE_CURRENT";
	public static final String ACTION_ARTICLE_NEW = "ACTION_ARTICLE_NEW";
	public static final String ACTION_LOAD_ERROR = "ACTION_LOAD_ERROR";
	public static final String ACTION_ARTICLE_UPDATING = "ACTION_ARTICLE_UPDATING";
	public static final String ACTION_ARTICLE_UPDATED = "ACTION_ARTICLE_UPDATED";

	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	public static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
	public static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    public static final String EXTRA_URL_WEB = "EXTRA_URL_WEB";

}
