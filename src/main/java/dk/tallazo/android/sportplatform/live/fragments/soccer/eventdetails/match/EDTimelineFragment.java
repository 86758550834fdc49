/*
 * Match details section that shows the event timeline. The view is inflated and the section marked
 * empty when its layout is built. The loaded event is then passed to TimelineView, and the section
 * is shown. Each later event update redraws the timeline from the updated event.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.views.TimelineView;

public class EDTimelineFragment extends EventSectionFragment
{
    private TimelineView timelineView;

    @Override
    protected void onSectionLayoutCreated (SectionLayout layout)
    {
        super.onSectionLayoutCreated(layout);

        layout.setTitleText(R.string.label_timeline);

        final View contentView = layout.inflateBodyView(R.layout.fragment__live_timeline);
        timelineView = (TimelineView) contentView.findViewById(R.id.timeline);

        // Stays empty until onEventLoaded supplies an event.
        notifyEmpty();
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        timelineView.updateWithEvent(e);

        // Called after the first draw only; onEventUpdated redraws without changing the shown
        // state.
        notifyShowed();
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);

        timelineView.updateWithEvent(e);
    }
}
