/*
 * Plain ScrollView that also passes each scroll change and each fling to one optional listener,
 * after the ScrollView itself has handled them.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position changes and flings to a listener.
 */
public class EDScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onFling(int velocityY);
    }

    /**
     * At most one listener; setting another replaces it, and null stops the callbacks.
     */
    private OnScrollChangeListener scrollChangeListener;

    public EDScrollView(Context context) {
        super(context);
    }

    public EDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the listener sees the new position already applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void fling(int velocityY) {
        // super has started the fling before the listener hears its velocity; positive values
        // scroll the content down.
        super.fling(velocityY);
        if (scrollChangeListener != null) {
            scrollChangeListener.onFling(velocityY);
        }
    }
}
