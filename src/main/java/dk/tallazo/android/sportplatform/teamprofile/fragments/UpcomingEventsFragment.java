/*
 * A team-profile section card that lists a team's upcoming events in a ListSectionLayout supplied
 * by ProfileListSectionFragment. When the layout is created, the title, the click handling and an
 * empty EventsAdapter are set up and the section is marked empty. When the team loads, its
 * upcoming events are added and the section is marked shown. The section button opens the same
 * fragment for the current team with INDEFINITE as the count.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.profile.TeamProfile;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.teamprofile.adapters.EventsAdapter;

public class UpcomingEventsFragment extends ProfileListSectionFragment {

    private static final String LOG_TAG = UpcomingEventsFragment.class.getSimpleName();

    private EventsAdapter mAdapter;

    /**
     * The count is packed into the fragment's arguments by the base class's withArgs, the same
     * path onButtonClick uses with INDEFINITE.
     */
    public static Fragment newInstance(int count) {
        UpcomingEventsFragment fragment = new UpcomingEventsFragment();
        fragment.setArguments(withArgs(count));
        return fragment;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        // Super runs first so the base class's setup of the layout is in place before this section
        // customizes it.
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.upcoming_matches_title);
        layout.setOnItemClickListener(new ListSectionLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mAdapter is assigned further down in this method, before the layout can deliver
                // a click, so the position indexes the events added in onTeamLoaded.
                Event event = mAdapter.getItem(position);
                SportType sport = SportType.fromInt(event.getSportId());
                //If tablet interface and event sport type is tennis then skip sending intent
                if (sport != SportType.TENNIS || !getActivity().getResources().getBoolean(R.bool.tablet)) {
                    startActivity(EventDetailsActivity.newIntentToStart(getActivity(), sport, event.getEventId()));
                }
            }
        });
        layout.setAdapter(mAdapter = new EventsAdapter(getActivity()));
        // The section starts out empty; notifyShowed in onTeamLoaded switches it once there are
        // events to show.
        notifyEmpty();
    }

    @Override
    protected void onTeamLoaded(Team team) {
        TeamProfile teamProfile = team.getTeamProfile();
        // A null profile, a null list or an empty list all leave the section empty. Otherwise the
        // events are appended to the adapter.
        if (teamProfile != null && teamProfile.getUpcomingEvents() != null && !teamProfile.getUpcomingEvents().isEmpty()) {
            mAdapter.addAll(teamProfile.getUpcomingEvents());
            notifyShowed();
        }
    }

    @Override
    protected void onButtonClick() {
        super.onButtonClick();
        // Opens this fragment's full view for the current team, with no item limit.
        OpenDetailsHelper.with(getActivity())
                .open(UpcomingEventsFragment.class, withArgs(INDEFINITE), getTeam());
    }

}
