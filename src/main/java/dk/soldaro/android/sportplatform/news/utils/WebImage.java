/*
 * Builds URLs for the picture resize service. image stores the service prefix followed by the
 * source address, and resized adds width and height parameters to a copy of that URL.
 */
package dk.soldaro.android.sportplatform.news.utils;

import com.google.common.base.Preconditions;

import dk.soldaro.android.sportplatform.news.io.services.NewsApi;

public class WebImage {

    private static final String WIDTH_PARAM = "width-px";
    private static final String HEIGHT_PARAM = "height-px";

    private static final String AND_PARAMS = "&";
    private final StringBuilder mUrl = new StringBuilder(NewsApi.PICTURE_RESIZE_SERVICE);

    private WebImage(String url) {
        Preconditions.checkNotNull(url);
        mUrl.append(url);
    }

    public static WebImage image(String url) {
        return new WebImage(url);
    }

    /**
     * Copies the stored URL first, so a second call with another Size starts again from the prefix
     * and address, not from the previous result. For Size.of(320, 180) the added tail is
     * &width-px=320&height-px=180.
     */
    public String resized(Size size) {
        return new StringBuilder(mUrl.toString())
                .append(AND_PARAMS)
                .append(new Param(WIDTH_PARAM, size.width))
                .append(AND_PARAMS)
                .append(new Param(HEIGHT_PARAM, size.height))
                .toString();
    }

    private static final class Param {

        final String name, value;

        Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        Param(String name, int value) {
            this(name, String.valueOf(value));
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }

    public static class Size {

        public final int width, height;

        /**
         * No range check is made, so zero or negative sizes go into the URL as given.
         */
        public static Size of(int with, int heigth) {
            return new Size(with, heigth);
        }

        private Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

}
