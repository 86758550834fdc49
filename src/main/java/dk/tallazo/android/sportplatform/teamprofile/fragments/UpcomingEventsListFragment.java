/*
 * Shows a team's finished and upcoming events in one ListView, switched by two tab buttons.
 * onCreateView wires both buttons to this fragment's onClick. On each team load, a separate
 * EventsAdapter is built for each list and the finished button is clicked programmatically, so
 * finished events appear first. onClick swaps the list's adapter and restores the tab control's
 * state from the clicked view's tag.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.live.views.TabControlView;
import dk.tallazo.android.sportplatform.teamprofile.adapters.EventsAdapter;

public class UpcomingEventsListFragment extends ProfileSectionFragment implements View.OnClickListener {

    private ListView mListView;
    private EventsAdapter mFinishedAdapter;
    private EventsAdapter mUpcommingAdapter;
    private View mFinishedButton;
    private TabControlView mSquadTabs;

    @Override
    protected void onTeamLoaded(Team team) {
        update(team.getTeamProfile());
    }

    /**
     * Both adapters are rebuilt on every call, and a null profile keeps the previous adapters and
     * selection. performClick goes through onClick, so the list and the tab state change together;
     * mFinishedButton must already exist, which requires onCreateView to have run.
     */
    private void update(TeamProfile teamProfile) {
        if (teamProfile != null) {
            mFinishedAdapter = new EventsAdapter(getActivity(), teamProfile.getFinishedEvents());
            mUpcommingAdapter = new EventsAdapter(getActivity(), teamProfile.getUpcomingEvents());
            mFinishedButton.performClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__team_profile__upcoming_events_list, container, false);
        mSquadTabs = (TabControlView) view.findViewById(R.id.squad__tabs);
        mListView = (ListView) view.findViewById(R.id.team_profile__upcoming_events_list);
        mFinishedButton = view.findViewById(R.id.events_finished);
        mFinishedButton.setOnClickListener(this);
        view.findViewById(R.id.events_upcomming).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Any other id leaves the adapter unchanged, but the tab state below is still restored
        // from that view's tag.
        switch (v.getId()) {
            case R.id.events_finished:
                mListView.setAdapter(mFinishedAdapter);
                break;

            case R.id.events_upcomming:
                mListView.setAdapter(mUpcommingAdapter);
                break;

            default:
                break;
        }

        // A view without a tag passes the string "null", because String.valueOf turns a null
        // object into that text.
        mSquadTabs.restoreStateByTag(String.valueOf(v.getTag()));

    }
}
