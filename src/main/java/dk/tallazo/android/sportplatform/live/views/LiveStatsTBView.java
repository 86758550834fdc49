/*
 * Draws a horizontal bar that compares a left value with a right value, using a left segment, a
 * right segment and a delimiter placed at the left value's share of the total. Colours and the
 * delimiter width come from styled attributes read once in init. Each update registers a one-shot
 * global-layout listener. After the next layout pass it computes the split from the current width,
 * slides the two segments in from the outer edges and fades the delimiter in. Values is an
 * immutable pair that holds the two numbers.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import dk.tallazo.android.sportplatform.R;

public class LiveStatsTBView extends FrameLayout {

    private View mLeftProgress;
    private View mRightProgress;
    private View mDelimiter;

    /**
     * One interpolator shared by both segment animations.
     */
    private AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Starts at 0 and 0, which the split code turns into a 50/50 bar.
     */
    private Values mValues = new Values(0, 0);

    public LiveStatsTBView(Context context) {
        super(context);
        init(context, null);
    }

    public LiveStatsTBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveStatsTBView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final View root = this.inflate(context, R.layout.view_progress_horizontal, this);

        mLeftProgress = root.findViewById(R.id.left);
        mDelimiter = root.findViewById(R.id.delimiter);
        mRightProgress = root.findViewById(R.id.right);

        // Attribute indices as read below: 0 is the left colour, 1 the right colour, 2 the
        // delimiter width and 3 the delimiter colour, each with a resource or zero fallback.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LiveStatsTBView, 0, 0);
        final Resources resources = getResources();
        mLeftProgress.setBackgroundColor(typedArray.getColor(0, resources.getColor(R.color.att1)));
        mDelimiter.setBackgroundColor(typedArray.getColor(3, resources.getColor(R.color.info1)));
        mRightProgress.setBackgroundColor(typedArray.getColor(1, resources.getColor(R.color.att3)));
        // The delimiter width defaults to 0px when the attribute is absent.
        mDelimiter.getLayoutParams().width = typedArray.getDimensionPixelSize(2, 0);
        mDelimiter.requestLayout();

        // Lays out the initial 0/0 values once the first layout pass has run.
        updateLayout();
    }

    public void update(Values values) {
        // A null update is ignored and keeps the previous values.
        if (values != null) {
            mValues = values;
            updateLayout();
        }
    }

    private void updateLayout() {
        // The work waits for a layout pass so that getWidth and the delimiter width are known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each update runs once; below
                // API 16 the older method name is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    getRootView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                final float percents;
                final int valueSum = mValues.getLeft() + mValues.getRight();
                // A zero sum falls back to half, which avoids division by zero; values 3 and 1
                // give 3/4 = 0.75.
                if (valueSum == 0) {
                    percents = 0.5F;
                } else {
                    percents = (float) mValues.getLeft() / valueSum;
                }
                final int dw = mDelimiter.getWidth() / 2;
                // Centres the delimiter on the split point: width 400, share 0.75 and a 4px
                // delimiter give dw 2 and x = 300 - 2 = 298.
                mDelimiter.setX(getWidth() * percents - dw);
                mDelimiter.setAlpha(0);
                mDelimiter.animate().alpha(1).start();
                // The split offset is 300 in the same example, so the left segment is 300px wide
                // and the right one 100px.
                final int delimeterOffset = (int) (mDelimiter.getX() + dw);
                mLeftProgress.getLayoutParams().width = delimeterOffset;
                mLeftProgress.requestLayout();
                // The left segment starts fully off to the left and animates its translation back
                // to 0.
                mLeftProgress.setX(-delimeterOffset);
                mLeftProgress.animate().setInterpolator(mInterpolator).translationX(0).start();
                mRightProgress.getLayoutParams().width = (getWidth() - delimeterOffset);
                mRightProgress.requestLayout();
                // The right segment starts at the right edge and slides to the split offset.
                mRightProgress.setX(getWidth());
                mRightProgress.animate().setInterpolator(mInterpolator).translationX(delimeterOffset).start();
                // The delimiter is hidden when it sits at or past either edge, for example when
                // the left value is 0 and x becomes -dw.
                mDelimiter.setVisibility(mDelimiter.getX() <= 0 || mDelimiter.getX() >= getWidth() ? INVISIBLE : VISIBLE);
            }
        });
    }

    /**
     * Immutable left/right pair passed to update.
     */
    public static class Values {
        private final int mLeft;
        private final int mRight;

        public Values(int left, int right) {
            mLeft = left;
            mRight = right;
        }

        public int getLeft() {
            return mLeft;
        }

        public int getRight() {
            return mRight;
        }

        @Override
        public String toString() {
            return "Values{" +
                    "mLeft=" + mLeft +
                    ", mRight=" + mRight +
                    '}';
        }
    }
}
