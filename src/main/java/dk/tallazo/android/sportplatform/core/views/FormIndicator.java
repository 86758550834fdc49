/*
 * Draws a circular progress ring with a centred label that, unless fixed text is set, counts up to
 * the progress value while the coloured arc sweeps from the top. The two-argument constructor
 * reads styled attributes into colours and sizes and prepares the paints. onDraw derives an
 * elapsed fraction from drawStart, passes it through the interpolator, and scales both the sweep
 * and the label by it. setProgress, setDashAt and setSubText only store values, so callers follow
 * them with startIndicatorAnimation, which resets the timing state and requests the first frame.
 */
package dk.tallazo.android.sportplatform.core.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import dk.tallazo.android.sportplatform.R;

/**
 * Shows progress circle and percent value
 */
public class FormIndicator extends View {

    int mainTextColor;
    int mainTextVOffset;
    int arcColor;
    int arcDefColor, bgrColor;
    int mainTextSize = -1;
    boolean showPercents = false;
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint bgrPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String mainText;
    private int progress;
    /**
     * Length of one animation pass in milliseconds; onDraw takes elapsed time modulo this value.
     */
    private long ANIMATION_LENGTH = 600;
    private String subText;
    /**
     * -1 means no pass is running; the next onDraw records the current time here.
     */
    private long drawStart = -1;
    /**
     * Fraction from the previous frame; a value below it shows that elapsed time wrapped past
     * ANIMATION_LENGTH.
     */
    private float prevPercents = 0;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Arc stroke width in pixels, set to 3dp by the attribute constructor and also used to inset
     * both ovals.
     */
    float strokeWidth = 1;
    /**
     * Marker position in the same 0-100 units as progress; zero or less draws no marker.
     */
    private int dash = 0;


    /**
     * Leaves the paints at their field defaults, since only the attribute constructor reads
     * styling and sets colours, sizes and strokes.
     */
    public FormIndicator(Context context) {
        super(context);
    }

