/*
 * Shows a match's incidents as one section of the event details screen: a scrollable incidents
 * strip, a one-line summary of the latest incident, and a button that opens the full soccer
 * translation view. The section starts empty when its layout is built and is marked shown once the
 * event loads. Both the first load and later updates redraw through updateUI. The strip's
 * animation restarts shortly after load and whenever a DETAILED screen state arrives on the bus,
 * and the strip is recycled in onStop and its refresh restarted in onStart.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation.EDTranslationFragment;
import dk.tallazo.android.sportplatform.live.views.IncidentsScrollableView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

public class EDMatchIncidentsFragment extends EventSectionFragment {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = EDMatchIncidentsFragment.class.getSimpleName();

    private IncidentsScrollableView incidentsScrollableView;
    private TextView latestIncidentsTitle;

    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);

        sectionLayout.setTitleText(R.string.title_incidents);
        // The strip and the title fields are null until this runs, which is why the delayed
        // runnable and the bus subscriber check the strip for null.
        View view = sectionLayout.inflateBodyView(R.layout.fragment__ed__match__incidents);
        incidentsScrollableView = (IncidentsScrollableView) view.findViewById(R.id.incidents_scrollable);
        latestIncidentsTitle = (TextView) view.findViewById(R.id.latest_incidents_title);

        sectionLayout.setButtonText(R.string.button_show_all_incidents);
        sectionLayout.setButtonEnabled(true);
        // The section stays in its empty state until onEventLoaded calls notifyShowed.
        notifyEmpty();
    }

    @Override
    protected void onButtonClick() {
        // Opens the translation screen with soccer arguments for the event currently held by the
        // fragment.
        OpenDetailsHelper.with(getActivity())
                .open(EDTranslationFragment.class, EDTranslationFragment.withArgs(SportType.SOCCER), getEvent());
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        notifyShowed();
        updateUI(e);
        // The animation starts 300 ms after the load, posted on the fragment's root view, so
        // getView() must be non-null when an event loads.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (incidentsScrollableView != null)
                    incidentsScrollableView.runAnimationFromStart();
            }
        }, 300);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateUI(e);
    }

    public void updateUI(Event e) {
        incidentsScrollableView.updateWithEvent(e);
        Incident latestIncident = incidentsScrollableView.getLatestIncident();
        if (latestIncident != null) {
            // For example, minute 23, participant "Player" and incident text "Goal" give "23'
            // Player Goal". With no participant the result is "23' Goal". The incident text comes
            // from ImageResourceHelper.
            String title = latestIncident.getMin() + "'";
            if (latestIncident.getParticipantName() != null)
                title += " " + latestIncident.getParticipantName();

            title += " " + ImageResourceHelper.getInstance().getIncidentText(latestIncident);

            latestIncidentsTitle.setText(title);
            latestIncidentsTitle.setVisibility(View.VISIBLE);
        } else
            latestIncidentsTitle.setVisibility(View.GONE);

    }

    @Subscribe
    public void onScreenStateChanged(InfoDetailFragment.ScreenState screenState) {
        // Only the DETAILED state restarts the animation; other states are ignored.
        if (screenState.equals(InfoDetailFragment.ScreenState.DETAILED) && incidentsScrollableView != null)
            incidentsScrollableView.runAnimationFromStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The strip's refresh, recycled in onStop, starts again.
        incidentsScrollableView.restartRefresh();
    }

    @Override
    public void onStop() {
        // The strip is recycled before the base onStop runs, and onStart restarts its refresh.
        incidentsScrollableView.recycle();
        super.onStop();
    }
}
