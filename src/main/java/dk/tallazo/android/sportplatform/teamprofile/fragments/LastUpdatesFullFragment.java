/*
 * Full incident list with three tabs: all incidents, injuries only, and suspensions only. When a
 * team with a profile loads, one adapter is built per tab, each over its own newest-first list.
 * Tab clicks only swap which adapter the ListView uses and then restore the tab control's state
 * from the clicked view's tag. After loading, the All tab is selected by a simulated click.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.IIncident;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Injury;
import dk.tallazo.android.sportplatform.core.model.entities.profile.Suspension;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.utils.SortUtils;
import dk.tallazo.android.sportplatform.live.views.TabControlView;
import dk.tallazo.android.sportplatform.teamprofile.adapters.UpdatesAdapter;

import java.util.ArrayList;

public class LastUpdatesFullFragment extends ProfileSectionFragment implements View.OnClickListener {

    /**
     * Profile of the last loaded team; it may be null when that team had none.
     */
    private TeamProfile mTeamProfile;

    private TabControlView mLatestUpdatesTabs;
    private ToggleButton mLatestUpdatesTabAll;
    private ToggleButton mLatestUpdatesTabInj;
    private ToggleButton mLatestUpdatesTabSusp;

    private ListView mListView;
    /**
     * The three tab adapters stay null until a team with a profile has loaded.
     */
    private ListAdapter mInjAdapter;
    private UpdatesAdapter mSuspAdapter;
    private ListAdapter mAllIncidentsAdapter;

    private void obtainViews(View mainView) {
        mListView = (ListView) mainView.findViewById(R.id.latest_updates__listview);
        mLatestUpdatesTabs = (TabControlView) mainView.findViewById(R.id.latest_updates__tabs);
        // Tab clicks from the tab control reach this fragment's onClick.
        mLatestUpdatesTabs.setOnTabClickListener(this);
        mLatestUpdatesTabAll = (ToggleButton) mainView.findViewById(R.id.latest_updates__tab_all);
        mLatestUpdatesTabInj = (ToggleButton) mainView.findViewById(R.id.latest_updates__tab_inj);
        mLatestUpdatesTabSusp = (ToggleButton) mainView.findViewById(R.id.latest_updates__tab_susp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__last_updates_full, container, false);
        obtainViews(view);
        return view;
    }

    public LastUpdatesFullFragment() {
    }

    public static LastUpdatesFullFragment getNewInstance() {
        return new LastUpdatesFullFragment();
    }

    @Override
    protected void onTeamLoaded(Team coveredTeam) {
        // The profile is replaced on every load, including by null.
        mTeamProfile = coveredTeam.getTeamProfile();
        if (mTeamProfile != null) {

            ArrayList<Injury> mInjuries = new ArrayList<>();
            mInjuries.clear();
            mInjuries.addAll(mTeamProfile.getInjuries());
            // Each list is sorted separately so that every tab reads newest first.
            SortUtils.sortIncidentsByNewFirst(mInjuries);
            mInjAdapter = new UpdatesAdapter<>(getActivity(), mInjuries, UpdatesAdapter.LayoutType.FULL);

            ArrayList<Suspension> mSuspensions = new ArrayList<>();
            mSuspensions.clear();
            mSuspensions.addAll(mTeamProfile.getSuspensions());
            SortUtils.sortIncidentsByNewFirst(mSuspensions);
            // mSuspAdapter is declared as UpdatesAdapter and the other two as ListAdapter, but all
            // three are built the same way.
            mSuspAdapter = new UpdatesAdapter<>(getActivity(), mSuspensions, UpdatesAdapter.LayoutType.FULL);

            ArrayList<IIncident> mAllIncidents = new ArrayList<>();
            mAllIncidents.clear();
            // The combined list is built from the two sorted lists and sorted again, because
            // appending them does not interleave by date.
            mAllIncidents.addAll(mInjuries);
            mAllIncidents.addAll(mSuspensions);
            SortUtils.sortIncidentsByNewFirst(mAllIncidents);
            mAllIncidentsAdapter = new UpdatesAdapter<>(getActivity(), mAllIncidents, UpdatesAdapter.LayoutType.FULL);

        }
        // Simulates a tap on the All tab so the combined list is the default view; this runs even
        // when the team has no profile.
        mLatestUpdatesTabAll.performClick();
    }

    @Override
    public void onClick(View v) {
        // Unknown ids skip the adapter swap but still update the tab state below.
        switch (v.getId()) {
            case R.id.latest_updates__tab_all:
                loadAllIncidents();
                break;
            case R.id.latest_updates__tab_inj:
                loadInjuries();
                break;
            case R.id.latest_updates__tab_susp:
                loadSuspensions();
                break;
        }
        // String.valueOf turns a missing tag into "null", and that text is passed to the tab
        // control.
        mLatestUpdatesTabs.restoreStateByTag(String.valueOf(v.getTag()));
    }

    private void loadSuspensions() {
        mListView.setAdapter(mSuspAdapter);
    }

    private void loadInjuries() {
        mListView.setAdapter(mInjAdapter);
    }


    private void loadAllIncidents() {
        mListView.setAdapter(mAllIncidentsAdapter);
    }

}
