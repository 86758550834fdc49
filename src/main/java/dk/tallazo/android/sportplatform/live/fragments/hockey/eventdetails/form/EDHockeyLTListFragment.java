/*
 * Full hockey league table split into conference sections. View setup wraps a
 * LeagueTableListAdapter in a SimpleSectionedListAdapter. When the event loads, the fragment shows
 * the tournament name and starts a LeagueLoader for that event. When the loader delivers, rows are
 * grouped by conference, copied, ranked within each group and flattened into one list, with a
 * section header at each group's first row. Rows are display-only. createInstance builds the
 * fragment with the event id as its argument.
 */
package dk.tallazo.android.sportplatform.live.fragments.hockey.eventdetails.form;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters.SimpleSectionedListAdapter;
import dk.tallazo.android.sportplatform.live.loaders.LeagueLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EDHockeyLTListFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<List<LeagueTableItem>> {

    private ListView mListView;
    private TextView mDivision;
    /**
     * Holds the flat list of rows from all conferences.
     */
    private LeagueTableListAdapter mAdapter;
    /**
     * Wraps mAdapter and inserts the conference headers at the positions given by setSections.
     */
    private SimpleSectionedListAdapter sectionedListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__ed__hockey__league_table_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        obtainViews(view);
        initViews();
        updateViews();
    }

    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.ed_match__form__league_table_list__list);
        mDivision = (TextView) view.findViewById(R.id.ed_match__form__league_table_list__division);
    }

    private void initViews() {
        mAdapter = new LeagueTableListAdapter(getActivity());
        sectionedListAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.standing__views__hockeytablelistview__list_header, mAdapter);
        mListView.setAdapter(sectionedListAdapter);
    }

    private void updateViews() {
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // mDivision is found in onViewCreated, so this needs the view to exist.
        mDivision.setText(e.getTournamentName());

        // Loader id 0 is reused if it already exists, so a repeated load can hand back the
        // previous result through onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<LeagueTableItem>> onCreateLoader(int id, Bundle args) {
        return new LeagueLoader(getActivity(), getEvent());
    }

    @Override
    public void onLoadFinished(Loader<List<LeagueTableItem>> loader, List<LeagueTableItem> data) {
        // On null data the list keeps its current contents.
        if (data != null) {
            // HashMap key order is not defined, so the order of the sections can differ from the
            // loader's order; rows inside a conference keep their loader order.
            HashMap<String, List<LeagueTableItem>> conferences = new HashMap<>();
            for (LeagueTableItem item : data) {
                if(conferences.containsKey(item.getConference())) {
                    // A new LeagueTableItem is built from each item, so the rank written below
                    // goes to the new object and not to the loader's instance.
                    conferences.get(item.getConference()).add(new LeagueTableItem(item));
                } else {
                    conferences.put(item.getConference(), new ArrayList<LeagueTableItem>());
                    conferences.get(item.getConference()).add(new LeagueTableItem(item));
                }
            }
            List<Section> sections = new ArrayList<>();
            List<LeagueTableItem> mItems = new ArrayList<>();
            int count = 0;
            for (String title : conferences.keySet()) {
                // A section starts at the flat-list index of its first row. For example, 8 teams
                // in A and then 7 in B give headers at 0 and 8, with 15 rows in total.
                sections.add(new Section(count, title));
                List<LeagueTableItem> tt = conferences.get(title);
                for (LeagueTableItem item : tt) {
                    // The rank is the row's position in its conference plus one, found with
                    // indexOf (which compares by equals), so the third entry gets 3.
                    item.setCustomRank(tt.indexOf(item) + 1);
                }
                count += tt.size();
                mItems.addAll(tt);
            }

            // The array is sized exactly, so toArray fills it and returns that same array.
            Section[] dummy = new Section[sections.size()];
            sectionedListAdapter.setSections(sections.toArray(dummy));

            // Sections are set before the rows are replaced, so the headers match the new flat
            // list.
            mAdapter.clear();
            mAdapter.addAll(mItems);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<LeagueTableItem>> loader) {

    }

    public static Bundle createArguments(int eventId) {
        Bundle bundle = new Bundle();
        // The int is boxed and stored under "EXTRA_EVENT_ID".
        bundle.putSerializable("EXTRA_EVENT_ID", eventId);
        return bundle;
    }

    public static EDHockeyLTListFragment createInstance(int eventId) {
        EDHockeyLTListFragment fragment = new EDHockeyLTListFragment();
        fragment.setArguments(createArguments(eventId));
        return fragment;
    }

    /**
     * Display-only adapter for the flat table rows, with a view holder cached in each row's tag.
     */
    public static class LeagueTableListAdapter extends ArrayAdapter<LeagueTableItem> {
        static class ViewHolder {
            TextView number;
            TextView team;
            TextView matches;
            TextView goals;
            TextView plusMinus;
            TextView points;
        }

        public LeagueTableListAdapter(Context context) {
            super(context, R.layout.standing__views__hockeytablelistview__list_item);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports as disabled, so list taps and selection do nothing on it.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A fresh row is inflated only when no recycled view is given; otherwise the cached
            // holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.standing__views__hockeytablelistview__list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.number = (TextView) convertView.findViewById(R.id.number);
                viewHolder.team = (TextView) convertView.findViewById(R.id.team);
                viewHolder.matches = (TextView) convertView.findViewById(R.id.matches);
                viewHolder.goals = (TextView) convertView.findViewById(R.id.goals);
                viewHolder.plusMinus = (TextView) convertView.findViewById(R.id.plus_minus);
                viewHolder.points = (TextView) convertView.findViewById(R.id.points);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            LeagueTableItem item = getItem(position);

            viewHolder.number.setText(String.valueOf(item.getCustomRank()));
            viewHolder.team.setText(item.getTeamName());
            viewHolder.matches.setText(String.valueOf(item.getMatchesPlayed()));
            // Same won/lost/overtime format as the small widget, for example "10/5/2/1".
            viewHolder.goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost() + "/" + item.getOvertimeWon() + "/"+ item.getOvertimeLost());
            viewHolder.plusMinus.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
            viewHolder.points.setText(String.valueOf(item.getPoints()));

            // The row view's id becomes its position, and the row is marked disabled to match
            // isEnabled.
            convertView.setId(position);
            convertView.setEnabled(isEnabled(position));

            return convertView;
        }
    }
}
