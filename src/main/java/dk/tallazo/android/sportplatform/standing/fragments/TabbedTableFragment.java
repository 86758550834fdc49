/*
 * Abstract list fragment that shows a tournament standing with three tabs for the overall, home
 * and away tables, using a column header and row adapter picked by sport type. packArguments can
 * add the home and away team ids of an event, which onCreate reads back with the data provider.
 * onListSectionLayoutCreated builds the tabs, header and adapter, wires one InnerListener per tab
 * and shows the overall tab at once. Loaded TypedLeagueTableItems reach onUpdate, which refills
 * the three shared lists and clicks the first selector button so the adapter is refilled.
 * Subclasses supply the loader through onCreateLoader(int) and may override onCreateTitle.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.sync.Storage;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.standing.utils.ToggleButtonSelector;
import dk.tallazo.android.sportplatform.standing.views.CircledTextView;
import dk.tallazo.android.sportplatform.standing.views.TableListItemView;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class TabbedTableFragment extends TournamentListSectionFragment<TypedLeagueTableItems> {

    private static final String TAG = TabbedTableFragment.class.getSimpleName();
    /**
     * Key under which packArguments stores the event's home team id; the away key below follows
     * the same pattern so the two keys differ only by suffix.
     */
    private static final String EXTRA_HOME_TEAM_ID = TAG + ".EXTRA_HOME_TEAM_ID";
    private static final String EXTRA_AWAY_TEAM_ID = TAG + ".EXTRA_AWAY_TEAM_ID";

    /**
     * Overall, home and away rows; final because each InnerListener keeps a reference to one of
     * these lists, so onUpdate must refill them in place rather than replace them.
     */
    private final ArrayList<LeagueTableItem> mReal;
    private final ArrayList<LeagueTableItem> mHome;
    private final ArrayList<LeagueTableItem> mAway;

    private DataProvider dataProvider;

    private ToggleButtonSelector mSelector;
    private AbsAdapter mAdapter;
    /**
     * Team ids from the event arguments; only HandballAdapter uses them, to give those two teams'
     * rows a different background.
     */
    private int mHomeTeamId;
    private int mAwayTeamId;

    /**
     * Builds on the base arguments and adds the event's home and away team ids, so the event must
     * be non-null.
     */
    public static Bundle packArguments(int tournamentId, int sportTypeId, Event event) {
        final Bundle arguments = packArguments(tournamentId, sportTypeId);
        arguments.putInt(EXTRA_HOME_TEAM_ID, event.getHomeId());
        arguments.putInt(EXTRA_AWAY_TEAM_ID, event.getAwayId());
        return arguments;
    }

    public TabbedTableFragment() {
        super(R.id.standing_tabbed_table_loader_id);

        mReal = new ArrayList<LeagueTableItem>();
        mHome = new ArrayList<LeagueTableItem>();
        mAway = new ArrayList<LeagueTableItem>();
        mSelector = new ToggleButtonSelector();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be attached and its application to be a BaseApplication; the
        // provider is later used by row clicks to resolve team ids.
        dataProvider = ((BaseApplication) getActivity().getApplication()).getDataProvider();
        // Reads the ids stored by packArguments; without those keys Bundle.getInt yields 0, and
        // getArguments() must not be null here.
        mHomeTeamId = getArguments().getInt(EXTRA_HOME_TEAM_ID);
        mAwayTeamId = getArguments().getInt(EXTRA_AWAY_TEAM_ID);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout layout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(layout, savedInstanceState);

        SportType sportType = SportType.fromInt(getSportTypeId());

        layout.setTitleText(onCreateTitle());

        // The tab bar is added before the sport-specific column header, so it appears above the
        // column titles.
        final View tabs = layout.inflateAndAddHeaderView(R.layout.view__standing_table_tabs);
        layout.inflateAndAddHeaderView(getHeaderViewLayoutId(sportType));

        // mAdapter must be assigned before any InnerListener runs, because the listeners read this
        // field at click time rather than holding their own adapter.
        layout.setAdapter(mAdapter = getAdapter(sportType));

        final ToggleButton tableTab = (ToggleButton) tabs.findViewById(R.id.button_table);
        final ToggleButton homeTab = (ToggleButton) tabs.findViewById(R.id.button_home);
        final ToggleButton awayTab = (ToggleButton) tabs.findViewById(R.id.button_away);

        mSelector.add(tableTab);
        mSelector.add(homeTab);
        mSelector.add(awayTab);

        // Only the overall table tab passes true, so rank-type circles are drawn only there; the
        // home and away tabs use the three-argument constructor, which passes false.
        final View.OnClickListener tableClickListener = new InnerListener(mSelector, tableTab, mReal, true);
        tableTab.setOnClickListener(tableClickListener);
        homeTab.setOnClickListener(new InnerListener(mSelector, homeTab, mHome));
        awayTab.setOnClickListener(new InnerListener(mSelector, awayTab, mAway));

        // Selects the overall tab and loads the adapter from mReal, which is still empty unless
        // onUpdate has already filled it, before the empty state is refreshed.
        tableClickListener.onClick(tableTab);
        notifyEmpty();
    }

    /**
     * Maps soccer, basketball and handball to their own adapters and every other sport to
     * DefaultAdapter; this must stay in step with getHeaderViewLayoutId so the header columns
     * match the row columns.
     */
    private AbsAdapter getAdapter(final SportType sportType) {
        AbsAdapter adapter;
        switch (sportType) {
            case SOCCER:
                adapter = new SoccerAdapter(getActivity());
                break;
            case BASKET:
                adapter = new BasketAdapter(getActivity());
                break;
            case HANDBALL:
                adapter = new HandballAdapter(getActivity());
                break;
            default:
                adapter = new DefaultAdapter(getActivity());
        }
        return adapter;
    }

    /**
     * Default gives no title; subclasses override it to supply the text set on the section layout.
     */
    protected String onCreateTitle() {
        return null;
    }

    /**
     * Starts from a generic header layout and replaces it only for the three sports that have
     * their own adapters.
     */
    private int getHeaderViewLayoutId(final SportType sportType) {
        int layoutId = R.layout.view__ed__form__league_table__header;
        switch (sportType) {
            case SOCCER:
                layoutId = R.layout.view__standing__league_table_soccer_list_header;
                break;
            case BASKET:
                layoutId = R.layout.view__standing__league_table_basket_list_header;
                break;
            case HANDBALL:
                layoutId = R.layout.view__standing__league_table_handball_list_header;
                break;
        }
        return layoutId;
    }

    @Override
    protected Loader<TypedLeagueTableItems> onCreateLoader() {
        // Delegates to the subclass with the current tournament id.
        return onCreateLoader(getTournamentId());
    }

    @Override
    protected boolean onUpdate(final TypedLeagueTableItems data) {
        boolean result = false;

        // Data is taken only when all three lists are non-null and non-empty; otherwise the
        // previous rows stay and false is returned, so for example an empty away list leaves every
        // tab unchanged.
        if (data.getAway() != null && !data.getAway().isEmpty()
                && data.getHome() != null && !data.getHome().isEmpty()
                && data.getReal() != null && !data.getReal().isEmpty()) {

            mReal.clear();
            mReal.addAll(data.getReal());

            mHome.clear();
            mHome.addAll(data.getHome());

            mAway.clear();
            mAway.addAll(data.getAway());

            // Clicking the first registered toggle button runs its InnerListener, which selects
            // that tab and pushes its list into the adapter; this is what makes the new rows
            // visible.
            mSelector.getToggleButtons().get(0).performClick();

            result = true;
        }
        return result;
    }

    protected abstract Loader<TypedLeagueTableItems> onCreateLoader(int tournamentId);

    /**
     * Common base so InnerListener can refill any sport's adapter through update, passing whether
     * rank circles may be drawn.
     */
    private abstract class AbsAdapter extends ArrayAdapter<LeagueTableItem> {

        public AbsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        public abstract void update(List<LeagueTableItem> items, boolean allowCircleDrawing);
    }

    /**
     * Fallback adapter using TableListItemView rows, with the row position plus one as the
     * displayed number.
     */
    private class DefaultAdapter extends AbsAdapter implements View.OnClickListener {

        private boolean mIsCircleDrawingAllowed;

        public DefaultAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = new TableListItemView(getContext());
            }

            final int id = position + 1;
            final LeagueTableItem item = getItem(position);

            ((TableListItemView) view).update(id, item, mIsCircleDrawingAllowed);

            // The team id is stored as the view tag so the single shared onClick can find which
            // team was tapped, even after the view is recycled for another row.
            view.setTag(item.getTeamId());
            view.setOnClickListener(this);

            return view;
        }

        @Override
        public void update(List<LeagueTableItem> items, boolean allowCircleDrawing) {
            // The flag is stored before the items are replaced, so rows built by the resulting
            // refresh already use the new setting.
            mIsCircleDrawingAllowed = allowCircleDrawing;

            clear();
            addAll(items);
        }

        @Override
        public void onClick(View v) {
            final Object teamId = v.getTag();
            // Opens the team profile only when the team is found in the data provider and belongs
            // to soccer; taps on other sports' teams do nothing.
            if (teamId != null && teamId instanceof Integer) {
                Team item = dataProvider.getTeamById((Integer) teamId);
                if(item!=null&& SportType.SOCCER == SportType.fromInt(item.getSportId())){
                    OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class, TeamProfileFragment.arguments((Integer) teamId));
                }
            }
        }
    }

    /**
     * For soccer only
     */
    private class SoccerAdapter extends AbsAdapter {

        /**
         * Set by update from the tab's listener; protected so HandballAdapter, which reuses this
         * class, reads the same flag.
         */
        protected boolean mIsCircleDrawingAllowed = false;

        public SoccerAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final MyHolder holder;

            // Standard view recycling: a new row inflates the layout and stores a MyHolder in the
            // tag, a reused row takes the holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.view__standing__league_table_soccer_list_item, parent, false);
                holder = new MyHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            final LeagueTableItem item = getItem(position);
            holder.update(item, mIsCircleDrawingAllowed);
            view.setId(position);
            // A fresh listener is attached on each bind so it captures the item currently shown in
            // the recycled view; the profile opens only if the data provider knows the team.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Team team = dataProvider.getTeamById(item.getTeamId());
                    if(team!=null){
                        OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class, TeamProfileFragment.arguments(team.getId()));
                    }
                }
            });

            return view;
        }

        @Override
        public void update(List<LeagueTableItem> items, boolean allowCircleDrawing) {
            mIsCircleDrawingAllowed = allowCircleDrawing;

            clear();
            addAll(items);
        }

        protected  class MyHolder extends ViewHolder {

            /**
             * Position number view that can draw a coloured circle behind the rank.
             */
            protected CircledTextView mNumber;
            protected TextView mTeam;
            protected TextView mMatches;
            protected TextView mGoals;
            protected TextView mPoints;
            protected TextView wdl;

            protected ImageView mIcon;

            protected int mNumberColor;

            protected MyHolder(final View view) {
                super(view);

                mNumber = (CircledTextView) view.findViewById(R.id.number);
                mTeam = (TextView) view.findViewById(R.id.team);
                mMatches = (TextView) view.findViewById(R.id.matches);
                mGoals = (TextView) view.findViewById(R.id.goals);
                mPoints = (TextView) view.findViewById(R.id.points);
                wdl = (TextView) view.findViewById(R.id.wdl);

                mIcon = (ImageView) view.findViewById(R.id.icon);

                // The layout's original number colour is saved so undrawCircle can restore it
                // after a circle row set the text to white; recycled views would otherwise keep
                // white text on no circle.
                mNumberColor = mNumber.getCurrentTextColor();
            }

            public void update(final LeagueTableItem item, final boolean allowCircleDrawing) {
                if (item != null) {

                    // A circle is drawn only when circles are allowed for the current tab, the
                    // item has a rank type and ResourceHelper finds a colour for it; every other
                    // case clears any circle left from a previous row.
                    if (allowCircleDrawing) {
                        if (item.getRankType() != null) {
                            final int resId = ResourceHelper.getColorId(item.getRankType(), getContext());
                            if (!ResourceHelper.isNotFound(resId)) {
                                mNumber.drawCircle(getContext().getResources().getColor(resId));
                                mNumber.setTextColor(Color.WHITE);
                            } else {
                                undrawCircle();
                            }
                        } else {
                            undrawCircle();
                        }
                    } else {
                        undrawCircle();
                    }
                    int rank=item.getRank();
                    // For items of the relegation stage set in the synced app constants, the shown
                    // rank is shifted by 8, so rank 3 there is displayed as 11.
                    if(item.getTournamentStageId() == Storage.with(getContext()).getSyncAppConstants().getEkstraklasseRelegationStageId()){
                        rank+=8;
                    }
                    mNumber.setText(String.valueOf(rank));
                    mTeam.setText(item.getTeamName());

                    mMatches.setText(String.valueOf(item.getMatchesPlayed()));
                    // Shows won/drawn/lost, for example "7/2/1".
                    wdl.setText(item.getMatchesWon() + "/" + item.getMatchesDraw() + "/" + item.getMatchesLost());
                    mGoals.setText(item.getGoalsScored() + "/" + item.getGoalsConceded());
                    mPoints.setText(String.valueOf(item.getPoints()));


                    // The icon view is optional in the layout, so the icon is loaded only when it
                    // was found.
                    if (mIcon != null) {
                        TeamIconProvider.loadTeamIconDefault(mIcon, item.getTeamId(), false);
                    }
                }
            }

            protected void undrawCircle() {
                mNumber.unDrawCircle();
                mNumber.setTextColor(mNumberColor);
            }
        }
    }

    /**
     * Handball variant that reuses the soccer row layout and holder, adds a highlight for the
     * event's two teams and fills some columns differently.
     */
    private class HandballAdapter extends SoccerAdapter {

        public HandballAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final HandballHolder holder;

            if (view == null) {
                // The cast to HandballHolder on reuse holds only because this adapter always
                // creates that holder type.
                view = LayoutInflater.from(getContext()).inflate(R.layout.view__standing__league_table_soccer_list_item, parent, false);
                holder = new HandballHolder(view);
                view.setTag(holder);
            } else {
                holder = (HandballHolder) view.getTag();
            }

            final LeagueTableItem item = getItem(position);
            holder.update(item, mIsCircleDrawingAllowed);
            view.setId(position);
            // Rows of the event's home or away team get the secondary cell colour and all others
            // the main colour; setting both cases each time keeps recycled views from keeping the
            // highlight.
            view.setBackgroundResource(item.getTeamId() == mHomeTeamId || item.getTeamId() == mAwayTeamId ? R.color.bgr_cell_secondary : R.color.bgr_cell_main);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Team team = dataProvider.getTeamById(item.getTeamId());
                    if(team!=null){
                        OpenDetailsHelper.with(getActivity()).open(TeamProfileFragment.class, TeamProfileFragment.arguments(team.getId()));
                    }
                }
            });
            return view;
        }

        @Override
        public void update(List<LeagueTableItem> items, boolean allowCircleDrawing) {
            mIsCircleDrawingAllowed = allowCircleDrawing;

            clear();
            addAll(items);
        }

        /**
         * Handball subclass of the soccer holder, replacing how the number, draw and goal columns
         * are derived.
         */
        private class HandballHolder extends SoccerAdapter.MyHolder {

            protected HandballHolder(final View view) {
                super(view);
            }

            @Override
            public void update(final LeagueTableItem item, final boolean allowCircleDrawing) {
                if (item != null) {

                    if (allowCircleDrawing) {
                        // As in soccer, when rank type is null, the circle of the recycled view is
                        // undrawn.
                        if (item.getRankType() != null) {
                            final int resId = ResourceHelper.getColorId(item.getRankType(), getContext());
                            if (!ResourceHelper.isNotFound(resId)) {
                                mNumber.drawCircle(getContext().getResources().getColor(resId));
                                mNumber.setTextColor(Color.WHITE);
                            } else {
                                undrawCircle();
                            }
                        } else {
                            undrawCircle();
                        }
                    } else {
                        undrawCircle();
                    }

                    // The number is the item's position in this adapter plus one, not the item's
                    // rank, so the first row of the tab's list shows 1.
                    mNumber.setText(String.valueOf(getPosition(item) + 1));

                    mTeam.setText(item.getTeamName());

                    mMatches.setText(String.valueOf(item.getMatchesPlayed()));
                    // Draws are derived as played minus lost minus won; for 10 played, 6 won and 2
                    // lost the text is "6/2/2".
                    wdl.setText(item.getMatchesWon() + "/" + (item.getMatchesPlayed() - item.getMatchesLost() - item.getMatchesWon()) + "/" + item.getMatchesLost());
                    // The goals column shows the goal difference; 25 scored and 20 conceded gives
                    // "5".
                    mGoals.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
                    mPoints.setText(String.valueOf(item.getPoints()));

                    if (mIcon != null) {
                        TeamIconProvider.loadTeamIconDefault(mIcon, item.getTeamId(), false);
                    }
                }
            }
        }
    }

    /**
     * Basketball adapter with its own row layout; update ignores the circle flag, so no rank
     * circles are drawn in any tab.
     */
    private class BasketAdapter extends AbsAdapter {

        public BasketAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.standing__views__baskettablelistview__list_item, parent, false);
                holder = new MyHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            // Every row is rebound from the item at its position, so reused views never keep stale
            // text.
            holder.update(getItem(position));
            convertView.setId(position);

            return convertView;
        }

        @Override
        public void update(List<LeagueTableItem> items, boolean allowCircleDrawing) {
            clear();
            addAll(items);
        }

        protected class MyHolder extends ViewHolder {

            TextView number;
            TextView team;
            TextView matches;
            TextView goals;
            TextView plusMinus;
            TextView points;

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
                number.setText(String.valueOf(item.getRank()));
                team.setText(item.getTeamName());

                matches.setText(String.valueOf(item.getMatchesPlayed()));
                // The column with the goals id shows won/lost, for example "12/4".
                goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());
                // Point difference; 980 scored and 910 conceded gives "70".
                plusMinus.setText(String.valueOf(item.getPointsScored() - item.getPointsConceded()));
                // Shows the percentage when it is non-zero and falls back to points when it is 0.
                points.setText(item.getPercent() == 0 ? String.valueOf(item.getPoints()) : String.valueOf(item.getPercent()));
            }
        }
    }

    /**
     * Tab click handler: marks its button as selected and refills the fragment's current adapter
     * with its list and circle setting.
     */
    private class InnerListener implements View.OnClickListener {

        private final ToggleButtonSelector mSelector;
        private final ToggleButton mButton;
        private final List<LeagueTableItem> mItems;
        private final boolean mAllowDrawingCircles;

        InnerListener(final ToggleButtonSelector selector, final ToggleButton button, final List<LeagueTableItem> items) {
            this(selector, button, items, false);
        }

        InnerListener(final ToggleButtonSelector selector, final ToggleButton button, final List<LeagueTableItem> items, final boolean allowDrawingCircles) {
            mSelector = selector;
            mButton = button;
            mItems = items;
            mAllowDrawingCircles = allowDrawingCircles;
        }

        @Override
        public void onClick(View view) {
            mSelector.select(mButton);
            mAdapter.update(mItems, mAllowDrawingCircles);
        }
    }
}
