/*
 * Compact list of the team's three most recent incidents, merging injuries and suspensions into
 * one newest-first list. Updates rebuild the list the same way the first load does. The "see all"
 * button opens the full list in a separate activity on non-tablet layouts.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.IIncident;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.utils.SortUtils;
import dk.tallazo.android.sportplatform.teamprofile.TeamProfileInfoActivity;
import dk.tallazo.android.sportplatform.teamprofile.adapters.UpdatesAdapter;

import java.util.ArrayList;
import java.util.List;

public class LastUpdatesFragment extends BaseTeamProfileFragment implements View.OnClickListener {

    private ListView mListView;
    /**
     * Hides the inherited mTeam and, unlike it, is overwritten on every load and update, so the
     * button always uses the newest team.
     */
    private Team mTeam;

    private void obtainViews(View mainView) {
        mListView = (ListView) mainView.findViewById(R.id.latest_updates__listview);
        // This fragment handles the button click; see onClick.
        mainView.findViewById(R.id.latest_updates__see_all_button).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__last_updates, container, false);
        obtainViews(view);
        // The section is marked shown when its view is created, before any incidents arrive.
        notifyShowed();
        return view;
    }

    public LastUpdatesFragment() {
    }

    public static LastUpdatesFragment getNewInstance() {
        return new LastUpdatesFragment();
    }

    @Override
    protected void onTeamUpdated(Team coveredTeam) {
        // Each update rebuilds the adapter from the new team.
        onTeamLoaded(coveredTeam);
    }

    @Override
    protected void onTeamLoaded(Team coveredTeam) {
        // Writes this class's own field, not the base class's.
        mTeam = coveredTeam;
        TeamProfile teamProfile = mTeam.getTeamProfile();
        // Without a profile the list keeps whatever adapter it had before.
        if (teamProfile != null) {
            ArrayList<IIncident> mIncidents = new ArrayList<>();
            mIncidents.addAll(teamProfile.getInjuries());
            mIncidents.addAll(teamProfile.getSuspensions());
            // Sorting happens before the cut, so the three kept entries are the newest across both
            // kinds.
            SortUtils.sortIncidentsByNewFirst(mIncidents);
            final int MAXIMUM_LATEST_DISPLAY = 3;
            // The end index is the smaller of the size and 3: 5 incidents keep the first 3, 2 keep
            // both, and none give an empty list.
            List<IIncident> sublist = mIncidents.subList(
                    0,
                    (mIncidents.size() < MAXIMUM_LATEST_DISPLAY) ? mIncidents.size() : MAXIMUM_LATEST_DISPLAY
            );
            mListView.setAdapter(new UpdatesAdapter(getActivity(), sublist, UpdatesAdapter.LayoutType.SHORT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.latest_updates__see_all_button:
                // On tablet layouts, or before any team has loaded, the button does nothing.
                if (!getResources().getBoolean(R.bool.tablet) && mTeam != null) {
                    // Passes the team's id and name, the fragment class to show, and an empty
                    // argument bundle.
                    startActivity(TeamProfileInfoActivity.newIntentToStart(getActivity(), mTeam.getId(),
                            mTeam.getName(), LastUpdatesFullFragment.class, new Bundle()));
                }
                break;
        }
    }

}
