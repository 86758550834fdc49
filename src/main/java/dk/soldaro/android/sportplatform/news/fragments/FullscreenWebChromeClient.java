/*
 * Lets a WebView page show a custom view, such as a full-screen video, by laying it over the
 * activity's decor view and hiding the system bars, then undoing both. onShowCustomView and
 * onHideCustomView share the current view, its callback and the saved system UI flags. Each show
 * must therefore be matched by one hide.
 */
package dk.soldaro.android.sportplatform.news.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows the custom view a page asks for, such as a full-screen video, over the whole activity
 * window, and takes it away again when the page or the user leaves full screen.
 */
public class FullscreenWebChromeClient extends WebChromeClient {

    /**
     * Hides the status and navigation bars. In sticky immersive mode, a swipe brings them back
     * only for a moment.
     */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Activity mActivity;

    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    /**
     * System UI flags from before full screen, which onHideCustomView puts back.
     */
    private int mSystemUiVisibility;

    public FullscreenWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time; a second request is refused at once.
        if (mCustomView != null) {
            // Tells the WebView at once that the extra view will not be shown.
            callback.onCustomViewHidden();
            return;
        }

        mCustomView = view;
        mCustomViewCallback = callback;

        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        // The decor view is a FrameLayout, so match-parent frame params make the view cover the
        // whole window over the content.
        decorView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Read before the new flags are set. Reversing these two lines would save the full-screen
        // flags, and the bars would never come back.
        mSystemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(FULLSCREEN_FLAGS);
    }

    @Override
    public void onHideCustomView() {
        // Guards a hide when no view is shown, or a second hide.
        if (mCustomView == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        decorView.removeView(mCustomView);
        decorView.setSystemUiVisibility(mSystemUiVisibility);

        mCustomView = null;
        // The field is cleared first. If the callback leads back into onHideCustomView, that call
        // returns at once.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }
}
