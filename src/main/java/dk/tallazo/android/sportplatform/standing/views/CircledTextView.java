/*
 * Draws an optional filled, anti-aliased circle centred in the view, then paints the normal text
 * over it. drawCircle sets the colour and always redraws. unDrawCircle redraws only when a circle
 * was showing.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can draw a filled circle behind its text, e.g. a rank coloured by its rank type.
 */
public class CircledTextView extends TextView {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsCircleDrawn;

    public CircledTextView(Context context) {
        super(context);
        init();
    }

    public CircledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    public void drawCircle(final int color) {
        mCirclePaint.setColor(color);
        // The flag is read in onDraw. invalidate asks for a redraw so the circle appears on the
        // next frame.
        mIsCircleDrawn = true;
        invalidate();
    }

    public void unDrawCircle() {
        if (mIsCircleDrawn) {
            mIsCircleDrawn = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsCircleDrawn) {
            // For an 80x40 view the centre is (40, 20) and the radius is 20, so the circle touches
            // the top and bottom edges.
            final float cx = getWidth() / 2f;
            final float cy = getHeight() / 2f;
            // The circle fits the smaller side, so it stays round in a wide cell.
            final float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(cx, cy, radius, mCirclePaint);
        }
        // The text is drawn after the circle so it lies on top; in the other order the circle
        // would hide it.
        super.onDraw(canvas);
    }
}
