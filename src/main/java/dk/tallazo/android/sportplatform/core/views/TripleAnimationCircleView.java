/*
 * Draws a ring behind a TextView's text and, over it, one arc per value, where each value is a
 * share of the full circle drawn at its own opacity. update sets the text to a total, replaces the
 * value list and asks for a redraw. onDraw then walks the list, starting each arc where the
 * previous one ended, beginning at the top of the circle and going in the direction read in init.
 * Colors, arc stroke width and direction come from the TripleAnimationCircleView styleable, with
 * resource defaults.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;

import java.util.Arrays;
import java.util.List;

public class TripleAnimationCircleView extends TextView {

    Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mBackgroundPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Both rectangles are built on the first draw from the size at that moment and kept
     * afterwards, so a later size change does not move the arcs.
     */
    private RectF mBackgroundRect;
    private RectF mBackgroundArcRect;

    private List<Value> mValues = Lists.newArrayList();
    private float mStrokeWidth;

    public TripleAnimationCircleView(Context context) {
        super(context);
        init(context, null);
    }


    public TripleAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TripleAnimationCircleView, 0, 0);
        Resources resources = getResources();

        int eventColor = a.getColor(1, resources.getColor(R.color.att1));
        int argBackgroundColor = a.getColor(2, resources.getColor(R.color.bgr_form_indicator));

        // This width also sets how far the arcs are inset from the edges in onDraw.
        mStrokeWidth = a.getDimension(3, resources.getDimension(R.dimen.dual_indicator_arc_width));
        mPiePaint.setColor(eventColor);
        mPiePaint.setStrokeWidth(mStrokeWidth);
        mPiePaint.setStyle(Paint.Style.STROKE);


        mBackgroundPiePaint.setColor(argBackgroundColor);
        // The ring is always 4 dp thick, whatever the arc stroke width is.
        mBackgroundPiePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()));
        mBackgroundPiePaint.setStyle(Paint.Style.STROKE);

        // 0 means clockwise and 1 counterclockwise. Any other value makes onDraw throw
        // IllegalStateException.
        mProgressDirection = a.getInt(0, CLOCKWISE);
    }

    public TripleAnimationCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBackgroundRect == null) {
            // The value arcs sit inside the ring. With a stroke of 10 and a 200 px wide view, the
            // arcs span 15 to 185 and the ring spans 10 to 190.
            mBackgroundRect = new RectF(mStrokeWidth * 1.5f, mStrokeWidth * 1.5f, getWidth() - mStrokeWidth * 1.5f, getHeight() - mStrokeWidth * 1.5f);
        }

        if (mBackgroundArcRect == null) {
            mBackgroundArcRect = new RectF(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        }

        canvas.drawArc(mBackgroundArcRect, 0, 360, false, mBackgroundPiePaint);

        // This is an int, so the compound addition drops the fraction after each value. For two
        // values of 33.5, the second arc starts at 33, not 33.5.
        int currentPercentage = 0;
        Log.d("ttt", "mValues: " + mValues);
        for (Value value : mValues) {
            // The paint is copied for each value, so that value's alpha never changes mPiePaint.
            // An alpha of 0.5 becomes 127.
            Paint alphaPaint = new Paint(mPiePaint);
            alphaPaint.setAlpha((int) (value.getAlpha() * 255f));
            canvas.drawArc(mBackgroundRect, getStartAngel(currentPercentage), getSweepAngel(value.getPercentage()), false, alphaPaint);

            currentPercentage += value.getPercentage();
        }
    }

    /**
     * Start angel depends on progress direction
     */
    private float getStartAngel(float progress) {
        final float startAngel;

        switch (mProgressDirection) {
            case CLOCKWISE:
                // -90 degrees is the top of the circle and each percent is 3.6 degrees. After 25
                // percent, the next arc starts at 0, the three o'clock position.
                startAngel = -90 + progress * 3.6f;
                break;
            case COUNTERCLOCKWISE:
                startAngel = -90 - progress * 3.6f;
                break;
            default:
                throw new IllegalStateException("Unknown progress direction");
        }
        return startAngel;
    }

    private float getSweepAngel(float progress) {
        final float sweepAngel;

        switch (mProgressDirection) {
            case CLOCKWISE:
                sweepAngel = progress * 3.6f;
                break;
            case COUNTERCLOCKWISE:
                // A negative sweep makes Canvas.drawArc draw counterclockwise. For example, 25
                // percent gives -90.
                sweepAngel = -progress * 3.6f;
                break;
            default:
                throw new IllegalStateException("Unknown progress direction");
        }
        return sweepAngel;
    }


    private static final int CLOCKWISE = 0;
    private static final int COUNTERCLOCKWISE = 1;

    private int mProgressDirection;


    /**
     * With null values the list is emptied, but invalidate is not called here.
     */
    public void update(int totalProgress, Value... values) {
        setText(String.valueOf(totalProgress));
        mValues.clear();
        if (values != null) {
            mValues.addAll(Arrays.asList(values));
            invalidate();
        }
    }


    /**
     * Holds a share of the circle in percent, where 100 is a full turn, and an opacity from 0 to
     * 1.
     */
    public static class Value {
        private final float mPercentage;
        private final float mAlpha;

        public static Value of(float percentage, float alpha) {
            return new Value(percentage, alpha);
        }

        private Value(float value, float alpha) {
            mPercentage = value;
            mAlpha = alpha;
        }

        public float getPercentage() {
            return mPercentage;
        }

        public float getAlpha() {
            return mAlpha;
        }

        @Override
        public String toString() {
            return "Value{" +
                    "mPercentage=" + mPercentage +
                    ", mAlpha=" + mAlpha +
                    '}';
        }
    }
}
