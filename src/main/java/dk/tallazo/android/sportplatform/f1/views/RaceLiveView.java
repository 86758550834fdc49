/*
 * Keeps a TextView label centred above the current lap of a RaceLiveGridView, with both found
 * among this layout's inflated children. Lap updates are forwarded to the grid. The grid calls
 * back through RaceLiveViewChangesInterface when its size or spacing changes, and every path ends
 * in the overridden invalidate, which sets the label text and moves the label horizontally.
 */
package dk.tallazo.android.sportplatform.f1.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class RaceLiveView extends RelativeLayout {

    //========================      VARIABLES       ============
    private RaceLiveGridView gridView;
    /**
     * Kept alongside the grid's own copy because invalidate needs it to place the label.
     */
    private int lapCurrent = 0;

    /**
     * Both callbacks go to invalidate, so the label follows the grid when its width or spacing
     * changes.
     */
    private RaceLiveViewChangesInterface raceLiveViewChangesInterface = new RaceLiveViewChangesInterface() {
        @Override
        public void onSizeChanged() {
            invalidate();
        }

        @Override
        public void onGridXSpaceChanged() {
            invalidate();
        }
    };
    private TextView viewCurrentPoint;

    //========================      CONSTRUCTOR      ============

    public RaceLiveView(Context context) {
        super(context);
    }

    public RaceLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaceLiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //========================      PUBLIC      ============

    public void updateMaxLap(int lapMax) {
        gridView.updateMaxLap(lapMax);
    }

    public void updateCurrentLap(int lapCurrent) {
        this.lapCurrent = lapCurrent;
        gridView.updateCurrentLap(lapCurrent);
        invalidate();
    }

    //========================      LIFECYCLE      ============


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up only here, so this view must be inflated from a layout
        // containing these ids before any update or invalidate call.
        viewCurrentPoint = (TextView) findViewById(R.id.current);
        gridView = (RaceLiveGridView) findViewById(R.id.raceLiveGridView);
        gridView.setRaceLiveViewChangesInterface(raceLiveViewChangesInterface);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Centres the label on the lap's tick. For example, padding 10, lap 12, spacing 10 and
        // label width 20 give 10 + 120 − 11 = 119.
        float currentX = gridView.getPaddingLeft() + (lapCurrent * gridView.getGridXSpace()) - ((viewCurrentPoint.getMeasuredWidth() / 2) + 1);
        viewCurrentPoint.setText(String.valueOf(lapCurrent));
        viewCurrentPoint.setX(currentX);
    }

    //========================INTERFACES========================

    public interface RaceLiveViewChangesInterface {
        void onSizeChanged();

        void onGridXSpaceChanged();
    }
}
