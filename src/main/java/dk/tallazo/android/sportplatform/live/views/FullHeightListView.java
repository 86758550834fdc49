/*
 * Switches between normal ListView measuring and measuring to the height of all rows, through the
 * expanded flag that onMeasure reads.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that, while expanded, measures itself tall enough for all its rows, so it can sit
 * inside a scrolling parent. Not expanded, it behaves as a plain ListView.
 */
public class FullHeightListView extends ListView {

    /**
     * Expanded by default, so a list placed in a layout is full height unless told otherwise.
     */
    private boolean expanded = true;

    public FullHeightListView(Context context) {
        super(context);
    }

    public FullHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Only a real change triggers a new layout pass.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size a MeasureSpec can carry makes the ListView measure every row.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
            // With AT_MOST and that size the list can grow to its full content height, while the
            // width spec is passed on unchanged.
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
