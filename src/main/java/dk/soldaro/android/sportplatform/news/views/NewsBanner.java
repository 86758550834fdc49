/*
 * Banner that loads its content, with or without a listener told of success or failure, and
 * exposes its View.
 */
package dk.soldaro.android.sportplatform.news.views;

import android.view.View;

public interface NewsBanner {
    void load(LoadListener listener);
    void load();
    View getView();

    public interface LoadListener {
        /**
         * Callbacks receive the banner itself, so one listener can tell several banners apart.
         */
        void onSuccess(NewsBanner view);
        void onFail(NewsBanner view);
    }
}
