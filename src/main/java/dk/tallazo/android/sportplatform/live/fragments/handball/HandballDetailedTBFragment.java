/*
 * Shows one handball event's detail screen on top of BaseDetailedTBFragment, enabling tabs and
 * filling the tab container with the matching handball fragment. The match and table tabs are
 * enabled once the view exists. Lineup and stats are enabled whenever a loaded or updated event
 * allows it, and onChangeTabContent swaps in a fresh child fragment for the chosen tab.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.live.fragments.BaseDetailedTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.lineup.HandballLineupTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats.HandballLiveStatsTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.match.HandballMatchTabFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.table.HandballTableTabFragment;

public class HandballDetailedTBFragment extends BaseDetailedTBFragment {

    /**
     * Puts the event id into the arguments through withArgs.
     */
    public static HandballDetailedTBFragment newInstance(int eventId) {
        HandballDetailedTBFragment eventFragment = new HandballDetailedTBFragment();
        eventFragment.setArguments(withArgs(eventId));
        return eventFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These two tabs are enabled for every event, before any event data is known.
        enableTab(Tab.MATCH);
        enableTab(Tab.TABLE);
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        enableTabs(e);
    }

    /**
     * For example, properties whose hasExtendedData is null or true enable both tabs, while false,
     * or no properties at all, changes nothing here. This runs on load and on each update, so the
     * tabs can appear once later data allows it.
     */
    private void enableTabs(Event e) {

        // lineup and stats are shown unless 'hasExtendedData' is explicitly false
        if (e.getProperties() != null && (e.getProperties().getHasExtendedData() == null || e.getProperties().getHasExtendedData())) {
            enableTab(BaseDetailedTBFragment.Tab.LINEUP);
            enableTab(BaseDetailedTBFragment.Tab.STATS);
        }
    }


    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        enableTabs(e);
    }


    @Override
    protected void onChangeTabContent(Tab state, int containerId) {
        Fragment fragment = null;

        switch (state) {
            case MATCH:
                fragment = new HandballMatchTabFragment();
                break;

            case LINEUP:
                fragment = new HandballLineupTabFragment();
                break;

            case STATS:
                fragment = new HandballLiveStatsTabFragment();
                break;

            case TABLE:
                fragment = new HandballTableTabFragment();
                break;
        }

        // Reached only for a Tab value without a case above, which fails loudly instead of
        // committing nothing.
        if (fragment == null) {
            throw new IllegalStateException();
        }

        // Replaces whatever occupies the container and tags the new child with its class's simple
        // name, for example "HandballTableTabFragment".
        getChildFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commit();
    }
}
