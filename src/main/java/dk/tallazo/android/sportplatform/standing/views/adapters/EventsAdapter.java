/*
 * Shows events as EventItemView rows and opens the event details screen when a row is tapped. Rows
 * are built in code for each position, never inflated from a layout resource.
 */
package dk.tallazo.android.sportplatform.standing.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.standing.views.EventItemView;

public class EventsAdapter extends ArrayAdapter<Event> {

    public EventsAdapter(final Context context) {
        // Resource id 0 is passed because getView builds its own rows and never inflates one.
        super(context, 0);
    }

    @Override
    public View getView(final int i, final View view, final ViewGroup viewGroup) {
        final EventItemView v = new EventItemView(getContext());
        final Event event = getItem(i);

        v.update(event);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final SportType sport = SportType.fromInt(event.getSportId());
                // Details open for every sport except tennis on a device whose tablet flag is
                // true; there a tap does nothing in this handler.
                if (sport != SportType.TENNIS || !getContext().getResources().getBoolean(R.bool.tablet)) {
                    getContext().startActivity(EventDetailsActivity.newIntentToStart(getContext(), SportType.fromInt(event.getSportId()), event.getEventId()));
                }
            }
        });

        return v;
    }

}
