/*
 * Hockey timeline section that hands every event it receives, the first and each later one, to the
 * timeline view. Both hooks from the base class lead to one method, which defers the redraw
 * through the view's message queue.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.hockey.views.HockeyTimeLineView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

/**
 * Hockey timeline section: the three periods with the event's goals, cards and substitutions,
 * redrawn on every update.
 */
public class EDHockeyTimeLineFragment extends EDBaseFragment {
    private HockeyTimeLineView timeLineView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__hockey__timeline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, before the base class subscribes in onActivityCreated, so the view exists when
        // the first event comes.
        timeLineView = (HockeyTimeLineView) view.findViewById(R.id.timeline);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        updateTimeLine(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        // Each update redraws the whole timeline from the full event, so the kind of change is not
        // used.
        updateTimeLine(e);
    }

    private void updateTimeLine(final Event e) {
        // The view places the incident icons against its current height, so the update waits
        // until the view has been laid out.
        timeLineView.post(new Runnable() {
            @Override
            public void run() {
                // If several events arrive before layout, each posted task runs in turn and the
                // last event drawn is what stays.
                timeLineView.updateWithEvent(e);
            }
        });
    }
}
