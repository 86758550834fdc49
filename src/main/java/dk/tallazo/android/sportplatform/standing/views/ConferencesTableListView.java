/*
 * Shows a league table that switches between a divisions grouping and a conferences grouping with
 * two toggle buttons. The caller sets the sport type first, which picks the column header and the
 * row adapter, then calls update with two maps from group title to table rows. update wraps a
 * sport-specific row adapter in a sectioned list adapter and gives each button an InnerListener
 * holding its flattened rows and section offsets. A click pushes that listener's sections and rows
 * into the shared adapters, and the divisions grouping is shown first.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters.SimpleSectionedListAdapter;
import dk.tallazo.android.sportplatform.standing.utils.ToggleButtonSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConferencesTableListView extends FrameLayout {

    /**
     * Wraps mAdapter and inserts a header row before each group; it is recreated on every update
     * call.
     */
    private SimpleSectionedListAdapter sectionedListAdapter;

    private ViewGroup vgHeader;

    private ListView mList;
    private TextView mTitle;

    /**
     * Row adapter inside sectionedListAdapter; InnerListener sends rows here and sections to
     * sectionedListAdapter, so both must come from the same update call.
     */
    private AbsAdapter mAdapter;

    private ToggleButton btnDivision;
    private ToggleButton btnConference;
    /**
     * Groups the two toggle buttons; InnerListener.onClick asks it to select the tapped one.
     */
    private ToggleButtonSelector mSelector = new ToggleButtonSelector();

    /**
     * SOCCER takes the default branch in both inflateHeader and update.
     */
    private SportType sportType = SportType.SOCCER;

    public ConferencesTableListView(Context context) {
        this(context, null);
    }

    public ConferencesTableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConferencesTableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Dependencies are injected from the shared object graph before the layout is inflated.
        SportServiceModule.getObjectGraph().inject(this);

        // Attaching the layout to this view lets findViewById in initViews reach its children.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view__standing__conference_table, this, true);

        initViews();
    }

    private void initViews() {
        vgHeader = (ViewGroup) findViewById(R.id.header);
        mTitle = (TextView) findViewById(R.id.title);
        btnDivision = (ToggleButton) findViewById(R.id.button_division);
        btnConference = (ToggleButton) findViewById(R.id.button_conference);
        mSelector.add(btnDivision);
        mSelector.add(btnConference);
        mList = (ListView) findViewById(R.id.list);
    }

    private void inflateHeader(){
        // The hockey header is used for every sport except BASKET, including the default SOCCER.
        int headerId = R.layout.view__standing__league_table_hockey_list_header;
        switch (sportType){
            case BASKET:
                headerId = R.layout.view__standing__league_table_basket_list_header;
            break;
        }

        // vgHeader is not cleared first, so each call adds one more header view.
        vgHeader.addView(LayoutInflater.from(getContext()).inflate(headerId, vgHeader, false));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setSportType(SportType sportType){
        this.sportType = sportType;

        // Header inflation is posted to the view's message queue, so it runs after this call
        // returns rather than inline.
        post(new Runnable() {
            @Override
            public void run() {
                inflateHeader();
            }
        });
    }

    /**
     * sportType must already be set, because the row adapter type is chosen here. Calling update
     * again replaces both adapters and both button listeners.
     */
    public void update(HashMap<String, List<LeagueTableItem>> divisions, HashMap<String, List<LeagueTableItem>> conferences){
        switch (sportType){
            case BASKET:
                sectionedListAdapter = new SimpleSectionedListAdapter(
                        getContext(),
                        R.layout.standing__views__hockeytablelistview__list_header,
                        mAdapter = new BasketAdapter(getContext()));
                break;
            default:
                sectionedListAdapter = new SimpleSectionedListAdapter(
                        getContext(),
                        R.layout.standing__views__hockeytablelistview__list_header,
                        mAdapter = new InnerAdapter(getContext()));

                break;
        }
        mList.setAdapter(sectionedListAdapter);

        InnerListener tableClickListener = new InnerListener(btnDivision, divisions);
        btnDivision.setOnClickListener(tableClickListener);

        btnConference.setOnClickListener(new InnerListener(btnConference, conferences));

        // Calling the divisions listener directly selects its button and fills the list, so
        // divisions appear without a tap.
        tableClickListener.onClick(btnDivision);
    }

    /**
     * Holds one grouping's rows, flattened into a single list, plus the start offset of each
     * group; both are built once in the constructor.
     */
    private class InnerListener implements OnClickListener {

        private List<Section> sections = new ArrayList<>();
        private final List<LeagueTableItem> mItems = new ArrayList<>();
        private final ToggleButton mButton;

        InnerListener(ToggleButton button, HashMap<String, List<LeagueTableItem>> items) {
            mButton = button;

            int count = 0;
            // Each key becomes a Section starting at the running row count. For "East" with 3 rows
            // then "West" with 2, sections are (0, East) and (3, West), mItems holds 5 rows and
            // ranks read 1,2,3,1,2. Group order follows HashMap iteration, which is not sorted.
            for (String title : items.keySet()) {
                sections.add(new Section(count, title));

                List<LeagueTableItem> tt = items.get(title);
                for (LeagueTableItem item : tt) {
                    // Rank is the 1-based position inside the item's own group and is written onto
                    // the item. indexOf uses equals, so equal items get the first match's rank,
                    // and an object ranked again by the other listener keeps the later rank.
                    item.setCustomRank(tt.indexOf(item) + 1);
                }
                count += tt.size();

                mItems.addAll(tt);
            }
        }

        @Override
        public void onClick(View view) {
            mSelector.select(mButton);

            // toArray fills a typed array sized exactly to the section count.
            Section[] dummy = new Section[sections.size()];
            sectionedListAdapter.setSections(sections.toArray(dummy));
            mAdapter.update(mItems);
        }
    }

    /**
     * Common base so update and InnerListener can work with either row adapter; both subclasses
     * inflate their own row layout in getView.
     */
    private abstract class AbsAdapter extends ArrayAdapter<LeagueTableItem>{

        public AbsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        public abstract void update(List<LeagueTableItem> items);
    }

    private class InnerAdapter extends AbsAdapter{

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View holder pattern: child lookups run once per inflated row and are reused when the
            // list recycles convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.standing__views__hockeytablelistview__list_item, parent, false);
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

            final LeagueTableItem item = getItem(position);
            viewHolder.number.setText(String.valueOf(item.getCustomRank()));
            viewHolder.team.setText(item.getTeamName());
            viewHolder.matches.setText(String.valueOf(item.getMatchesPlayed()));
            // Record column as won/lost/overtime won/overtime lost; values 10, 4, 2 and 1 show
            // "10/4/2/1".
            viewHolder.goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost() + "/" + item.getOvertimeWon() + "/" + item.getOvertimeLost());
            // Goal difference: 30 scored and 25 conceded shows 5, and a negative difference keeps
            // its minus sign.
            viewHolder.plusMinus.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
            viewHolder.points.setText(String.valueOf(item.getPoints()));

            // The row view's id becomes its position in the flattened list, headers excluded from
            // this adapter's count.
            convertView.setId(position);
            convertView.setEnabled(isEnabled(position));

            return convertView;
        }

        @Override
        public void update(List<LeagueTableItem> items) {
            // Replaces all rows; clear and addAll each notify the list under ArrayAdapter's
            // default notify-on-change setting.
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
     * Basketball rows. Unlike InnerAdapter it keeps ArrayAdapter's isEnabled, so these rows stay
     * enabled.
     */
    private class BasketAdapter extends AbsAdapter{

        public BasketAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.standing__views__baskettablelistview__list_item, parent, false);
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

            final LeagueTableItem item = getItem(position);
            viewHolder.number.setText(String.valueOf(item.getCustomRank()));
            viewHolder.team.setText(item.getTeamName());
            viewHolder.matches.setText(String.valueOf(item.getMatchesPlayed()));
            // Only wins and losses; 12 and 3 show "12/3".
            viewHolder.goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());

            // A percent of exactly 0f selects goal difference and points. Any other value shows
            // point difference and puts the percent itself in the points column.
            if(item.getPercent() == 0f){
                viewHolder.plusMinus.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
                viewHolder.points.setText(String.valueOf(item.getPoints()));
            }else{
                viewHolder.plusMinus.setText(String.valueOf(item.getPointsScored() - item.getPointsConceded()));
                viewHolder.points.setText(String.valueOf(item.getPercent()));
            }

            convertView.setId(position);

            return convertView;
        }

        @Override
        public void update(List<LeagueTableItem> items) {
            clear();
            addAll(items);
        }

        public class ViewHolder {
            TextView number;
            TextView team;
            TextView matches;
            TextView goals;
            TextView plusMinus;
            TextView points;
        }
    }
}
