/*
 * Shows two bars, each sized as a share of its background's width, with a number beside each that
 * counts up to that bar's current value. The caller sets values and maxima first and then calls
 * startAnimation. That call resizes both bars through invalidate, starts the slide-in animations
 * with an optional delay, and runs one timer per number that posts each step to the UI thread
 * through mHandler. Bar widths come from the background widths captured in onSizeChanged, so an
 * invalidate before the first layout gives bars of width 0.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import dk.tallazo.android.sportplatform.R;

import java.util.Timer;
import java.util.TimerTask;

public class RowProgressView extends LinearLayout {
    /**
     * With the default maxima of 1 and current values of 0, both bars start at width 0.
     */
    private int maxValue1 = 1;
    private int maxValue2 = 1;

    private int currentValue1 = 0;
    private int currentValue2 = 0;

    private TextSwitcher textValue1;
    private TextSwitcher textValue2;
    private View background1;
    private View background2;
    private View value1;
    private View value2;

    private Animation slideInLeft;
    private Animation slideInRight;
    /**
     * The handler is created in the constructor, so it posts to the looper of the thread that
     * built the view. animateText needs it because each TimerTask runs on its Timer's own thread.
     */
    private Handler mHandler;

    public RowProgressView(Context context) {
        super(context);
        slideInLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        inflateLayout();
        onFinishInflate();
        mHandler = new Handler();
    }

    public RowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideInLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        inflateLayout();
        mHandler = new Handler();
    }

    public RowProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        slideInLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        inflateLayout();
        mHandler = new Handler();
    }

    private void inflateLayout() {
        // The row layout is added in the constructor, but the views in it are looked up in
        // onFinishInflate. When the view is created from code with the one-argument constructor,
        // that constructor runs the lookup itself.
        addView(inflate(getContext(), R.layout.view_row_progress, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textValue1 = (TextSwitcher) findViewById(R.id.rowTextValue1);
        textValue2 = (TextSwitcher) findViewById(R.id.rowTextValue2);

        background1 = findViewById(R.id.rowBackground1);
        background2 = findViewById(R.id.rowBackground2);

        value1 = findViewById(R.id.rowValue1);
        value2 = findViewById(R.id.rowValue2);

        // A TextSwitcher needs its two child views before setText can be used. The factory makes
        // centred TextViews for them.
        textValue1.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(getContext());
                myText.setGravity(Gravity.CENTER);
                return myText;
            }
        });
        textValue2.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(getContext());
                myText.setGravity(Gravity.CENTER);
                return myText;
            }
        });
    }

    private int maxWidth1;
    private int maxWidth2;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // By the time onSizeChanged runs, the backgrounds have been measured, so their widths are
        // the full lengths that the bars scale against.
        maxWidth1 = background1.getMeasuredWidth();
        maxWidth2 = background2.getMeasuredWidth();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Every invalidate, including those from the framework, rebuilds both bars' layout params.
        // value1 is pinned to the right of its FrameLayout parent and value2 to the left.
        value1.setLayoutParams(new FrameLayout.LayoutParams(getCurrentWidth(maxWidth1, maxValue1, currentValue1), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        value2.setLayoutParams(new FrameLayout.LayoutParams(getCurrentWidth(maxWidth2, maxValue2, currentValue2), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public void setMaxValue1(int maxValue) {
        this.maxValue1 = maxValue;
    }

    public void setMaxValue2(int maxValue) {
        this.maxValue2 = maxValue;
    }


    /**
     * These setters do not redraw. The new value appears on the next invalidate or startAnimation.
     */
    public void setCurrentValue1(int currentValue) {
        this.currentValue1 = currentValue;
    }

    public void setCurrentValue2(int currentValue) {
        this.currentValue2 = currentValue;
    }

    private int getCurrentWidth(int maxWidth, int maxValue, int currentValue) {
        // Integer math with the multiply done first. For example, 200 * 3 / 10 gives 60. A
        // maxValue of 0 gives a width of 0.
        return maxValue == 0 ? 0 : maxWidth * currentValue / maxValue;
    }

    public void startAnimation() {
        startAnimation(0);
    }

    public void startAnimation(int delay) {
        // The bars take their final width first, so the slide-in animations move bars that are
        // already full size.
        invalidate();
        // The same delay goes to animateText, so each number starts counting when its bar starts
        // to slide.
        slideInRight.setStartOffset(delay);
        value1.startAnimation(slideInRight);
        animateText(textValue1, 0, currentValue1, (int) slideInRight.getDuration(), delay);
        slideInLeft.setStartOffset(delay);
        value2.startAnimation(slideInLeft);
        animateText(textValue2, 0, currentValue2, (int) slideInLeft.getDuration(), delay);
    }

    /**
     * The text shows from, then from plus one step on each tick, and stops once the count reaches
     * to or passes it. For 0 to 30 the step is 3, the texts are 0, 3 … 27, and the timer is
     * cancelled when the count reaches 30. A duration under 10 ms gives a period of 0, which Timer
     * rejects.
     */
    private void animateText(final TextSwitcher switcher, final int from, final int to, int duration, int delay) {
        // Step of at least 1 so that small ranges still reach the target and stop the timer
        final int increase = Math.max(1, (to - from) / 10);
        final int updateEvery = duration / 10;
        // Each call starts its own timer thread, which ends when the count reaches its target.
        final Timer timer = new Timer("animateText");
        timer.scheduleAtFixedRate(new TimerTask() {
            int currentValue = from;

            @Override
            public void run() {
                // The current count is copied before it changes, so the posted runnable shows the
                // value of this tick even if it runs after the increment.
                final int shown = currentValue;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switcher.setText(String.valueOf(shown));
                    }
                });

                currentValue += increase;
                if (currentValue >= to) {
                    timer.cancel();
                }
            }
        }, delay, updateEvery);
    }

}
