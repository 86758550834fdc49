/*
 * Shows a team's players in an expandable list that is filled once the parent section fragment
 * reports the loaded team. onCreateView injects the REST API field from the object graph and
 * inflates the list. onTeamLoaded then wraps the profile's player list in a
 * TopPlayersGroupAdapter, attaches it and asks ExpandableListViewHelper to expand its groups.
 * onTeamLoaded uses mListView, so it has to run after onCreateView.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.io.services.SportServiceRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.utils.ExpandableListViewHelper;
import dk.tallazo.android.sportplatform.teamprofile.adapters.TopPlayersGroupAdapter;

import javax.inject.Inject;

public class TopPlayersListFragment extends ProfileSectionFragment {

    @Inject
    SportServiceRestApi sportServiceRestApi;

    private ExpandableListView mListView;
    BaseExpandableListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sportServiceRestApi stays null until this call, because injection happens here and not
        // at construction.
        SportServiceModule.getObjectGraph().inject(this);
       mListView = (ExpandableListView) inflater.inflate(R.layout.fragment__team_profile__top_players_list, container, false);
        // Passing null removes the default expand/collapse arrow drawn beside each group.
        mListView.setGroupIndicator(null);
       return mListView;
    }

    @Override
    protected void onTeamLoaded(Team team) {
        // When the profile or its members are missing, the list keeps whatever adapter it already
        // had, which is none on the first load.
        if (team.getTeamProfile() != null && team.getTeamProfile().getMembers() != null) {
            adapter = new TopPlayersGroupAdapter(getActivity(),
                    team.getTeamProfile().getMembers().getPlayers(),
                    team.getId());
            mListView.setAdapter(adapter);
            ExpandableListViewHelper.expandGroups(mListView, adapter);
            adapter.notifyDataSetChanged();
        }

    }

}
