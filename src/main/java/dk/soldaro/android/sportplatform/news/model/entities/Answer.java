/*
 * Gson target for the getNews body. The ads are reached through get().getAds().
 */
package dk.soldaro.android.sportplatform.news.model.entities;

import java.util.List;

/**
 * Body of a getNews answer: the ads sit in the "response" object.
 */
public class Answer {

    /**
     * Null when the body has no response object.
     */
    private Response response;

    public Response get() {
        return response;
    }

    public static class Response {

        private List<Ad> ads;

        public List<Ad> getAds() {
            return ads;
        }
    }
}