    public FormIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The numeric indexes read below are positions within R.styleable.FormIndicator, so they
        // must match that attribute order.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FormIndicator, 0, 0);
        Resources r = this.getResources();
        try {
            // Fixed text is skipped in the layout editor, so the preview shows the counted number
            // instead.
            if (!isInEditMode())
                mainText = a.getNonResourceString(3);
            // Falls back to 20dp converted to pixels when the attribute is absent.
            mainTextSize = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics()));
            mainTextVOffset = a.getDimensionPixelSize(1, 0);
            mainTextColor = a.getColor(2, getResources().getColor(R.color.text_main_1));
            arcColor = a.getColor(5, getResources().getColor(R.color.att1));
            bgrColor = a.getColor(6, getResources().getColor(R.color.bgr_form_indicator));
            arcDefColor = a.getColor(4, Color.GRAY);
            showPercents = a.getBoolean(7, false);
        } finally {
            // Recycling returns the array to the pool, so it runs only after every read, even if
            // one of them throws.
            if (a != null)
                a.recycle();
        }
        interpolator = new AccelerateDecelerateInterpolator();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, r.getDisplayMetrics());

        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setColor(mainTextColor);
        textPaint.setTextSize(mainTextSize);

        subTextPaint.setTextAlign(Align.CENTER);
        subTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        subTextPaint.setColor(getResources().getColor(R.color.text_secondary_1));
        // The sub text size is a fixed 10sp; no attribute changes it.
        float fs = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, r.getDisplayMetrics());
        subTextPaint.setTextSize(fs);

        mPiePaint.setColor(arcColor);
        mPiePaint.setStrokeWidth(strokeWidth);
        mPiePaint.setStyle(Style.STROKE);

        bgrPaint.setColor(bgrColor);
        bgrPaint.setStyle(Style.FILL);

        dashPaint.setColor(Color.WHITE);
        // The marker stroke is 4dp, wider than the 3dp arc, so it cuts visibly across the ring.
        dashPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics()));
        dashPaint.setStyle(Style.STROKE);

    }

    /**
     * Like the one-argument constructor, this does not read attributes or configure the paints.
     */
    public FormIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawStart == -1) {
            drawStart = System.currentTimeMillis();
        }
        // Both sides carry getTimeFactor, so the fraction equals elapsed modulo ANIMATION_LENGTH
        // over ANIMATION_LENGTH, in [0, 1); 300 ms in with factor 2 gives 600/1200 = 0.5.
        float percents = (float) ((System.currentTimeMillis() - drawStart) % ANIMATION_LENGTH * (getTimeFactor())) / (float) (ANIMATION_LENGTH * (getTimeFactor()));


        // A fraction below the last frame's means time wrapped, e.g. 0.98 followed by 10/600, so
        // this frame is pinned to 1.0 and the pass ends.
        if (prevPercents > percents) {
            percents = 1.00f;
        }
        prevPercents = percents;

        // The fill is inset by 1.5 strokes so it stops at the inner edge of the ring, whose stroke
        // is centred on the rect inset by one stroke.
        RectF rectF1 = new RectF(strokeWidth * 1.5f, strokeWidth * 1.5f, getWidth() - strokeWidth * 1.5f, getHeight() - strokeWidth * 1.5f);
        canvas.drawOval(rectF1, bgrPaint);

        RectF rect = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);

        int xPos = (getWidth() / 2);
        // Subtracting half of descent plus the negative ascent centres the glyphs on mid height;
        // mainTextVOffset then shifts them.
        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)) + mainTextVOffset;

        String label;
        if (mainText != null) {
            label = mainText;
        } else {
            // Counts up with the animation; progress 40 at fraction 0.5 shows 20, or 20% with
            // showPercents.
            label = Math.round(progress * percents) + (showPercents ? "%" : "");
        }

        canvas.drawText(label, xPos, yPos, textPaint);

        if (subText != null) {
            xPos = (getWidth() / 2);
            // Integer arithmetic puts the sub text's centre at three quarters of the height.
            yPos = (int) (canvas.getHeight() / 4 * 3 - ((subTextPaint.descent() + subTextPaint.ascent()) / 2));
            canvas.drawText(subText, xPos, yPos, subTextPaint);
        }


        // Sweep in degrees; progress 40 ends at 144.
        float arcLength = getAngel() * interpolator.getInterpolation(percents);
        // The shared paint first draws the remainder in arcDefColor, starting where the filled
        // sweep ends; 144 degrees gives a grey arc from 54 sweeping 216. The colour must be
        // switched back before the filled arc is drawn.
        mPiePaint.setColor(arcDefColor);
        canvas.drawArc(rect, arcLength - 90, 360 - arcLength, false, mPiePaint);
        mPiePaint.setColor(arcColor);

        // -90 degrees is twelve o'clock, so the filled arc grows clockwise from the top.
        canvas.drawArc(rect, -90, arcLength, false, mPiePaint);
        // A 5 degree arc starting 2.5 degrees early is centred on the marker angle and moves with
        // the same interpolation; dash 50 ends centred at 90 degrees, the bottom.
        if (dash > 0)
            canvas.drawArc(rect, (dash * 3.6f * interpolator.getInterpolation(percents)) - 90 - 2.5f, 5, false, dashPaint);

        // A zero progress never schedules another frame. Otherwise frames repeat until percents
        // hits 1.0, then later redraws keep the completed frame until the next start.
        if (progress != 0)
            if (percents == 1.0) {
                drawStart = -1;
                prevPercents = 1f;
            } else
                invalidate();


    }

    /**
     * Maps progress 0-100 onto 0-360 degrees.
     */
    public float getAngel() {
        return progress * 3.6f;
    }

    /**
     * Buckets progress into 1 to 4, e.g. 60 gives 3.
     */
    public int getTimeFactor() {
        return (progress < 25) ? 1 : (progress < 50) ? 2 : (progress < 75) ? 3 : 4;
    }

    /**
     * Clearing prevPercents lets a new pass run; left at 1 from the last pass, the next frame
     * would be pinned straight to the end.
     */
    public void startIndicatorAnimation() {
        drawStart = -1;
        prevPercents = 0;
        invalidate();
    }

    /**
     * Stores the value without redrawing; 100 maps to a full circle.
     */
    public FormIndicator setProgress(int progress) {

        this.progress = progress;
        return this;
    }

    public String getSubText() {
        return subText;
    }

    /**
     * Takes effect on the next draw; null omits the second line.
     */
    public void setSubText(String subText) {
        this.subText = subText;
    }

    /**
     * Returns this so calls can be chained with setProgress.
     */
    public FormIndicator setDashAt(int dash) {
        this.dash = dash;
        return this;
    }
}
