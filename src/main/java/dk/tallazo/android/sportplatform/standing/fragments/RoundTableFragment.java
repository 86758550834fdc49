/*
 * Shows a tournament's events grouped by round, with one toggle-button tab per round above the
 * list. The loader delivers StageEvents, and onUpdate merges the upcoming and finished events,
 * sorts them newest first, groups them by round in a multimap and rebuilds the tabs. Clicking a
 * tab marks it selected in the ToggleButtonSelector and replaces the adapter's content with that
 * round's events. After each rebuild the first tab is clicked from code. Tapping an event opens
 * its details activity, except for tennis events on tablets.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ToggleButton;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multimap;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.stage.StageEvents;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.activities.EventDetailsActivity;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentEventsLoader;
import dk.tallazo.android.sportplatform.standing.utils.ToggleButtonSelector;
import dk.tallazo.android.sportplatform.standing.views.EventItemView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RoundTableFragment extends TournamentListSectionFragment<StageEvents> {

    /**
     * Holds the current tab buttons and marks which one is selected.
     */
    private ToggleButtonSelector mSelector = new ToggleButtonSelector();
    private ViewGroup mTabs;
    private InnerAdapter mAdapter;

    public RoundTableFragment() {
        // Gives the superclass the loader id used for this section.
        super(R.id.standing_round_table_loader_id);
    }

    public static RoundTableFragment newInstance(int tournamentId, SportType sportType, int count) {
        RoundTableFragment fragment = new RoundTableFragment();
        fragment.setArguments(packArguments(tournamentId, sportType.getId(), count));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The missing count is set before super.onCreate runs, the same way as in the league table
        // fragment.
        if (getArguments() != null && !getArguments().containsKey(EXTRA_COUNT)) {
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE) ;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListSectionLayoutCreated(@NonNull ListSectionLayout layout, @Nullable Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);
        layout.setTitleText(R.string.label_rounds);
        // Container for the round tabs; updateTabs empties and refills it on each update.
        mTabs = (ViewGroup) layout.inflateAndAddHeaderView(R.layout.view__standing_round_table_tabs)
                .findViewById(R.id.tabs);
        layout.setAdapter(mAdapter = new InnerAdapter(getActivity()));
    }

    @Override
    protected Loader<StageEvents> onCreateLoader() {
        return new TournamentEventsLoader(getActivity().getApplicationContext(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(StageEvents data) {
        boolean result = false;
        // When finished is null or both lists are empty, the tabs and list stay as they are and
        // false is returned; only upcoming is used without a null check.
        if (data.getFinished() == null || (data.getFinished().isEmpty() && data.getUpcoming().isEmpty())) {
        } else {
            ArrayListMultimap<String, Event> map = ArrayListMultimap.create();
            List<String> tabs = new ArrayList<>();
            fill(data, map, tabs);
            List<View.OnClickListener> listeners = updateTabs(map, tabs);
            if (!listeners.isEmpty()) {
                // Selects the first tab. Tabs follow the first appearance of each round in
                // newest-first order, so events of round 3, then round 2, then round 3 again give
                // tabs [3, 2], and round 3 is shown.
                listeners.get(0).onClick(mSelector.getToggleButtons().get(0));
            }
            result = true;
        }
        return result;
    }

    private void fill(StageEvents data, Multimap<String, Event> map, List<String> tabs) {
        List<Event> list = new ArrayList<>();
        list.addAll(data.getUpcoming());
        list.addAll(data.getFinished());
        // The output collections are cleared, so the caller's map and tab list hold only this data
        // set.
        tabs.clear();
        map.clear();
        list = FluentIterable.from(list).toSortedList(new Comparator<Event>() {
            @Override
            public int compare(Event event, Event event2) {
                // Comparing event2 to event sorts in descending start date, newest first.
                return event2.getStartDate().compareTo(event.getStartDate());
            }
        });
        for (Event e : list) {
            String round = e.getProperties().getRound();
            // Each round is added once, in order of first appearance; the multimap keeps each
            // round's events in the sorted order.
            if (!tabs.contains(round)) {
                tabs.add(e.getProperties().getRound());
            }
            map.put(round, e);
        }
    }

    private List<View.OnClickListener> updateTabs(final Multimap<String, Event> source, List<String> tabs) {
        // Old tabs are removed from both the container and the selector, so a second update does
        // not duplicate buttons.
        mTabs.removeAllViews();
        mSelector.removeAll();
        List<View.OnClickListener> listeners = new ArrayList<>();
        for (final String tab: tabs) {
            final ToggleButton toggleButton = (ToggleButton) LayoutInflater.from(getActivity())
                    .inflate(R.layout.view__standing__playoff_rounds_tab, mTabs, false);
            // The same text in both states keeps the round label unchanged when the button
            // toggles.
            toggleButton.setTextOn(tab);
            toggleButton.setTextOff(tab);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelector.select(toggleButton);
                    mAdapter.clear();
                    // Fills the list with the events stored for this tab's round in the multimap.
                    mAdapter.addAll(source.get(tab));
                    mAdapter.notifyDataSetChanged();
                }
            };
            // Listeners are returned in tab order, matching the selector's buttons, so index 0
            // pairs the first listener with the first button.
            listeners.add(listener);
            toggleButton.setOnClickListener(listener);
            mSelector.add(toggleButton);
            mTabs.addView(toggleButton);
        }
        return listeners;
    }

    private class InnerAdapter extends ArrayAdapter<Event> {

        public InnerAdapter(Context context) {
            // Resource id 0 is passed because getView builds EventItemView rows itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused and cast to EventItemView, since this adapter creates no
            // other row type.
            View v = convertView == null ? new EventItemView(getContext()) : convertView;
            final Event event = getItem(position);
            ((EventItemView) v).update(event);
            // A new listener is set on each bind so that it captures the event at this position,
            // not one from an earlier bind of the recycled view.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SportType sport = SportType.fromInt(event.getSportId());
                    // Tennis events on tablets open nothing here; every other event starts the
                    // details activity.
                    if (sport != SportType.TENNIS || !getResources().getBoolean(R.bool.tablet)) {
                        getActivity().startActivity(EventDetailsActivity.newIntentToStart(getActivity(), SportType.fromInt(event.getSportId()), event.getEventId()));
                    }
                }
            });
            return v;
        }
    }
}
