/*
 * A titled block that lists events through an inner adapter, shows at most a capped number of
 * rows, and reveals a button when more events exist than the cap. Every constructor inflates the
 * same layout into this frame and wires the list to the adapter, so the child views are ready as
 * soon as construction ends. addEvents hands the list to the adapter and refreshes it; the adapter
 * reads mMaxEvents on every getCount, so a later setMaxEvents takes effect on the next refresh.
 * Row clicks go to the optional event listener.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;

import java.util.ArrayList;
import java.util.List;

public class UpcomingEventsView extends FrameLayout {

    /**
     * Cap on shown rows; a value of -1 set through setMaxEvents means no cap.
     */
    public static final int DEFAULT_MAX_EVENTS = 3;

    private View mTitleLayout;
    private TextView mTitle;
    private Button mButton;
    private FullHeightListView mEvents;
    private InnerAdapter mAdapter;
    private int mMaxEvents = DEFAULT_MAX_EVENTS;

    private OnEventClickListener mOnEventClickListener;

    public UpcomingEventsView(Context context) {
        super(context);
        init();
    }

    public UpcomingEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpcomingEventsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAdapter = new InnerAdapter();

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view__standing__upcoming_events, this, true);

        mTitleLayout = findViewById(R.id.title_layout);
        mTitle       = (TextView) findViewById(R.id.title);
        // The title row stays hidden until setTitle receives non-empty text.
        mTitleLayout.setVisibility(GONE);
        mButton      = (Button) findViewById(R.id.button);
        mEvents      = (FullHeightListView) findViewById(R.id.events);
        mEvents.setAdapter(mAdapter);
    }

    public void addEvents(final List<Event> events) {
        mAdapter.setEvents(events);
        // Example: five events with the default cap of 3 show three rows and make the button
        // visible; with a cap of -1 all five show and the button is left as it was. This method
        // only ever switches the button to visible.
        if (events != null && events.size() > mMaxEvents && mMaxEvents != -1) {
            mButton.setVisibility(VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setTitle(final String title) {
        mTitle.setText(title);
        // Null or empty text hides the whole title row instead of showing a blank one.
        mTitleLayout.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setTitle(final int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setButtonClickListener(final View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void setOnEventClickListener(final OnEventClickListener listener) {
        mOnEventClickListener = listener;
    }

    public void setMaxEvents(final int max) {
        mMaxEvents = max;
        // Animated layout changes are kept only for caps up to the default of 3; larger caps drop
        // the transition.
        mEvents.setLayoutTransition(max > DEFAULT_MAX_EVENTS ? null : new LayoutTransition());
    }

    private class InnerAdapter extends BaseAdapter {

        private final List<Event> mEvents = new ArrayList<Event>();

        @Override
        public int getCount() {
            // Rows shown are the smaller of the stored event count and the cap, or every stored
            // event when the cap is -1.
            return mMaxEvents == -1                 ? mEvents.size() :
                   mEvents.size() > mMaxEvents   ? mMaxEvents : mEvents.size();
        }

        @Override
        public Object getItem(int i) {
            return mEvents.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids come from the event's hashCode.
            return mEvents.get(i).hashCode();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Builds a new row for every call rather than reusing the passed view; the click
            // handler captures this position's event.
            final EventItemView v = new EventItemView(getContext());
            final Event event     = mEvents.get(i);

            v.update(event);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mOnEventClickListener != null) {
                        mOnEventClickListener.onEventClicked(event);
                    }
                }
            });

            return v;
        }

        public void setEvents(final List<Event> events) {
            // Null or empty input leaves the previously stored events in place, so a refresh with
            // no events keeps showing the old ones.
            if (events == null || events.isEmpty()) {
                return;
            }

            mEvents.clear();
            mEvents.addAll(events);
        }

    }

}
