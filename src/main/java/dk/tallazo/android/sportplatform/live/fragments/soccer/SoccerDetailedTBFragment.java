/*
 * Tabbed soccer detail screen built on BaseDetailedTBFragment, which holds the event and the tab
 * handling. newInstance passes the event id through the base class arguments. onViewCreated turns
 * on the lineup and form tabs, while the statistics tab is enabled only when a loaded or updated
 * event reports extended data. When the event loads, the lineup tab title is rebuilt to show
 * whether the lineup is not ready, expected or confirmed. onChangeTabContent maps each tab to a
 * new child fragment added into the given container.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.BaseDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDFormFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDLineUpFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDSoccerMatchContainerFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDStatisticsFragment;

public class SoccerDetailedTBFragment extends BaseDetailedTBFragment {

    public static SoccerDetailedTBFragment newInstance(final int eventId) {
        final SoccerDetailedTBFragment eventFragment = new SoccerDetailedTBFragment();

        eventFragment.setArguments(BaseDetailedTBFragment.withArgs(eventId));

        return eventFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticLogEvents.getInstance(getActivity()).logEvent("soccer_live_list:detail");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lineup and form are shown before any event data arrives; statistics waits for
        // onEventLoaded or onEventUpdated.
        enableTab(Tab.LINEUP);
        enableTab(Tab.FORM);
    }

    @Override
    protected void onEventLoaded(final Event e) {
        super.onEventLoaded(e);

        updateStatisticTab(e);
        updateLineUpTab(e);
    }

    private void updateStatisticTab(Event e) {
        // This method only enables the tab and never disables it, so once an event turns it on it
        // stays on.
        if (e.getProperties() != null && e.getProperties().getHasExtendedData()) enableTab(Tab.STATS);
    }

    private void updateLineUpTab(Event e) {
        // With no properties, the tab keeps its existing title.
        if (e == null || e.getProperties() == null) {
            return;
        }

        final boolean hasLineUp = e.getProperties().getHasLineup();
        final boolean confirmed = e.getProperties().isLineUpConfirmed();

        String title;

        // With neither flag set, the NotReady suffix is used. A lineup without confirmation adds
        // Expected, and both flags add Confirmed. A confirmed flag without a lineup falls through
        // to the plain label.
        if (!hasLineUp && !confirmed) {
            title = getString(R.string.soccer_menu_detail_lineup) + " " + getString(R.string.soccer_menu_detail_lineup_NotReady);
        } else if (hasLineUp && !confirmed) {
            title = getString(R.string.soccer_menu_detail_lineup) + " " + getString(R.string.soccer_menu_detail_lineup_Expected);
        } else if (hasLineUp && confirmed) {
            title = getString(R.string.soccer_menu_detail_lineup) + " " + getString(R.string.soccer_menu_detail_lineup_Confirmed);
        } else {
            title = getString(R.string.soccer_menu_detail_lineup);
        }

        // The whole title is upper-cased, and only the leading base label is bold. For example, if
        // the base label has 6 characters, span indices 0 to 5 are bold and the space and suffix
        // stay normal.
        SpannableString span = new SpannableString(title.toUpperCase());
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, getString(R.string.soccer_menu_detail_lineup).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same span is set as the on, off and current text, so the tab shows it in both toggle
        // states.
        getTabItem(Tab.LINEUP).setTextOn(span)
                              .setTextOff(span)
                              .setText(span, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        // Updates refresh only the statistics tab; the lineup title is rebuilt only on load.
        updateStatisticTab(e);
    }

    @Override
    protected void onChangeTabContent(final Tab state, final int containerId) {
        final Fragment fragment;

        switch (state) {
            case MATCH:
                fragment = new EDSoccerMatchContainerFragment();

                break;

            case LINEUP:
                fragment = new EDLineUpFragment();

                break;

            case STATS:
                fragment = new EDStatisticsFragment();

                break;

            case FORM:
                fragment = new EDFormFragment();

                break;

            default:
                fragment = null;

                break;
        }

        // Each call adds a new fragment to containerId rather than replacing an existing one.
        getChildFragmentManager().beginTransaction()
                                 .add(containerId, fragment)
                                 .commit();
    }
}
