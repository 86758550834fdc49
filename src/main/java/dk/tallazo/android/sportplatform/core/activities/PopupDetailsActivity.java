/*
 * Shows the DetailsActivity content in a dimmed floating window that is half the screen's width
 * and 80% of its height. A touch that lands outside the window closes it as back does. The intent
 * carries the caller's extras plus the fragment class and the action bar title.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class PopupDetailsActivity extends DetailsActivity {
    private final static String LOG_TAG = PopupDetailsActivity.class.getSimpleName();

    private final static float WIDTH_RATIO = 0.5f;
    private final static float HEIGHT_RATIO = 0.8f;

    private final static String EXTRA_FRAGMENT_CLASS = "EXTRA_FRAGMENT_CLASS";
    private final static String EXTRA_ACTIONBAR_TITLE = "EXTRA_ACTIONBAR_TITLE";

    private int mWidth;
    private int mHeight;
    private float mHorizontalMargin;
    private float mVerticalMargin;

    /**
     * The caller's bundle is copied first, so the title and fragment class keys overwrite entries
     * of the same name; the class is stored as a Serializable extra.
     */
    public static Intent newIntentToStart(Context context, Class fragmentClass, Bundle extras,
                                          String actionbarTitle) {
        final Intent intent;

        intent = new Intent(context, PopupDetailsActivity.class);
        intent.putExtras(extras);
        intent.putExtra(EXTRA_ACTIONBAR_TITLE, actionbarTitle);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window window;
        final WindowManager.LayoutParams layoutParams;
        final float width;
        final float height;

        // requestWindowFeature must come before any content is set, so all window setup runs
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Set custom size
        window = getWindow();
        layoutParams = getWindow().getAttributes();

        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;

        // On a 1080x1920 display the window is 540x1536 pixels, with margins of 270 and 192, which
        // places it in the centre.
        mWidth = (int)(width * WIDTH_RATIO);
        mHeight = (int)(height * HEIGHT_RATIO);
        // These margins, added to the window size, give the right and bottom edges that hitTest
        // checks against.
        mHorizontalMargin = width * WIDTH_RATIO / 2f;
        mVerticalMargin = height * (1f - HEIGHT_RATIO) / 2f;

        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final boolean result;

        Log.d(LOG_TAG, "click");

        // A touch outside the window is consumed and closes the screen, so it never reaches the
        // views behind.
        if (hitTest(ev)) {
            result = super.dispatchTouchEvent(ev);

        } else {
            onBackPressed();
            result = true;
        }

        return result;
    }


    private boolean hitTest(MotionEvent ev) {
        boolean xHit;
        boolean yHit;
        boolean inBounds;

        Log.d(LOG_TAG, ev.getX() + " : " + ev.getY()
                + " - " + ev.getRawX() + " : " + ev.getRawY());

        // Left and top edges are tested with window-relative coordinates, right and bottom with
        // raw screen ones; with the 1080 example, rawX 800 is below 540 + 270 and hits, while rawX
        // 820 misses.
        xHit = ev.getX() >= 0 && ev.getRawX() <= (mWidth + mHorizontalMargin);
        yHit = ev.getY() >= 0 && ev.getRawY() <= (mHeight + mVerticalMargin);

        if (xHit && yHit) {
            Log.d(LOG_TAG, "Hit!");
            inBounds = true;

        } else {
            Log.d(LOG_TAG, "Miss! " + xHit + " : " + yHit);
            inBounds = false;
        }

        return inBounds;
    }
}
