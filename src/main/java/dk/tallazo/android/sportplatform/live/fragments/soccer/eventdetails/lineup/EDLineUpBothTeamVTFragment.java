/*
 * Shows both teams' line-ups on a single vertical field view once the event is known. After the
 * view is created, both bench buttons are hidden. onEventLoaded keeps the event and starts loader
 * 0, and onCreateLoader builds the LineUpLoader from that stored event. The loaded map is handed
 * to the field view.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.LineUpLoader;
import dk.tallazo.android.sportplatform.live.views.SoccerFieldVBothTeamView;

import java.util.List;
import java.util.Map;

public class EDLineUpBothTeamVTFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<Map<String, List<LineUpItem>>> {

    private static final String LOG_TAG = EDLineUpBothTeamVTFragment.class.getSimpleName();
    private SoccerFieldVBothTeamView mField = null;
    private List<LineUpItem> mHomeTeam;
    private List<LineUpItem> mAwayTeam;
    protected Event event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__lineup_both_v, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for onLoadFinished, which draws both teams on it through initData.
        mField = (SoccerFieldVBothTeamView) view.findViewById(R.id.ed_lineup__field);

        view.findViewById(R.id.ed_lineup__home_bench_button).setVisibility(View.GONE);
        view.findViewById(R.id.ed_lineup__away_bench_button).setVisibility(View.GONE);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        // Must be stored before initLoader, because onCreateLoader reads this field to build the
        // LineUpLoader and onLoadFinished passes it on to the field.
        this.event = e;

        // Start loading the line up
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public android.support.v4.content.Loader<Map<String, List<LineUpItem>>> onCreateLoader(int id, Bundle args) {
        return new LineUpLoader(getActivity(), event);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Map<String, List<LineUpItem>>> loader, Map<String, List<LineUpItem>> data) {
        // The field is drawn only when the map exists and holds both lists. If data is null or
        // either key is missing, nothing changes on screen.
        if (data != null) {

            mHomeTeam = data.get("KEY_HOME_TEAM");
            mAwayTeam = data.get("KEY_AWAY_TEAM");

            if (mHomeTeam != null && mAwayTeam != null) {
                mField.initData(mHomeTeam, mAwayTeam, event);
            }
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Map<String, List<LineUpItem>>> loader) {
    }
}
