/*
 * Describes the remote news endpoint as a Retrofit interface and gathers the string constants used
 * to talk to it. A caller fills a map whose keys come from QueryKeys and whose values may come
 * from QueryStrings, passes it to getNews and receives an Answer. Keys lists bare response field
 * names, while Ad.Fields.Article joins them with Path into the dotted names that Fields declares.
 * PICTURE_RESIZE_SERVICE is the prefix that WebImage builds its image URLs on.
 */
package dk.soldaro.android.sportplatform.news.io.services;

import dk.soldaro.android.sportplatform.news.io.RetrofitException;
import dk.soldaro.android.sportplatform.news.model.entities.Answer;
import dk.soldaro.android.sportplatform.news.utils.Path;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface NewsApi {

    String MOBILE_ARTICLE = "http://news-backend.example/api/nyheder/v1/articleviews/";
    String SERVICE_KICKOFF = "http://kickoff.example";
    String SERVICE_TV2 = "http://api.example";

    /**
     * Each map entry becomes one query parameter of a GET on this path. Because the method returns
     * the Answer directly instead of taking a callback, Retrofit runs the request on the calling
     * thread, which is why NewsLoader calls it from loadInBackground; failures come back as
     * RetrofitException.
     */
    @GET("/mpxmob/async/")
    Answer getNews(@QueryMap Map<String,String> queryMap) throws RetrofitException;

    /**
     * Parameter names for the map handed to getNews; the caller chooses the value paired with each
     * one.
     */
    interface QueryKeys {

        String RENDER_TPL = "renderTpl";
        String CONTENT_TYPE = "contentType";
        String METHOD_ID = "methodId";
        String SVC_ID = "svcId";
        String SORT_BY_FIELD = "sortByField";
        String INCLUDE = "include";
        String DATE_FORMAT = ".js.dateFormat";

        String START_FROM = "startFrom";
        String SORT_ORDER = "sortOrder";
        String QUERY_STRING = "queryString";
        String CATEGORY_KEY = "categoryKey";
        String CONTROLLER_ID = "controllerId";
        String COUNT = "count";

    }

    /**
     * Bare field names of the response; the same segments reappear in Ad.Fields.Article, which
     * joins them into the dotted keys that Fields is mapped from.
     */
    interface Keys {

        String MEDIA_CONTENT = "media_content";
        String ARTICLE = "article";
        String TEXT = "text";
        String BODY_TEXT = "bodytext";
        String NAME = "name";
        String KEY = "key";
        String SUMMARY = "summary";
        String GUID = "guid";
        String ID = "id";
        String AUTHOR = "author";
        String CATEGORIES = "categories";
        String IMAGES = "images";
        String HEADER = "header";
        String RELATED = "related";
        String VIDEOS = "videos";
        String URL_VIDEO = "urlVideo";
        String UPDATED = "updated";
        String URL_WEB = "urlWeb";
        String URL_IMAGE = "urlImage";
        String TITLE = "title";
        String START_DATE = "startDate";
        String FIELDS = "fields";

    }

    interface Ad {

        String TEXT = "text";
        String START_DATE = "startDate";
        String ID = "id";

        interface Category {

            String NAME = "name";
            String KEY = "key";

        }

        interface Fields {

            interface Article {

                /**
                 * Each constant starts from a fresh Path, so segments never carry over between
                 * constants: ARTICLE is media_content.article and ID is media_content.article.id.
                 * These values come from method calls, not compile-time constants, so they cannot
                 * appear in annotations; Fields spells the same keys out as literals in
                 * SerializedName.
                 */
                String ARTICLE = Path.what(Keys.MEDIA_CONTENT).with("article");
                String ID = Path.what(ARTICLE).with("id");
                String SUMMARY = Path.what(ARTICLE).with("summary");
                String CATEGORIES = Path.what(ARTICLE).with("categories");
                String BODY_TEXT = Path.what(ARTICLE).with("bodytext");
                String AUTHOR = Path.what(ARTICLE).with("author");
                String URL_WEB = Path.what(ARTICLE).with("urlWeb");
                String GUID = Path.what(ARTICLE).with("guid");
                String UPDATED = Path.what(ARTICLE).with("updated");

                interface Images {

                    /**
                     * The same pattern one level deeper: URL_IMAGE becomes
                     * media_content.article.images.urlImage.
                     */
                    String IMAGES = Path.what(ARTICLE).with("images");
                    String URL_IMAGE = Path.what(IMAGES).with("urlImage");
                    String TITLE = Path.what(IMAGES).with("title");

                }

                interface Related {

                    String RELATED = Path.what(ARTICLE).with("related");
                    String ID = Path.what(RELATED).with("id");
                    String HEADER = Path.what(RELATED).with("header");

                }

                interface Videos {

                    String VIDEOS = Path.what(ARTICLE).with("videos");
                    String URL_VIDEO = Path.what(VIDEOS).with("urlVideo");

                }

            }

        }

    }

    /**
     * Values for query parameters; each is a single string, even where it holds two tokens
     * separated by a space.
     */
    interface QueryStrings {

        String FIRST = "first";

        String NATIONAL = "national";
        String WORLD = "world";
        String PSL = "psl";

        String GENERAL = "general";

        String FOOTBALL = "tv2_news_taxonomy_sport_f6e1126c tv2_news_sport_fodbold";
        String WORLD_CUP = "tv2_news_vmhf2014";
        String HANDBALL = "tv2_news_taxonomy_sport_22d200f8 tv2_news_sport_håndbol";
        String CYCLING = "tv2_news_taxonomy_sport_12c6fc06 tv2_news_sport_cykling";
        String TENNIS = "tv2_news_taxonomy_sport_511a418e tv2_news_sport_tennis";
        String MOTORSPORT = "tv2_news_taxonomy_sport_00c8173a tv2_news_sport_motorsport";
        String ICE_HOCKEY = "tv2_news_taxonomy_sport_facbc6f6 tv2_news_sport_ishockey";
        String LATEST = "tv2_news_sporten_seneste";

    }

    /**
     * Ends in an open url parameter, so WebImage appends the image address directly after it and
     * adds any further parameters after an ampersand.
     */
    String PICTURE_RESIZE_SERVICE = "http://images.example/rips/rips.ngx/?url=";

}
