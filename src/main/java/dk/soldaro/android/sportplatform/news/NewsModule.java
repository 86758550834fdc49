package dk.soldaro.android.sportplatform.news;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.soldaro.android.sportplatform.news.io.RestErrorHandler;
import dk.soldaro.android.sportplatform.news.io.adapters.IntArrayTypeAdapter;
import dk.soldaro.android.sportplatform.news.io.adapters.StringArrayTypeAdapter;
import dk.soldaro.android.sportplatform.news.io.adapters.UrlImageArrayTypeAdapter;
import dk.soldaro.android.sportplatform.news.io.services.NewsApi;
import dk.soldaro.android.sportplatform.news.model.entities.UrlImage;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class NewsModule {

	/**
	 * One builder is shared by every getNewsApi call, so setEndpoint changes its state, and two
	 * calls running at once could each build an adapter with the other's endpoint.
	 */
	private final static RestAdapter.Builder mNewsApiBuilder;

	private NewsModule() {
	}

	static {
		// The array adapters handle int, UrlImage and String arrays; any other array type falls
		// back to the default Gson handling.
		GsonBuilder gsonBuilder = new GsonBuilder()
				.registerTypeAdapter(int[].class,
						new IntArrayTypeAdapter())
				.registerTypeAdapter(UrlImage[].class,
						new UrlImageArrayTypeAdapter())
				.registerTypeAdapter(String[].class,
						new StringArrayTypeAdapter());

		Gson gson = gsonBuilder.create();

		mNewsApiBuilder = new RestAdapter.Builder()
				.setConverter(new GsonConverter(gson))
				.setErrorHandler(new RestErrorHandler())
				.setLogLevel(RestAdapter.LogLevel.BASIC);
	}

	/**
	 * creates a simple-retro fit news api
	 * @return NewsApi
	 */
	public static NewsApi getNewsApi(String url) {

		// Each call builds a new RestAdapter and a new proxy, so callers should keep the returned
		// NewsApi rather than calling this again for every request.
		return mNewsApiBuilder
				.setEndpoint(url)
				.build()
				.create(NewsApi.class);
	}

	/**
	 * creates a simple-retro fit news api that points on the first news host.
	 * @return NewsApi
	 */
	public static NewsApi getTv2NewsApi() {

		final String TV2_NEWS_API_DOMAIN = "http://mobile.newsfeed.example";
		return getNewsApi(TV2_NEWS_API_DOMAIN);
	}

	/**
	 * creates a simple-retro fit news api that points on the second news host.
	 * @return NewsApi
	 */
	public static NewsApi getKickOffNewsApi() {

		final String KICK_OFF_NEWS_API_DOMAIN = "http://check.newsfeed.example";
		return getNewsApi(KICK_OFF_NEWS_API_DOMAIN);
	}
}
