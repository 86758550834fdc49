/*
 * Shows a league table that can be switched between two tabs: one groups teams by conference and
 * division, the other by conference only. When data arrives, onUpdate sorts the items into the two
 * shared maps and clicks the first toggle button. Each button's InnerListener turns its map into
 * one flat list with a section header per group. It then pushes the list into the sectioned
 * adapter and the sport-specific row adapter. Both adapters are created in
 * onListSectionLayoutCreated, so no listener may fire before that runs.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters.SimpleSectionedListAdapter;
import dk.tallazo.android.sportplatform.standing.loaders.LeagueTypedLeagueTableItemsLoader;
import dk.tallazo.android.sportplatform.standing.utils.ToggleButtonSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConferenceTabbedTableFragment extends TournamentListSectionFragment<TypedLeagueTableItems> {
    /**
     * Holds the two tab buttons in the order they are added, division first, so index 0 in
     * onUpdate is the division tab.
     */
    private final ToggleButtonSelector mSelector = new ToggleButtonSelector();
    /**
     * Keyed by conference and division joined with one space: conference East and division
     * Atlantic give the key "East Atlantic". Each list keeps teams in the order they arrive.
     */
    private HashMap<String, List<LeagueTableItem>> divisions = new HashMap<>();
    /**
     * Keyed by conference alone. Its entries are separate LeagueTableItem objects from those in
     * divisions, so a rank set on one tab does not change the other.
     */
    private HashMap<String, List<LeagueTableItem>> conferences = new HashMap<>();

    private SportType sportType = SportType.SOCCER;
    /**
     * Row adapter assigned inside getAdapter; InnerListener refills it through update.
     */
    private AbsAdapter mAdapter;

    public ConferenceTabbedTableFragment() {
        super(R.id.standing_conferences_table_loader_id);
    }

    /**
     * The sport's id is packed into the arguments here, and onCreate reads it back.
     */
    public static ConferenceTabbedTableFragment newInstance(int tournamentId, SportType sportType, int count) {
        final ConferenceTabbedTableFragment f = new ConferenceTabbedTableFragment();

        Bundle args = packArguments(tournamentId, sportType.getId(), count);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the key is missing it falls back to the soccer id, so every sport but basketball
            // gets the hockey-style layouts.
            sportType = SportType.fromInt(getArguments().getInt("EXTRA_TOURNAMENT_SPORT_TYPE", SportType.SOCCER.getId()));
        }
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);

        layout.setTitleText(R.string.title_league_table);
        // Headers are added in this order: the tab bar first, then the sport-specific column
        // header.
        final View tabs = layout.inflateAndAddHeaderView(R.layout.view__standing_conferences_table_tabs);
        layout.inflateAndAddHeaderView(getHeaderLayoutId());

        // getAdapter also sets sectionedListAdapter and mAdapter, which InnerListener needs, so it
        // must run before the click below.
        layout.setAdapter(getAdapter());

        final ToggleButton btnDivision = (ToggleButton) tabs.findViewById(R.id.button_division);
        final ToggleButton btnConference = (ToggleButton) tabs.findViewById(R.id.button_conference);

        mSelector.add(btnDivision);
        mSelector.add(btnConference);

        // Each listener is bound to one of the shared maps, not a copy, so a click after onUpdate
        // refills the maps shows the new data.
        final View.OnClickListener tableClickListener = new InnerListener(btnDivision, divisions);
        btnDivision.setOnClickListener(tableClickListener);
        btnConference.setOnClickListener(new InnerListener(btnConference, conferences));

        // Starts on the division tab. Before any load the maps are empty, so this sets no sections
        // and an empty list.
        tableClickListener.onClick(btnDivision);
    }

    private SimpleSectionedListAdapter sectionedListAdapter;

    /**
     * Basketball gets BasketAdapter and every other sport gets InnerAdapter, both wrapped with the
     * same section header layout. Each call replaces both fields.
     */
    private SimpleSectionedListAdapter getAdapter() {
        switch (sportType) {
            case BASKET:
                sectionedListAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.standing__views__hockeytablelistview__list_header, mAdapter = new BasketAdapter(getActivity()));
                break;
            default:
                sectionedListAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.standing__views__hockeytablelistview__list_header, mAdapter = new InnerAdapter(getActivity()));
                break;
        }

        return sectionedListAdapter;
    }

    /**
     * Picks the column header that matches the row adapter chosen in getAdapter for the same
     * sport.
     */
    private int getHeaderLayoutId() {
        int id;
        switch (sportType) {
            case BASKET:
                id = R.layout.view__standing__league_table_basket_list_header;
                break;
            default:
                id = R.layout.view__standing__league_table_hockey_list_header;
                break;
        }

        return id;
    }

    @Override
    protected Loader<TypedLeagueTableItems> onCreateLoader() {
        return new LeagueTypedLeagueTableItemsLoader(getActivity().getApplicationContext(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(TypedLeagueTableItems data) {
        boolean isShowable;

        if (data.getReal() != null && !data.getReal().isEmpty()) {
            // Clearing first stops a reload from appending teams to groups built by an earlier
            // load.
            divisions.clear();
            conferences.clear();

            for (LeagueTableItem item : data.getReal()) {

                if (divisions.containsKey(item.getConference() + " " + item.getDivision())) {
                    divisions.get(item.getConference() + " " + item.getDivision()).add(new LeagueTableItem(item));
                } else {
                    // A new key first gets an empty list, so the add on the next line always finds
                    // a list.
                    divisions.put(item.getConference() + " " + item.getDivision(), new ArrayList<LeagueTableItem>());
                    divisions.get(item.getConference() + " " + item.getDivision()).add(new LeagueTableItem(item));
                }

                if (conferences.containsKey(item.getConference())) {
                    conferences.get(item.getConference()).add(new LeagueTableItem(item));
                } else {
                    conferences.put(item.getConference(), new ArrayList<LeagueTableItem>());
                    conferences.get(item.getConference()).add(new LeagueTableItem(item));
                }
            }

            // Clicking the division tab runs its InnerListener, which re-renders with the new
            // groups; after every reload the division tab is the one shown.
            mSelector.getToggleButtons().get(0).performClick();

            isShowable = true;
        } else {
            isShowable = false;
        }

        return isShowable;
    }

    /**
     * Common base so InnerListener can refill either row adapter through update without knowing
     * the sport.
     */
    private abstract class AbsAdapter extends ArrayAdapter<LeagueTableItem> {
        public AbsAdapter(final Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        public abstract void update(List<LeagueTableItem> items);
    }

    /**
     * Rows for non-basketball sports: wins/losses/overtime wins/overtime losses, goal difference
     * and points.
     */
    private class InnerAdapter extends AbsAdapter {
        public InnerAdapter(final Context context) {
            super(context);
        }

        @Override
        public boolean isEnabled(int position) {
            // No row is enabled, so list items ignore taps.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;

            // Text views are looked up only for a freshly inflated row; recycled rows reuse the
            // holder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.standing__views__hockeytablelistview__list_item, parent, false);

                vh = new ViewHolder();

                vh.number = (TextView) convertView.findViewById(R.id.number);
                vh.team = (TextView) convertView.findViewById(R.id.team);
                vh.matches = (TextView) convertView.findViewById(R.id.matches);
                vh.goals = (TextView) convertView.findViewById(R.id.goals);
                vh.plusMinus = (TextView) convertView.findViewById(R.id.plus_minus);
                vh.points = (TextView) convertView.findViewById(R.id.points);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final LeagueTableItem item = getItem(position);

            // customRank is the team's place within its group, set by InnerListener, not its
            // overall rank.
            vh.number.setText(String.valueOf(item.getCustomRank()));
            vh.team.setText(item.getTeamName());
            vh.matches.setText(String.valueOf(item.getMatchesPlayed()));
            // For example, 10 wins, 4 losses, 2 overtime wins and 1 overtime loss show as
            // 10/4/2/1.
            vh.goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost() + "/" + item.getOvertimeWon() + "/" + item.getOvertimeLost());
            // Goal difference: 30 scored and 25 conceded show as 5.
            vh.plusMinus.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
            vh.points.setText(String.valueOf(item.getPoints()));

            convertView.setId(position);
            convertView.setEnabled(isEnabled(position));

            return convertView;
        }

        @Override
        public void update(List<LeagueTableItem> items) {
            // Replacing instead of appending keeps each team only once when tabs are switched.
            clear();
            addAll(items);
        }

        class ViewHolder {
            TextView number;
            TextView team;
            TextView matches;
            TextView goals;
            TextView plusMinus;
            TextView points;
        }
    }

    /**
     * Basketball rows show wins/losses only. Without an isEnabled override, rows keep
     * ArrayAdapter's default enabled state.
     */
    private class BasketAdapter extends AbsAdapter {
        public BasketAdapter(final Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.standing__views__baskettablelistview__list_item, parent, false);

                vh = new ViewHolder();

                vh.number = (TextView) convertView.findViewById(R.id.number);
                vh.team = (TextView) convertView.findViewById(R.id.team);
                vh.matches = (TextView) convertView.findViewById(R.id.matches);
                vh.goals = (TextView) convertView.findViewById(R.id.goals);
                vh.plusMinus = (TextView) convertView.findViewById(R.id.plus_minus);
                vh.points = (TextView) convertView.findViewById(R.id.points);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final LeagueTableItem item = getItem(position);

            vh.number.setText(String.valueOf(item.getCustomRank()));
            vh.team.setText(item.getTeamName());
            vh.matches.setText(String.valueOf(item.getMatchesPlayed()));
            vh.goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());

            // Without a win percentage fall back to goal difference and points
            if (item.getPercent() == 0.0f) {
                vh.plusMinus.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
                vh.points.setText(String.valueOf(item.getPoints()));
            } else {
                // With a percentage, the difference column uses points scored minus conceded, and
                // the last column shows the float as is, e.g. 0.625f as "0.625".
                vh.plusMinus.setText(String.valueOf(item.getPointsScored() - item.getPointsConceded()));
                vh.points.setText(String.valueOf(item.getPercent()));
            }

            convertView.setId(position);

            return convertView;
        }

        public class ViewHolder {
            TextView number;
            TextView team;
            TextView matches;
            TextView goals;
            TextView plusMinus;
            TextView points;
        }

        @Override
        public void update(List<LeagueTableItem> items) {
            clear();
            addAll(items);
        }
    }

    /**
     * Click handler for one tab: flattens its group map into rows plus section markers and hands
     * both to the adapters. It reads the map at click time, so it reflects the latest onUpdate.
     */
    private class InnerListener implements View.OnClickListener {
        private final ToggleButton mButton;
        private final List<LeagueTableItem> mItems = new ArrayList<>();
        private List<Section> sections = new ArrayList<>();
        private final HashMap<String, List<LeagueTableItem>> items;

        InnerListener(final ToggleButton button, HashMap<String, List<LeagueTableItem>> items) {
            mButton = button;
            this.items = items;
        }

        @Override
        public void onClick(View view) {
            // Both buffers are reused on every click, so they are emptied first.
            sections.clear();
            mItems.clear();
            int count = 0;

            // One section per group; ranks restart at 1 within each group
            for (String title : items.keySet()) {
                // A section starts at the flat-list index where its group begins: groups of 5 and
                // 4 teams give sections at 0 and 5. Group order follows HashMap key order, not
                // arrival order.
                sections.add(new Section(count, title));
                List<LeagueTableItem> tt = items.get(title);

                for (LeagueTableItem item : tt) {
                    // indexOf gives the item's position within its own group list, so the first
                    // team listed gets rank 1.
                    item.setCustomRank(tt.indexOf(item) + 1);
                }
                count += tt.size();

                mItems.addAll(tt);
            }

            // Marks this listener's button as the active tab.
            mSelector.select(mButton);

            Section[] dummy = new Section[sections.size()];
            sectionedListAdapter.setSections(sections.toArray(dummy));
            mAdapter.update(mItems);

        }
    }
}
