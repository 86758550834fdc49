/*
 * Lists a tournament's upcoming events as one section of a tournament screen, with data from
 * UpcomingEventsLoader and rows built as EventItemView in an ArrayAdapter.
 * onListSectionLayoutCreated creates the adapter that onUpdate later refills with each delivered
 * list. Tapping an event opens EventDetailsActivity, except for tennis on tablets. The section's
 * button opens this same fragment with no item limit.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.standing.loaders.UpcomingEventsLoader;
import dk.tallazo.android.sportplatform.standing.views.EventItemView;
import dk.tallazo.android.sportplatform.standing.views.OnEventClickListener;

import java.util.List;

public class UpcomingEventsFragment extends TournamentListSectionFragment<List<Event>> implements OnEventClickListener {

    private InnerAdapter mAdapter;

    public UpcomingEventsFragment() {
        super(R.id.standing_upcoming_events_loader_id);
    }

    public static UpcomingEventsFragment newInstance(int tournamentId, SportType sportType, int maxEventsCount) {
        UpcomingEventsFragment fragment = new UpcomingEventsFragment();
        fragment.setArguments(packArguments(tournamentId, sportType.getId(), maxEventsCount));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing count defaults to 3. It is written into the arguments before super.onCreate
        // runs, so anything that reads EXTRA_COUNT from then on finds it. Fragments created
        // without arguments are left unchanged.
        if (getArguments() != null && !getArguments().containsKey(EXTRA_COUNT)) {
            getArguments().putInt(EXTRA_COUNT, 3);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
        listSectionLayout.setTitleText(R.string.title_upcoming_events);
        // The adapter is created here and not in onCreate, so onUpdate depends on this layout
        // callback having run first.
        listSectionLayout.setAdapter(mAdapter = new InnerAdapter(getActivity()));
    }

    @Override
    protected Loader<List<Event>> onCreateLoader() {
        return new UpcomingEventsLoader(getActivity(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(List<Event> data) {
        // An empty list returns false and leaves the adapter as it was; data must not be null. A
        // non-empty list replaces the previous rows completely instead of adding to them.
        if (data.isEmpty()) {
            return false;
        } else {
            mAdapter.clear();
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
            return true;
        }
    }

    @Override
    protected void onButtonClick() {
        // The full-list screen opened by the button has no item limit.
        OpenDetailsHelper.with(getActivity()).open(UpcomingEventsFragment.class, packArguments(getTournamentId(), getSportTypeId(), INDEFINITE));
    }

    @Override
    public void onEventClicked(Event event) {
        SportType sport = SportType.fromInt(event.getSportId());
        // On tablets, tennis events start no activity from here; any other event opens
        // EventDetailsActivity with the event's own sport id.
        if (!(sport == SportType.TENNIS && getResources().getBoolean(R.bool.tablet))) {
            getActivity().startActivity(EventDetailsActivity.newIntentToStart(getActivity(), SportType.fromInt(event.getSportId()), event.getEventId()));
        }
    }

    private class InnerAdapter extends ArrayAdapter<Event> {
        public InnerAdapter(Context context) {
            // Resource id 0 is never inflated, because getView builds its own views.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call builds a fresh EventItemView.
            EventItemView view = new EventItemView(getContext());
            final Event event = getItem(position);
            view.update(event);
            // The row's click handler applies the same tennis-on-tablet rule as onEventClicked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportType sport = SportType.fromInt(event.getSportId());
                    if (!(sport == SportType.TENNIS && getResources().getBoolean(R.bool.tablet))) {
                        getActivity().startActivity(EventDetailsActivity.newIntentToStart(getActivity(), SportType.fromInt(event.getSportId()), event.getEventId()));
                    }
                }
            });
            return view;
        }
    }
}
