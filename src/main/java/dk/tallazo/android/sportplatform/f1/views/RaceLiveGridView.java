/*
 * Draws a horizontal lap axis for a race: a grey line across the middle of the padded content
 * area, tick marks with lap numbers at every fifth lap and at the last lap, a full-height marker
 * at the current lap, and a coloured stroke from the start up to that lap. Styling and the
 * starting lap values come from XML attributes, read once in the constructor and turned into
 * Paints by initPaints. The spacing between laps, gridXSpace, is the content width divided by
 * lapMax. onSizeChanged and updateMaxLap recompute it and report through the registered
 * RaceLiveViewChangesInterface, so a parent can move anything that is aligned to the laps.
 */
package dk.tallazo.android.sportplatform.f1.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import dk.tallazo.android.sportplatform.R;

public class RaceLiveGridView extends View {

    //========================      VARIABLES       ============

    private int mWidth;
    /**
     * Together with mWidth, this is the content size: the view size minus padding. Both stay 0
     * until the first onSizeChanged.
     */
    private int mHeight;
    private Paint paintGridX;
    private Paint paintGridXComplete;
    private Paint paintGridY;
    private Paint paintGridYGroup;
    private Paint paintGridYComplete;
    private Paint paintText;
    private Paint paintTextBorder;
    private Paint paintTextComplete;
    /**
     * Notified when the size or the lap spacing changes. It may stay null, and every call site
     * checks for that.
     */
    private RaceLiveView.RaceLiveViewChangesInterface raceLiveViewChangesInterface;

    /**
     * Horizontal pixels per lap. It is 0 until a width is known, so a draw before layout puts
     * every tick at the left edge.
     */
    private float gridXSpace = 0;
    private int gridXStrokeWidth = 4;
    private int gridXColor = Color.GRAY;
    private int gridXCompleteStrokeWidth = 4;
    private int gridXCompleteColor = Color.RED;

    private int gridYHeight = 30;
    private int gridYStrokeWidth = 1;
    private int gridYColor = Color.GRAY;
    private int gridYGroupHeight = 30;
    private int gridYGroupStrokeWidth = 1;
    private int gridYGroupColor = Color.GRAY;
    private int gridYCompleteHeight = 30;
    private int gridYCompleteStrokeWidth = 4;
    private int gridYCompleteColor = Color.RED;

    private int labelTextSize = 16;
    private int labelTextCompleteSize = 16;

    /**
     * lapCurrent may be any int. The full-height marker appears only when it falls within
     * 0..lapMax, while the progress stroke is drawn for any value.
     */
    private int lapCurrent = 0;
    /**
     * lapMax divides the width and bounds the tick loop. lapMin is used only as lapMax's fallback
     * when the attribute is absent.
     */
    private int lapMax = 1;
    private int lapMin = 1;

    //========================      CONSTRUCTOR      ============
    public RaceLiveGridView(Context context) {
        // Delegates to the two-argument constructor with no attribute set.
        this(context, null);
    }

    public RaceLiveGridView(Context context, AttributeSet attrs, int defStyle) {
        // The defStyle argument is dropped, so styling comes only from attrs and the theme.
        this(context, attrs);
    }

