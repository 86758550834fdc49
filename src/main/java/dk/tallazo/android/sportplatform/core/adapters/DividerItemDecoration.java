/*
 * Item decoration that leaves a gap after every item except the last and paints the divider
 * drawable into it. getItemOffsets makes the gap and onDraw fills it. Both key on the adapter
 * position, so they agree on which items get a divider.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws divider, size pixels thick, between the rows of a list (orientation
 * LinearLayout.VERTICAL) or between its columns (LinearLayout.HORIZONTAL). No divider after the
 * last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;
    private final int mSize;

    public DividerItemDecoration(int orientation, Drawable divider, int size) {
        mOrientation = orientation;
        mDivider = divider;
        mSize = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a gap and position 4 gets none. A view being removed
        // has no position and also gets none.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= last) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation is added so that dividers follow rows while they animate.
            final int tx = Math.round(child.getTranslationX());
            final int ty = Math.round(child.getTranslationY());
            if (mOrientation == LinearLayout.VERTICAL) {
                final int top = child.getBottom() + params.bottomMargin + ty;
                // Spans the list's width inside its padding, starting just below the child's
                // bottom margin.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                final int left = child.getRight() + params.rightMargin + tx;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
