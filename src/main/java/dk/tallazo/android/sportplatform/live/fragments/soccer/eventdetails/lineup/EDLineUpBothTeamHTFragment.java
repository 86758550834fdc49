/*
 * Shows both teams' line-ups on a horizontal field view once the event is known. onEventLoaded
 * stores the event before starting loader 0, because onCreateLoader builds the LineUpLoader from
 * that field. The resulting map is read under the keys KEY_HOME_TEAM and KEY_AWAY_TEAM and handed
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
import dk.tallazo.android.sportplatform.live.views.SoccerFieldHBothTeamView;

import java.util.List;
import java.util.Map;

public class EDLineUpBothTeamHTFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<Map<String, List<LineUpItem>>> {
    private static final String LOG_TAG = EDLineUpBothTeamVTFragment.class.getSimpleName();

    private List<LineUpItem> mHomeTeam;
    private List<LineUpItem> mAwayTeam;

    private SoccerFieldHBothTeamView mField = null;

    protected Event event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__lineup_both_h, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // mField is looked up here, so onLoadFinished relies on the view having been created
        // before loader results arrive.
        mField = (SoccerFieldHBothTeamView) v.findViewById(R.id.ed_lineup__field);
    }

    @Override
    public void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        this.event = event;

        // If loader 0 already exists, initLoader keeps it and onCreateLoader is not called again;
        // data it already holds is delivered to onLoadFinished again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Map<String, List<LineUpItem>>> onCreateLoader(int id, Bundle args) {
        return new LineUpLoader(getActivity(), event);
    }

    @Override
    public void onLoadFinished(Loader<Map<String, List<LineUpItem>>> loader, Map<String, List<LineUpItem>> data) {
        if (data != null) {
            mHomeTeam = data.get("KEY_HOME_TEAM");
            mAwayTeam = data.get("KEY_AWAY_TEAM");

            // The field is filled only when both teams are present; a null map or a missing team
            // leaves it untouched.
            if (mHomeTeam != null && mAwayTeam != null) {
                mField.initData(mHomeTeam, mAwayTeam, event);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Map<String, List<LineUpItem>>> loader) {
    }
}
