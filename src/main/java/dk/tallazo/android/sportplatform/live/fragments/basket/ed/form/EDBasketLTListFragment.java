/*
 * Full-screen basketball league table for one event, split into conference sections. Once the
 * event arrives, it shows the tournament name and starts loader 0. The LeagueLoader result is
 * grouped by conference, renumbered within each group and pushed into a plain ArrayAdapter, which
 * is wrapped by a sectioned adapter that inserts a header row at each group's start. The views and
 * adapters are created in onViewCreated and must exist before onEventLoaded or onLoadFinished
 * touch them. Static factories build an instance with the event ID in its arguments.
 */
package dk.tallazo.android.sportplatform.live.fragments.basket.ed.form;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters.SimpleSectionedListAdapter;
import dk.tallazo.android.sportplatform.live.loaders.LeagueLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EDBasketLTListFragment extends EDBaseFragment implements
        LoaderManager.LoaderCallbacks<List<LeagueTableItem>> {

    private LeagueTableListAdapter mAdapter;
    private ListView mListView;
    private TextView mDivision;
    private SimpleSectionedListAdapter sectionedListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__basket__league_table_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        obtainViews(view);
        initViews();
    }

    private void obtainViews(View view) {
        mListView = (ListView) view.findViewById(R.id.ed_match__form__league_table_list__list);
        mDivision = (TextView) view.findViewById(R.id.ed_match__form__league_table_list__division);
    }

    private void initViews() {
        mAdapter = new LeagueTableListAdapter(getActivity());
        // The sectioned adapter wraps mAdapter and takes the header layout. It is the one attached
        // to the list, so the section positions set later count rows of mAdapter.
        sectionedListAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.standing__views__hockeytablelistview__list_header, mAdapter);
        mListView.setAdapter(sectionedListAdapter);
    }

    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        mDivision.setText(e.getTournamentName());
        // initLoader reuses an existing loader with ID 0 if there is one, so repeated event
        // callbacks do not start a new load. If that loader already has data, the data is
        // delivered to onLoadFinished again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<LeagueTableItem>> onCreateLoader(int id, Bundle args) {
        return new LeagueLoader(getActivity(), getEvent(), new Comparator<LeagueTableItem>() {
            @Override
            public int compare(LeagueTableItem lhs, LeagueTableItem rhs) {
                // Orders by rank ascending: rank 2 comes before rank 5 because 2 - 5 is negative.
                return lhs.getRank() - rhs.getRank();
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<List<LeagueTableItem>> loader, List<LeagueTableItem> data) {
        // A null result leaves the list as it was.
        if(data != null) {
            // Groups the items by conference, keeping their loaded order inside each group; each
            // group list holds new LeagueTableItem objects built from the loaded ones.
            HashMap<String, List<LeagueTableItem>> conferences = new HashMap<>();
            for (LeagueTableItem item : data) {
                if (conferences.containsKey(item.getConference()))
                    conferences.get(item.getConference()).add(new LeagueTableItem(item));
                else {
                    conferences.put(item.getConference(), new ArrayList<LeagueTableItem>());
                    conferences.get(item.getConference()).add(new LeagueTableItem(item));
                }
            }

            List<Section> sections = new ArrayList<>();
            List<LeagueTableItem> mItems = new ArrayList<>();
            // count is the flat-list position where the next group starts. For example, with
            // groups of 3 and 2 teams, the second group's section is placed at position 3.
            int count = 0;
            // Groups appear in the HashMap's key iteration order, which Java does not define, not
            // in the order of the loaded data.
            for (String title : conferences.keySet()) {
                // A null or empty conference gets no header, but its items are still counted and
                // listed.
                if(!TextUtils.isEmpty(title)) {
                    Section section = new Section(count, title);
                    sections.add(section);
                }
                List<LeagueTableItem> tt = conferences.get(title);
                for (LeagueTableItem item : tt) {
                    // Rank within the conference is the item's position in its group plus one,
                    // found by indexOf.
                    item.setCustomRank(tt.indexOf(item) + 1);
                }
                count += tt.size();
                mItems.addAll(tt);
            }
            Section[] dummy = new Section[sections.size()];
            sectionedListAdapter.setSections(sections.toArray(dummy));
            // Clearing first makes each load replace the previous rows instead of appending to
            // them.
            mAdapter.clear();
            mAdapter.addAll(mItems);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<LeagueTableItem>> loader) {

    }

    /**
     * Creates fragment arguments, placing event ID under the "EXTRA_EVENT_ID" key.
     * @param eventId event ID
     * @return created arguments
     */
    public static Bundle createArguments(int eventId) {
        Bundle bundle = new Bundle();
        // The int is autoboxed to an Integer and stored as a Serializable under EXTRA_EVENT_ID.
        bundle.putSerializable("EXTRA_EVENT_ID", eventId);
        return bundle;
    }

    /**
     * @param eventId event ID
     * @return instance of this fragment with given eventId in arguments
     */
    public static EDBasketLTListFragment createInstance(int eventId) {
        EDBasketLTListFragment fragment = new EDBasketLTListFragment();
        fragment.setArguments(createArguments(eventId));
        return fragment;
    }

    public static class LeagueTableListAdapter extends ArrayAdapter<LeagueTableItem> {
        public LeagueTableListAdapter(Context context) {
            super(context, R.layout.standing__views__baskettablelistview__list_item);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so list rows are neither clickable nor selectable.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // A new row view gets its holder stored as its tag; recycled views reuse that holder
            // instead of looking up the child views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.standing__views__baskettablelistview__list_item, parent, false);
                holder = new MyHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            LeagueTableItem item = getItem(position);
            holder.update(item);
            convertView.setId(position);
            convertView.setEnabled(isEnabled(position));

            return convertView;
        }

        protected class MyHolder extends ViewHolder {
            TextView number, team, matches, goals, plusMinus, points;
            protected MyHolder(View view) {
                super(view);
                number = (TextView) view.findViewById(R.id.number);
                team = (TextView) view.findViewById(R.id.team);
                matches = (TextView) view.findViewById(R.id.matches);
                goals = (TextView) view.findViewById(R.id.goals);
                plusMinus = (TextView) view.findViewById(R.id.plus_minus);
                points = (TextView) view.findViewById(R.id.points);
            }

            public void update(LeagueTableItem item) {
                // Shows the per-conference rank set in onLoadFinished.
                number.setText(String.valueOf(item.getCustomRank()));
                team.setText(item.getTeamName());
                matches.setText(String.valueOf(item.getMatchesPlayed()));
                goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());
                plusMinus.setText(String.valueOf(item.getPointsScored() - item.getPointsConceded()));
                // Percent is shown when it is non-zero; otherwise points are shown.
                points.setText(item.getPercent() == 0 ? String.valueOf(item.getPoints()) : String.valueOf(item.getPercent()));
            }
        }
    }
}