    public RaceLiveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each lookup falls back to the field's current value, so the declared initializers act as
        // defaults.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RaceLiveGridView, 0, 0);
        try {
            gridXStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridXStrokeWidth_RaceLiveGridView, gridXStrokeWidth);
            gridXColor = obtainStyledAttributes.getColor(R.styleable.RaceLiveGridView_gridXColor_RaceLiveGridView, gridXColor);
            gridXCompleteStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridXCompleteStrokeWidth_RaceLiveGridView, gridXCompleteStrokeWidth);
            gridXCompleteColor = obtainStyledAttributes.getColor(R.styleable.RaceLiveGridView_gridXCompleteColor_RaceLiveGridView, gridXCompleteColor);
            gridYHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridYHeight_RaceLiveGridView, gridYHeight);
            gridYStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridYStrokeWidth_RaceLiveGridView, gridYStrokeWidth);
            gridYColor = obtainStyledAttributes.getColor(R.styleable.RaceLiveGridView_gridYColor_RaceLiveGridView, gridYColor);
            // A missing group height falls back to gridYHeight as just read, not to the group
            // field's own initializer.
            gridYGroupHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridYGroupHeight_RaceLiveGridView, gridYHeight);
            gridYGroupStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridYGroupStrokeWidth_RaceLiveGridView, gridYGroupStrokeWidth);
            gridYGroupColor = obtainStyledAttributes.getColor(R.styleable.RaceLiveGridView_gridYGroupColor_RaceLiveGridView, gridYGroupColor);
            // Like the group height, a missing complete height falls back to the gridYHeight value
            // just read.
            gridYCompleteHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridYCompleteHeight_RaceLiveGridView, gridYHeight);
            gridYCompleteStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_gridYCompleteStrokeWidth_RaceLiveGridView, gridYCompleteStrokeWidth);
            gridYCompleteColor = obtainStyledAttributes.getColor(R.styleable.RaceLiveGridView_gridYCompleteColor_RaceLiveGridView, gridYCompleteColor);
            labelTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_labelTextSize_RaceLiveGridView, labelTextSize);
            labelTextCompleteSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.RaceLiveGridView_labelTextCompleteSize_RaceLiveGridView, labelTextCompleteSize);

            // lap
            lapMax = obtainStyledAttributes.getInt(R.styleable.RaceLiveGridView_lapMax_RaceLiveGridView, lapMin);
            // lapMax above defaults to lapMin (1) when unset. lapCurrent defaults to 0, the left
            // end of the axis.
            lapCurrent = obtainStyledAttributes.getInt(R.styleable.RaceLiveGridView_lapCurrent_RaceLiveGridView, 0);
        } finally {
            if (obtainStyledAttributes != null) {
                // recycle hands the TypedArray back to the framework. The finally block makes sure
                // this happens even if a lookup throws.
                obtainStyledAttributes.recycle();
            }
        }
        // Paints are built only here, once the attributes are known, so later changes to the
        // colour or width fields do not reach drawing.
        initPaints();
    }

    private void initPaints() {
        paintGridX = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridX.setColor(gridXColor);
        paintGridX.setStyle(Paint.Style.FILL);
        paintGridX.setStrokeWidth(gridXStrokeWidth);

        paintGridXComplete = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridXComplete.setColor(gridXCompleteColor);
        paintGridXComplete.setStyle(Paint.Style.FILL);
        paintGridXComplete.setStrokeWidth(gridXCompleteStrokeWidth);

        paintGridY = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridY.setColor(gridYColor);
        paintGridY.setStyle(Paint.Style.FILL);
        paintGridY.setStrokeWidth(gridYStrokeWidth);

        paintGridYGroup = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridYGroup.setColor(gridYGroupColor);
        paintGridYGroup.setStyle(Paint.Style.FILL);
        paintGridYGroup.setStrokeWidth(gridYGroupStrokeWidth);

        paintGridYComplete = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGridYComplete.setColor(gridYCompleteColor);
        paintGridYComplete.setStyle(Paint.Style.FILL);
        paintGridYComplete.setStrokeWidth(gridYCompleteStrokeWidth);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.BLACK);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(labelTextSize);

        paintTextComplete = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextComplete.setColor(Color.WHITE);
        paintTextComplete.setStyle(Paint.Style.FILL);
        paintTextComplete.setTextSize(labelTextCompleteSize);

        paintTextBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextBorder.setColor(Color.BLACK);
        paintTextBorder.setStyle(Paint.Style.STROKE);
    }

    //========================      PUBLIC      ============

    public void updateCurrentLap(int lap) {
        // Only redraws, because neither the spacing nor the measured size depends on the current
        // lap.
        this.lapCurrent = lap;
        invalidate();
    }

    public void updateMaxLap(int lap) {
        this.lapMax = lap;
        // Recomputes the spacing from the last content width: for example, 600 px over 60 laps
        // gives 10 px per lap. Before layout mWidth is 0, so the space stays 0 until
        // onSizeChanged.
        gridXSpace = (float) mWidth / lapMax;
        if (raceLiveViewChangesInterface != null) {
            // Lets the parent move lap-aligned content to the new spacing.
            raceLiveViewChangesInterface.onGridXSpaceChanged();
        }
        invalidate();
    }


    //========================      LIFECYCLE      ============


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is one tick stroke per lap plus the truncated spacing between ticks. On
        // the first pass gridXSpace is 0, so with the defaults (stroke 1, lapMax 1) this gives 1
        // px.
        int preferredWidth = (gridYStrokeWidth) * lapMax + ((int) gridXSpace * (lapMax - 1));
        // This is 0 only when the stroke width or lapMax is 0, and then the suggested minimum
        // takes over.
        if (preferredWidth == 0) {
            preferredWidth = getSuggestedMinimumWidth();
        }
        int width = resolveSizeAndState(preferredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec, 1);

        // Leaves room for the ticks plus one label line above and one below: 30 + 2 × 16 = 62 px
        // with the defaults.
        int preferredHeight = gridYHeight + (labelTextSize * 2);
        if (preferredHeight == 0) {
            preferredHeight = getSuggestedMinimumHeight();
        }
        int height = resolveSizeAndState(preferredHeight + getPaddingBottom() + getPaddingTop(), heightMeasureSpec, 0);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Padding is removed here so onDraw can work in content coordinates that start at the
        // padded left and top.
        mWidth = w - (getPaddingLeft() + getPaddingRight());
        mHeight = h - (getPaddingBottom() + getPaddingTop());

        // Spreads lapMax intervals over the width, so tick lapMax lands exactly on the right edge
        // of the content area.
        gridXSpace = (float) mWidth / lapMax;

        // Lets the parent re-place its lap label after a resize.
        if (raceLiveViewChangesInterface != null) {
            raceLiveViewChangesInterface.onSizeChanged();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + mWidth;
        int bottom = top + mHeight;

        // Uses integer division of mHeight. The axis and all tick extents are centred on this y.
        float middleOfView = top + (mHeight / 2);
        // The grey axis is drawn first so that the progress stroke, drawn last, covers it.
        canvas.drawLine(left, middleOfView, right, middleOfView, paintGridX);

        float gridYTop = middleOfView - (gridYHeight / 2);
        float gridYBottom = middleOfView + (gridYHeight / 2);

        float gridYGroupTop = middleOfView - (gridYGroupHeight / 2);
        float gridYGroupBottom = middleOfView + (gridYGroupHeight / 2);

        float gridYCompleteTop = middleOfView - (gridYCompleteHeight / 2);
        float gridYCompleteBottom = middleOfView + (gridYCompleteHeight / 2);

        // Remembers whether the previous labelled tick was a multiple of 10, whose label sits
        // above. This is used to place the final label.
        boolean isEvenLine = true;


        // The bound is inclusive, giving lapMax + 1 positions: lap 0 at the left edge and lapMax
        // at the right.
        for (int i = 0; i <= lapMax; i++) {
            float x = left + i * gridXSpace;
            // Labels and group ticks appear at every fifth lap and at the last lap, even when the
            // last lap is not a multiple of 5.
            if (i % 5 == 0 || i == lapMax) {
                float xName = x;
                float textWidth = paintText.measureText(String.valueOf(i));
                float textHeight = paintText.getTextSize();
                // Centres the label horizontally on the tick.
                xName = (xName - (textWidth / 2));

                boolean isCurrentEvenLine = i % 10 == 0;

                // labels alternate above and below the line; the last one goes opposite to the previous label
                float yName;
                if (i == lapMax) {
                    // With lapMax 57, the previous labelled tick 55 was below, so 57 goes above.
                    // An above label has its baseline 5 px over the tick top, and a below label is
                    // offset by the text size so the glyphs clear the tick bottom.
                    yName = isEvenLine ? gridYBottom + textHeight : gridYTop - 5;
                } else {
                    // Multiples of 10 go above and the other multiples of 5 go below.
                    yName = isCurrentEvenLine ? gridYTop - 5 : gridYBottom + textHeight;
                }


                isEvenLine = isCurrentEvenLine;

                canvas.drawText(String.valueOf(i), xName, yName, paintText);

                canvas.drawLine(x, gridYGroupTop, x, gridYGroupBottom, paintGridYGroup);
            }

            if (i == lapCurrent) {
                // The current-lap marker spans the whole measured height, ignoring padding.
                canvas.drawLine(x, 0, x, getMeasuredHeight(), paintGridYComplete);
            }
        }

        // lapCurrent is not clamped here, so the stroke length follows it directly.
        float currentX = left + lapCurrent * gridXSpace;
        canvas.drawLine(left, middleOfView, currentX, middleOfView, paintGridXComplete);

        super.onDraw(canvas);
    }

    //========================GETTERS and SETTERS========================

    public float getGridXSpace() {
        // RaceLiveView reads this to place its current-lap label in step with these ticks.
        return gridXSpace;
    }

    public RaceLiveView.RaceLiveViewChangesInterface getRaceLiveViewChangesInterface() {
        return raceLiveViewChangesInterface;
    }

    public void setRaceLiveViewChangesInterface(RaceLiveView.RaceLiveViewChangesInterface raceLiveViewChangesInterface) {
        // Only one listener is held, and setting another replaces it.
        this.raceLiveViewChangesInterface = raceLiveViewChangesInterface;
    }
}
