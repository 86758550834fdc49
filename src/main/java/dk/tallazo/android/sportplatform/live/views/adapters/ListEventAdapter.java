/*
 * Lists events, with each row an EventListItemView that opens the event's details screen when
 * tapped. Rows are recycled, refreshed with the current event and given a new click listener on
 * every bind.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.live.views.EventListItemView;

import java.util.List;

public class ListEventAdapter extends ArrayAdapter<Event> {
    public ListEventAdapter(Context context, List<Event> eventViewBoList) {
        // Resource id 0 is passed because getView builds rows itself instead of using
        // ArrayAdapter's default inflation.
        super(context, 0, eventViewBoList);
    }

    public ListEventAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Event item = getItem(position);

        if (convertView == null) {
            convertView = EventListItemView.createView(parent.getContext());
        }

        ((EventListItemView) convertView).updateView(item);

        // The listener is replaced on every bind, so a recycled row captures the event it now
        // shows rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SportType sportId = SportType.fromInt(item.getSportId());
                // On tablets a tennis row does nothing when tapped. Other sports, and tennis on
                // phones, start the details activity with the sport type and the event id.
                if(sportId == SportType.TENNIS && v.getResources().getBoolean(R.bool.tablet)) {
                    return;
                }
                getContext()
                        .startActivity(EventDetailsActivity.newIntentToStart(getContext(), sportId, item.getEventId()));
            }
        });

        return convertView;
    }
}
