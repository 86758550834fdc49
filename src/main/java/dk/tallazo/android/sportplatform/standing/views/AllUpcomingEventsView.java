/*
 * Wraps one UpcomingEventsView in a ScrollView so a list of any length can scroll. Every
 * constructor builds that child through init. The title, click listener and event calls all pass
 * straight to the child.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import dk.tallazo.android.sportplatform.core.model.entities.Event;

import java.util.List;

/**
 * Scrollable list of all upcoming events: an UpcomingEventsView without a limit.
 */
public class AllUpcomingEventsView extends ScrollView {

    private UpcomingEventsView mEvents;

    public AllUpcomingEventsView(Context context) {
        super(context);
        init();
    }

    public AllUpcomingEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AllUpcomingEventsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mEvents = new UpcomingEventsView(getContext());
        // Passes -1 as the maximum, which the class comment reads as no limit.
        mEvents.setMaxEvents(-1);
        // A ScrollView holds a single child. WRAP_CONTENT height lets the child grow taller than
        // the view, which is what makes it scroll.
        addView(mEvents, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(final int resId) {
        mEvents.setTitle(resId);
    }

    public void setOnEventClickListener(final OnEventClickListener listener) {
        mEvents.setOnEventClickListener(listener);
    }

    public void update(final List<Event> events) {
        // The list goes to the child's addEvents unchanged; that method decides whether earlier
        // events stay.
        mEvents.addEvents(events);
    }
}
