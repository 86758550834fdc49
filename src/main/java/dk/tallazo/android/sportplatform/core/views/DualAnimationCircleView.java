/*
 * Text view that draws a two-coloured progress ring over a filled circle and animates it once per
 * start. setProgress clamps and stores a pending value, and startIndicatorAnimation makes it
 * current and restarts timing. onDraw derives the elapsed fraction of a 700 ms cycle from the wall
 * clock and keeps invalidating until the cycle ends. The progress direction decides which arc
 * colour stands for the progress share of the circle.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class DualAnimationCircleView extends TextView {

    private static final int CLOCKWISE = 0;
    private static final int COUNTERCLOCKWISE = 1;

    Paint mLeftPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mRightPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mCircleBgrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mBackgroundPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Cycle length in milliseconds, measured against System.currentTimeMillis in onDraw.
     */
    private long ANIMATION_LENGTH = 700;
    private int progress;
    /**
     * -1 means timing has not begun; the next onDraw stores the current time here.
     */
    private long drawStart = -1;
    /**
     * Fraction drawn on the previous frame, kept to detect when the elapsed time wraps past the
     * cycle's end.
     */
    private float prevPercents = 0;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private int mLeftArcColor;
    private int mRightArcColor;
    private float strokeWidth;
    private int mProgressDirection;
    private int bgrColor;
    private int arcDefColor;
    /**
     * Pending progress from setProgress; it is drawn only after startIndicatorAnimation copies it
     * into progress.
     */
    private int mNewProgress;

    public DualAnimationCircleView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DualAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Style attributes are read by index in the styleable's declared order: 0 default arc, 1
        // left, 2 right, 3 background, 4 stroke width, 5 direction. Every constructor sets up
        // these paints here.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.DualAnimationCircleView, defStyle, 0);
        Resources resources = getResources();
        mLeftArcColor = styledAttributes.getColor(1, resources.getColor(R.color.att1));
        mRightArcColor = styledAttributes.getColor(2, resources.getColor(R.color.att3));
        arcDefColor = styledAttributes.getColor(0, resources.getColor(R.color.bgr_form_indicator));
        bgrColor = styledAttributes.getColor(3, resources.getColor(R.color.bgr_form_indicator));
        strokeWidth = styledAttributes.getDimension(4, resources.getDimension(R.dimen.dual_indicator_arc_width));

        mLeftPiePaint.setColor(mLeftArcColor);
        mLeftPiePaint.setStrokeWidth(strokeWidth);
        mLeftPiePaint.setStyle(Paint.Style.STROKE);
        mRightPiePaint.setColor(mRightArcColor);
        mRightPiePaint.setStrokeWidth(strokeWidth);
        mRightPiePaint.setStyle(Paint.Style.STROKE);
        mBackgroundPiePaint.setColor(arcDefColor);
        // The background arc uses a fixed 4 dp stroke rather than the styled stroke width.
        mBackgroundPiePaint.setStrokeWidth(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics()));
        mBackgroundPiePaint.setStyle(Paint.Style.STROKE);
        mCircleBgrPaint.setColor(bgrColor);
        mCircleBgrPaint.setStyle(Paint.Style.FILL);
        // Attribute values other than 0 and 1 are stored as they are and make getAngel throw
        // IllegalStateException on the first draw.
        mProgressDirection = styledAttributes.getInt(5, COUNTERCLOCKWISE);
    }

    public DualAnimationCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawStart == -1) {
            drawStart = System.currentTimeMillis();
        }

        // Elapsed time is taken modulo the cycle, so this fraction stays below 1 on its own: 350
        // ms after the start with progress 10 (time factor 1) gives 350 / 700 = 0.5.
        long passed = System.currentTimeMillis() - drawStart;
        long currentLenght = passed % ANIMATION_LENGTH;
        float percents = ((float) (currentLenght * getTimeFactor())) / (ANIMATION_LENGTH * getTimeFactor());

        // Once more than 700 ms have passed, the remainder wraps to a value smaller than the
        // previous frame's fraction. That frame is drawn as complete instead, and this is the only
        // way percents reaches 1.
        if (prevPercents > percents) {
            percents = 1.f;
        }

        prevPercents = percents;

        // The filled disc is inset by 1.5 stroke widths, so its edge meets the inner edge of the
        // arcs stroked on rect below.
        RectF rectInner = new RectF(strokeWidth * 1.5f, strokeWidth * 1.5f,
            getWidth() - strokeWidth * 1.5f, getHeight() - strokeWidth * 1.5f);

        canvas.drawOval(rectInner, mCircleBgrPaint);

        // Arcs are stroked centred on this rect, which is inset by one stroke width, so their
        // outer half-stroke stays inside the view.
        RectF rect = new RectF(strokeWidth, strokeWidth,
            getWidth() - strokeWidth, getHeight() - strokeWidth);

        // Angles start at -90, the top, and Canvas sweeps positive angles clockwise. With the
        // default counterclockwise direction and progress 30, the right arc ends the cycle
        // sweeping 252 degrees clockwise and the left arc 108 degrees counterclockwise, meeting at
        // 162. Before that, both grow by the same interpolated fraction.
        float darkAngel = getAngel();
        darkAngel = darkAngel * interpolator.getInterpolation(percents);

        // The background arc covers the part beyond the right arc's current end, from darkAngel -
        // 90 round to the top. It is drawn first so the left arc paints over it.
        float bckg = 360 - darkAngel;
        canvas.drawArc(rect, darkAngel - 90, bckg, false, mBackgroundPiePaint);

        float sweepAngle = -getOppositeAngel();
        sweepAngle = sweepAngle * interpolator.getInterpolation(percents);
        canvas.drawArc(rect, -90, sweepAngle, false, mLeftPiePaint);
        canvas.drawArc(rect, -90, darkAngel, false, mRightPiePaint);

        // With zero progress, only one frame is drawn. Otherwise frames are requested until the
        // cycle completes, and then later redraws keep the completed frame until the next start.
        if (progress != 0) {
            if (percents == 1f) {
                drawStart = -1;
                prevPercents = 1f;
            } else {
                invalidate();
            }
        }
    }

    /**
     * Angle for the left arc; in both directions it adds up to 360 with getAngel. Clockwise gives
     * (100 - progress) * 3.6 and counterclockwise gives progress * 3.6, e.g. 108 for progress 30.
     */
    private float getOppositeAngel() {
        float angel;
        float angelPerPercent = 360f / 100f;
        switch (mProgressDirection) {
            case CLOCKWISE:
                angel = (100 - progress) * angelPerPercent;
                break;
            case COUNTERCLOCKWISE:
                angel = progress * angelPerPercent;
                break;
            default:
                throw new IllegalStateException("Unknown progress direction");
        }
        return angel;
    }

    /**
     * Angle for the right arc: progress * 3.6 clockwise and (100 - progress) * 3.6
     * counterclockwise. In counterclockwise mode, the left colour therefore marks the progress
     * share.
     */
    private float getAngel() {
        float angel;
        float angelPerPercent = 360f / 100f;
        switch (mProgressDirection) {
            case CLOCKWISE:
                angel = progress * angelPerPercent;
                break;
            case COUNTERCLOCKWISE:
                angel = (100 - progress) * angelPerPercent;
                break;
            default:
                throw new IllegalStateException("Unknown progress direction");
        }
        return angel;
    }

    private int getTimeFactor() {
        if (progress < 25) {
            return 1;
        }
        if (progress < 50) {
            return 2;
        }
        if (progress < 75) {
            return 3;
        }
        return 4;
    }

    /**
     * Resets timing so the next onDraw starts a new cycle from zero, makes the pending progress
     * current and requests that draw. Progress passed to setProgress is not drawn until this is
     * called.
     */
    public void startIndicatorAnimation() {
        drawStart = -1;
        prevPercents = 0;
        this.progress = mNewProgress;
        invalidate();
    }

    /**
     * Clamps to 0..100, so 150 stores 100 and -5 stores 0. It returns this so the call can be
     * chained into startIndicatorAnimation().
     */
    public DualAnimationCircleView setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        mNewProgress = progress;
        return this;
    }
}
