/*
 * Shows a league table: a title, a column header chosen by sport, three toggle buttons for the
 * overall, home and away tables, and a list sized to its full height. The constructor injects
 * DataProvider from the object graph and inflates the layout. setSportType stores the sport and
 * posts the header inflation. update then picks a row adapter that matches the stored sport and
 * binds each toggle to an InnerListener that holds one of the three lists. It also fires the
 * overall listener at once. InnerListener selects its button and reloads the shared adapter, and
 * rank-type circles are allowed only for the overall table. Row clicks are passed on as a team id
 * through OnCustomClickListener, so callers should set the sport before calling update.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.LeagueTableItem;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.standing.utils.ToggleButtonSelector;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;

import java.util.List;

import javax.inject.Inject;

public class TableListView extends FrameLayout {

    // Views
    private ViewGroup vgHeader;
    private TextView mTitle;
    private ToggleButton mTable;
    private ToggleButton mHome;
    private ToggleButton mAway;
    private FullHeightListView mList;

    // Selectors
    private ToggleButtonSelector mSelector = new ToggleButtonSelector();

    // Data
    private SportType sportType = SportType.SOCCER;
    /**
     * The current row adapter. update replaces it only when its class no longer matches sportType,
     * and InnerListener reads it at click time, so it always reloads whichever adapter is current.
     */
    private AbsAdapter adapter;
    /**
     * May be null, and then row clicks are dropped.
     */
    private OnCustomClickListener onCustomClickListener;
    /**
     * Set by injection in init, and used by the row click handlers to look up teams by id.
     */
    @Inject DataProvider dataProvider;

    public TableListView(Context context) {
        // Routes through the two-argument constructor, so init runs exactly once.
        this(context, null);
    }

    public TableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableListView(Context context, AttributeSet attrs, int defStyle) {
        // Also routes through the two-argument constructor, so init runs once for this path too.
        this(context, attrs);
    }

    private void init() {
        // Injection runs first, so dataProvider is set before any adapter can handle a row click.
        SportServiceModule.getObjectGraph().inject(this);
        // Because attachToRoot is true, the layout's children become children of this FrameLayout,
        // and initViews can find them with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view__standing__league_table, this, true);
        initViews();
    }

    private void initViews() {
        vgHeader = (ViewGroup) findViewById(R.id.header);
        mTitle = (TextView) findViewById(R.id.title);
        mTable = (ToggleButton) findViewById(R.id.button_table);
        mHome = (ToggleButton) findViewById(R.id.button_home);
        mAway = (ToggleButton) findViewById(R.id.button_away);
        // All three toggles are registered with mSelector, because InnerListener calls select on
        // it with the clicked button.
        mSelector.add(mTable);
        mSelector.add(mHome);
        mSelector.add(mAway);
        mList = (FullHeightListView) findViewById(R.id.list);
    }

    private void inflateHeader() {
        // This header is the fallback for any sport type that the switch below doesn't list.
        int headerId = R.layout.view__ed__form__league_table__header;

        switch (sportType) {
            case SOCCER:
                headerId = R.layout.view__standing__league_table_soccer_list_header;
                break;
            case HANDBALL:
                headerId = R.layout.view__standing__league_table_handball_list_header;
                break;
            case BASKET:
                headerId = R.layout.view__standing__league_table_basket_list_header;
                break;
        }
        // Clearing first means repeated calls replace the header instead of stacking a second one
        // below it.
        vgHeader.removeAllViews();
        // The header is inflated against vgHeader so its layout params apply, but with
        // attachToRoot false, so it is attached only once, by addView.
        vgHeader.addView(LayoutInflater.from(getContext()).inflate(headerId, vgHeader, false));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setSportType(SportType sportType) {
        this.sportType = sportType;
        // The inflation is posted to run later on the UI thread. Each posted run reads sportType
        // when it runs, so quick repeated calls all end up showing the header for the last sport
        // set.
        post(new Runnable() {
            @Override
            public void run() {
                inflateHeader();
            }
        });
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    /**
     * Reuses the adapter while its class matches sportType and swaps it otherwise. For example,
     * the first SOCCER update creates a SoccerAdapter, a second SOCCER update reuses it, and after
     * setSportType(BASKET) the next update installs a BasketAdapter.
     */
    public void update(TypedLeagueTableItems items) {

        switch (sportType) {
            // Any sport type that isn't listed below falls to DefaultAdapter.
            default:
                if (adapter == null || !(adapter instanceof DefaultAdapter)) {
                    adapter = new DefaultAdapter(getContext());
                    // A new adapter must be attached to the list, or the list would keep drawing
                    // the old one.
                    mList.setAdapter(adapter);
                }
                break;
            case SOCCER:
                if (adapter == null || !(adapter instanceof SoccerAdapter)) {
                    adapter = new SoccerAdapter(getContext());
                    mList.setAdapter(adapter);
                }
                break;
            case BASKET:
                if (adapter == null || !(adapter instanceof BasketAdapter)) {
                    adapter = new BasketAdapter(getContext());
                    mList.setAdapter(adapter);
                }
                break;
            case HANDBALL:
                if (adapter == null || !(adapter instanceof HandballAdapter)) {
                    adapter = new HandballAdapter(getContext());
                    mList.setAdapter(adapter);
                }
                break;
        }

        // With null items, the adapter and the toggle listeners are left as they were, so a newly
        // created adapter stays empty.
        if (items != null) {
            final OnClickListener tableClickListener = new InnerListener(mTable, items.getReal());
            mTable.setOnClickListener(tableClickListener);
            mHome.setOnClickListener(new InnerListener(mHome, items.getHome()));
            mAway.setOnClickListener(new InnerListener(mAway, items.getAway()));
            // Calling the overall listener directly selects the table toggle and shows the overall
            // rows after every update, whichever toggle was active before.
            tableClickListener.onClick(mTable);
        }
    }

    /**
     * Gives update and InnerListener one type to call update(list, flag) on. The
     * simple_list_item_1 layout only satisfies ArrayAdapter's constructor, because every subclass
     * overrides getView.
     */
    private abstract class AbsAdapter extends ArrayAdapter<LeagueTableItem> {
        public AbsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /**
         * The flag is true only for the overall table, and each subclass decides whether to use
         * it.
         */
        public abstract void update(List<LeagueTableItem> tableItems, boolean isCircleDrawingAllowed);
    }

    /**
     * Draws rows as TableListItemView with a position number that starts at 1. It is itself the
     * click listener for every row, and it forwards a click only for soccer teams.
     */
    private class DefaultAdapter extends AbsAdapter implements View.OnClickListener {
        private boolean mIsCircleDrawingAllowed;

        public DefaultAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = new TableListItemView(getContext());
            }
            // The number comes from the list position, not the item's rank: position 0 shows 1,
            // position 4 shows 5.
            final int id = i + 1;
            final LeagueTableItem item = getItem(i);
            ((TableListItemView) view).update(id, item, mIsCircleDrawingAllowed);
            // The tag holds the team id, which onClick reads back to find the team.
            view.setTag(item.getTeamId());
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public void update(List<LeagueTableItem> tableItems, boolean isCircleDrawingAllowed) {
            mIsCircleDrawingAllowed = isCircleDrawingAllowed;
            // clear and addAll each notify the list by default, because ArrayAdapter's
            // notifyOnChange is true unless it is switched off.
            clear();
            addAll(tableItems);
        }

        @Override
        public void onClick(View v) {
            final Object tag = v.getTag();
            // A row whose tag isn't an Integer is ignored.
            if (tag != null && tag instanceof Integer) {

                final Team team = dataProvider.getTeamById((Integer) tag);
                // The id is forwarded only when the team exists in DataProvider, its sport id maps
                // to SOCCER, and a listener is set.
                if (team != null && SportType.SOCCER == SportType.fromInt(team.getSportId()) && onCustomClickListener != null) {
                    onCustomClickListener.onClick((Integer) tag);
                }
            }
        }
    }

    /**
     * Binds soccer rows through a view holder, shows won/drawn/lost and scored/conceded, and can
     * mark the rank with a coloured circle.
     */
    private class SoccerAdapter extends AbsAdapter {

        private boolean mIsCircleDrawingAllowed;

        public SoccerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            MyHolder holder;

            // The layout is inflated once per new row and its holder is kept in the tag. Recycled
            // rows reuse the holder, so they must come from this adapter.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.view__standing__league_table_soccer_list_item, parent, false);
                holder = new MyHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }

            final LeagueTableItem item = getItem(position);
            holder.update(item, mIsCircleDrawingAllowed);

            // Each row's view id is set to its position.
            view.setId(position);
            // A new listener is made on every bind and captures the bound item, so a recycled row
            // reports the team it shows now. Unlike DefaultAdapter, it forwards teams of any sport
            // that DataProvider can find.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Team team = dataProvider.getTeamById(item.getTeamId());
                    if (team != null && onCustomClickListener != null) {
                        onCustomClickListener.onClick(item.getTeamId());
                    }
                }
            });

            return view;
        }

        @Override
        public void update(List<LeagueTableItem> items, boolean circleAllowed) {
            mIsCircleDrawingAllowed = circleAllowed;
            clear();
            addAll(items);
        }

        protected class MyHolder extends ViewHolder {
            private CircledTextView mNumber;
            private TextView mTeam;
            private TextView mMatches;
            private TextView mGoals;
            private TextView mPoints;
            private TextView wdl;

            /**
             * The number's original text colour, captured at construction so undrawCircle can
             * restore it after a circle turned the text white.
             */
            private int mNumberColor;

            protected MyHolder(View view) {
                super(view);
                mNumber = (CircledTextView) view.findViewById(R.id.number);
                mTeam = (TextView) view.findViewById(R.id.team);
                mMatches = (TextView) view.findViewById(R.id.matches);
                mGoals = (TextView) view.findViewById(R.id.goals);
                mPoints = (TextView) view.findViewById(R.id.points);
                wdl = (TextView) view.findViewById(R.id.wdl);
                mNumberColor = mNumber.getCurrentTextColor();
            }

            public void update(LeagueTableItem item, boolean allowCircle) {
                // A null item leaves the row untouched, still showing whatever it showed before.
                if (item != null) {

                    if (allowCircle) {
                        // If a circle is allowed but the item has no rank type, any circle from a
                        // recycled row is removed.
                        if (item.getRankType() != null) {
                            // The rank type is mapped to a colour resource, and a not-found result
                            // means no circle is drawn.
                            int colorResId = ResourceHelper.getColorId(item.getRankType(), SoccerAdapter.this.getContext());
                            if (!ResourceHelper.isNotFound(colorResId)) {
                                mNumber.drawCircle(SoccerAdapter.this.getContext().getResources().getColor(colorResId));
                                // Text drawn on a circle is white, and undrawCircle puts back the
                                // saved colour.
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

                    mNumber.setText(String.valueOf(item.getRank()));
                    mTeam.setText(item.getTeamName());
                    mMatches.setText(String.valueOf(item.getMatchesPlayed()));
                    // Won 5, drawn 2 and lost 1 shows as "5/2/1".
                    wdl.setText(item.getMatchesWon() + "/" + item.getMatchesDraw() + "/" + item.getMatchesLost());
                    // Scored 12 and conceded 4 shows as "12/4".
                    mGoals.setText(item.getGoalsScored() + "/" + item.getGoalsConceded());
                    mPoints.setText(String.valueOf(item.getPoints()));
                }
            }

            /**
             * Removes the circle and restores the text colour. Recycled rows need this, or a
             * circle from an earlier item would stay on screen.
             */
            private void undrawCircle() {
                mNumber.unDrawCircle();
                mNumber.setTextColor(mNumberColor);
            }
        }
    }

    /**
     * Binds basketball rows with a view holder. No circle is drawn, so the circle flag passed to
     * update isn't used.
     */
    private class BasketAdapter extends AbsAdapter {

        public BasketAdapter(Context context) {
            super(context);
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

            holder.update(getItem(position));

            convertView.setId(position);
            return convertView;
        }

        @Override
        public void update(List<LeagueTableItem> tableItems, boolean isCircleDrawingAllowed) {
            clear();
            addAll(tableItems);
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
                // Only won and lost are shown, for example "10/3".
                goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());
                // Points scored minus points conceded: 850 - 790 shows "60", and a deficit shows
                // as a negative number.
                plusMinus.setText(String.valueOf(item.getPointsScored() - item.getPointsConceded()));
                // The percent is shown when it is non-zero, and the points otherwise. Percent 0
                // with 20 points shows "20", while percent 75 shows "75".
                points.setText(item.getPercent() == 0 ? String.valueOf(item.getPoints()) : String.valueOf(item.getPercent()));
            }
        }
    }

    /**
     * Binds handball rows with a view holder, showing won/lost and the goal difference, and draws
     * rank circles the same way as SoccerAdapter.
     */
    private class HandballAdapter extends AbsAdapter {

        private boolean mIsCircleDrawingAllowed;

        public HandballAdapter(Context context) {
            super(context);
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

            holder.update(getItem(position), mIsCircleDrawingAllowed);
            convertView.setId(position);
            return convertView;
        }

        @Override
        public void update(List<LeagueTableItem> tableItems, boolean isCircleDrawingAllowed) {
            mIsCircleDrawingAllowed = isCircleDrawingAllowed;
            clear();
            addAll(tableItems);
        }

        protected class MyHolder extends ViewHolder {
            CircledTextView number;
            TextView team;
            TextView matches;
            TextView goals;
            TextView goalsDiff;
            TextView points;
            int numberColor;

            protected MyHolder(View view) {
                super(view);
                number = (CircledTextView) view.findViewById(R.id.number);
                team = (TextView) view.findViewById(R.id.team);
                matches = (TextView) view.findViewById(R.id.matches);
                goals = (TextView) view.findViewById(R.id.goals);
                goalsDiff = (TextView) view.findViewById(R.id.plus_minus);
                points = (TextView) view.findViewById(R.id.points);
                numberColor = number.getCurrentTextColor();
            }

            /**
             * Unlike the soccer holder, there is no null check here, so item must not be null.
             */
            public void update(LeagueTableItem item, boolean allowCircle) {

                if (allowCircle) {
                    // As in soccer, a null rank type removes any circle from a recycled row.
                    if (item.getRankType() != null) {
                        int colorResId = ResourceHelper.getColorId(item.getRankType(), HandballAdapter.this.getContext());
                        if (!ResourceHelper.isNotFound(colorResId)) {
                            number.drawCircle(HandballAdapter.this.getContext().getResources().getColor(colorResId));
                            number.setTextColor(Color.WHITE);
                        } else {
                            undrawCircle();
                        }
                    } else {
                        undrawCircle();
                    }
                } else {
                    undrawCircle();
                }

                number.setText(String.valueOf(item.getRank()));
                team.setText(item.getTeamName());
                matches.setText(String.valueOf(item.getMatchesPlayed()));
                // Won 9 and lost 4 shows as "9/4".
                goals.setText(item.getMatchesWon() + "/" + item.getMatchesLost());
                // Goals scored minus goals conceded: 30 - 25 shows "5", and 22 - 25 shows "-3".
                goalsDiff.setText(String.valueOf(item.getGoalsScored() - item.getGoalsConceded()));
                points.setText(item.getPercent() == 0 ? String.valueOf(item.getPoints()) : String.valueOf(item.getPercent()));
            }

            /**
             * Clears the circle and restores the colour captured in the constructor, so that
             * recycled rows are reset.
             */
            private void undrawCircle() {
                number.unDrawCircle();
                number.setTextColor(numberColor);
            }
        }
    }

    /**
     * Ties one toggle to one of the three lists, and on click selects that toggle and loads its
     * list into the current adapter.
     */
    private class InnerListener implements OnClickListener {

        private final ToggleButton mButton;
        private final List<LeagueTableItem> mItems;

        InnerListener(ToggleButton button, List<LeagueTableItem> items) {
            mButton = button;
            mItems = items;
        }

        @Override
        public void onClick(View v) {
            mSelector.select(mButton);
            // Views compare by identity, so the flag is true only for the table button, and
            // circles appear only in the overall table.
            adapter.update(mItems, mButton.equals(mTable));
        }
    }

    /**
     * Receives the team id of a clicked row.
     */
    public interface OnCustomClickListener {
        void onClick(int teamId);
    }
}
