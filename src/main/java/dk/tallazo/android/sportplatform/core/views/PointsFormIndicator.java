/*
 * Draws a ring whose arc sweeps to a points total's share of its maximum, with an animated points
 * count, a smaller "/max" figure beside it and a label underneath. setProgress stores the points
 * and max and turns their ratio into a whole percentage, which sets the sweep angle.
 * startIndicatorAnimation resets the timing state so onDraw replays a pass, requesting frames
 * until the elapsed fraction reaches 1. The arc colour is chosen again on every frame from the
 * current sweep, so it can change mid-animation once the arc passes half a circle.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import dk.tallazo.android.sportplatform.R;

public class PointsFormIndicator extends View {
    private int progress;
    /**
     * One pass in milliseconds; onDraw takes elapsed time modulo this value as the fraction.
     */
    private long animationLength = 600;
    /**
     * -1 marks that no pass is running; the next frame records the start time here.
     */
    private long drawStart = -1;
    /**
     * Fraction from the previous frame; a value below it shows that elapsed time wrapped past
     * animationLength.
     */
    private float prevPercents = 0;
    private int mPoints;
    private int mMax;
    private boolean animation = true;
    Paint bgrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint text1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint text2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint text3Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float secondaryFontSize;
    /**
     * Ring stroke width, 5dp in every constructor, also used as the inset of the ring's bounds so
     * the stroke stays inside the view.
     */
    float px = 1;
    /**
     * Gap in pixels between the points and the max figure, and between the figures and the label.
     */
    float textMargin = 1;

    String textLabel;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public boolean home;

    /**
     * All three constructors perform the same setup; no attributes are read, so colours and sizes
     * come from resources only.
     */
    public PointsFormIndicator(Context context) {
        super(context);
        Resources res = getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());

        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());

        textLabel = getContext().getString(R.string.points);
        bgrPaint.setColor(getResources().getColor(R.color.bgr_power_circles));
        bgrPaint.setStyle(Paint.Style.FILL);
        secondaryFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());

        text1Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text1Paint.setColor(getResources().getColor(R.color.text_cell));

        text2Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text2Paint.setColor(getResources().getColor(R.color.text_cell));

        mPiePaint.setStyle(Style.STROKE);
        mPiePaint.setStrokeWidth(px);

        text3Paint.setTextSize(secondaryFontSize);
        text3Paint.setTextAlign(Align.CENTER);
        text3Paint.setColor(getResources().getColor(R.color.current_form_indicator_label));
    }

    public PointsFormIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());

        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());

        textLabel = getContext().getString(R.string.points);
        bgrPaint.setColor(getResources().getColor(R.color.bgr_power_circles));
        bgrPaint.setStyle(Paint.Style.FILL);
        secondaryFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());

        text1Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text1Paint.setColor(getResources().getColor(R.color.text_cell));

        text2Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text2Paint.setColor(getResources().getColor(R.color.text_cell));

        mPiePaint.setStyle(Style.STROKE);
        mPiePaint.setStrokeWidth(px);

        text3Paint.setTextSize(secondaryFontSize);
        text3Paint.setTextAlign(Align.CENTER);
        text3Paint.setColor(getResources().getColor(R.color.current_form_indicator_label));
    }

    public PointsFormIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());

        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, res.getDisplayMetrics());

        textLabel = getContext().getString(R.string.points);
        bgrPaint.setColor(getResources().getColor(R.color.bgr_power_circles));
        bgrPaint.setStyle(Paint.Style.FILL);
        secondaryFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());

        text1Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text1Paint.setColor(getResources().getColor(R.color.text_cell));

        text2Paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        text2Paint.setColor(getResources().getColor(R.color.text_cell));

        mPiePaint.setStyle(Style.STROKE);
        mPiePaint.setStrokeWidth(px);

        text3Paint.setTextSize(secondaryFontSize);
        text3Paint.setTextAlign(Align.CENTER);
        text3Paint.setColor(getResources().getColor(R.color.current_form_indicator_label));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while progress is 0, that is before setProgress is called or when the
        // ratio truncates to 0, e.g. 1 of 200 points.
        if (progress != 0) {
            if (drawStart == -1) {
                drawStart = System.currentTimeMillis();
            }

            // Both sides carry getTimeFactor, so the fraction is elapsed modulo 600 over 600; 450
            // ms in gives 0.75.
            float percents = (float) ((System.currentTimeMillis() - drawStart) % animationLength * (getTimeFactor())) / (float) (animationLength * (getTimeFactor()));

            // A drop below the last frame's fraction means time wrapped, so this frame is pinned
            // to 1.0 and the pass ends.
            if (prevPercents > percents) {
                percents = 1.00f;
            }
            prevPercents = percents;

            RectF rectF = new RectF(px, px, getWidth() - px, getHeight() - px);

            // The full ring track is drawn first with the shared paint, which is recoloured for
            // the arc afterwards.
            mPiePaint.setColor(getResources().getColor(R.color.current_form_indicator_bgr));
            canvas.drawOval(rectF, mPiePaint);

            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;

            // Counts up with the animation; 12 points at fraction 0.5 shows 6.
            String text1 = String.valueOf(Math.round(mPoints * percents));
            Rect bounds1 = new Rect();
            // Font sizes follow the canvas width: a 300 px view gives 100 px points and 50 px for
            // the max figure.
            text1Paint.setTextSize(canvas.getWidth() / 3);
            text1Paint.getTextBounds(text1, 0, text1.length(), bounds1);

            Rect bounds2 = new Rect();
            String text2 = "/" + mMax;
            text2Paint.setTextSize(canvas.getWidth() / 6);
            text2Paint.getTextBounds(text2, 0, text2.length(), bounds2);

            // Combined width of both figures plus the gap, used to centre the pair horizontally.
            int gwidth = bounds1.width() + bounds2.width() + (int) textMargin;

            // The paints keep the default left alignment, so x is each figure's left edge and the
            // max figure starts right after the points' measured width. Both baselines sit on the
            // vertical centre, which leaves room for the label below.
            canvas.drawText(text1, centerX - gwidth / 2 - textMargin / 2, centerY, text1Paint);
            canvas.drawText(text2, centerX - gwidth / 2 + bounds1.width(), centerY, text2Paint);

            // The label baseline sits one secondary font size plus the margin below centre,
            // centred horizontally by text3Paint.
            canvas.drawText(textLabel, centerX, centerY + secondaryFontSize + textMargin, text3Paint);

            // The colour follows the current sweep, not the final one: progress 60 ends at 216
            // degrees and switches colour once the interpolated sweep passes 180.
            setColorDependOnValue(mPiePaint, getAngel() * interpolator.getInterpolation(percents));
            mPiePaint.setStrokeWidth(px);
            mPiePaint.setStyle(Style.STROKE);

            float arcLength = getAngel() * interpolator.getInterpolation(percents);
            // -90 degrees is the top, so the arc grows clockwise from there.
            canvas.drawArc(rectF, -90, arcLength, false, mPiePaint);

            // Animation stops at exactly 1.0. Otherwise another frame is requested; later redraws
            // keep the completed frame until the next start.
            if (percents == 1.0) {
                drawStart = -1;
                prevPercents = 1f;
            } else {
                invalidate();
            }
        }

    }

    /**
     * More than half a circle uses current_form_indicator_1; 180 degrees or less uses
     * current_form_indicator_2.
     */
    public void setColorDependOnValue(Paint paint, float angel) {
        if (angel > 180)
            paint.setColor(getResources().getColor(R.color.current_form_indicator_1));
        else
            paint.setColor(getResources().getColor(R.color.current_form_indicator_2));


    }

    /**
     * Takes effect on the next draw; no redraw is requested.
     */
    public void setTextLabel(String label) {
        this.textLabel = label;
    }

    /**
     * Maps the 0-100 percentage onto 0-360 degrees.
     */
    public float getAngel() {
        return progress * 3.6f;
    }

    /**
     * Buckets progress into 1 to 4, e.g. 35 gives 2.
     */
    public int getTimeFactor() {
        return (progress < 25) ? 1 : (progress < 50) ? 2 : (progress < 75) ? 3 : 4;
    }

    public void startIndicatorAnimation() {
        // animation is only set here; onDraw does not read it.
        animation = true;
        // Resetting both values lets the new pass start from zero instead of being pinned to 1 by
        // the last pass.
        drawStart = -1;
        prevPercents = 0;
        invalidate();
    }

    /**
     * Truncates value over max to a whole percentage, e.g. 7 of 20 gives 35; nothing is redrawn
     * until startIndicatorAnimation or another invalidation.
     */
    public PointsFormIndicator setProgress(int value, int max) {
        mMax = max;
        mPoints = value;
        // A value of 0 maps to 1 so onDraw still draws the ring, a 3.6 degree arc and a count of
        // 0.
        if (value != 0)
            progress = (int) (((float) value / (float) max) * 100);
        else
            progress = 1;
        return this;
    }

    public void setHome(boolean home) {
        this.home = home;
    }
}
