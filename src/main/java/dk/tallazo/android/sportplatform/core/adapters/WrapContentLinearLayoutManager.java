/*
 * LinearLayoutManager, vertical by default, that reports auto-measure as enabled so the
 * RecyclerView sizes itself from its laid-out children.
 */
package dk.tallazo.android.sportplatform.core.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical linear layout whose RecyclerView can wrap its content, for lists placed inside
 * scrolling parents.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * With auto-measure on, RecyclerView lets the layout manager measure its children, so a
     * wrap_content height follows the items.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
