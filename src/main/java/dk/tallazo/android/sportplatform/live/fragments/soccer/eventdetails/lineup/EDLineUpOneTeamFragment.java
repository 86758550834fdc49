/*
 * Shows one team's line-up as a list of players under a header that holds a horizontal field view,
 * the team name, the coach and the formation. newInstance records which screen side and which team
 * (home or away) to use, and onCreate reads them back. onActivityCreated aligns the header texts
 * to that side. When the event arrives, the team name is shown and loader 0 fetches the line-up
 * map. onLoadFinished picks this team's list from it, finds the coach, derives a formation string
 * such as 4-3-3, and fills both the adapter and the field.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.LineUpLoader;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.live.views.SoccerFieldHOneTeamView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EDLineUpOneTeamFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<Map<String, List<LineUpItem>>> {

    private static final String LOG_TAG = EDLineUpOneTeamFragment.class.getSimpleName();

    /**
     * Which side of the screen is this team on?
     */
    public enum Side { LEFT, RIGHT }
    /**
     * Argument key for the Side name; side stays LEFT when the fragment has no arguments.
     */
    private static final String KEY_SIDE = "key_side";
    private Side side = Side.LEFT;

    public enum Where { HOME, AWAY }
    /**
     * Argument key for the Where name, which picks both the team name and the home or away list;
     * where stays HOME without arguments.
     */
    private static final String KEY_WHERE = "key_where";
    private Where where = Where.HOME;

    private TextView tvTeamName;
    private TextView tvTactic;
    private TextView tvCoach;
    private TextView tvCoachLabel;
    private FullHeightListView list;
    private SoccerFieldHOneTeamView soccerFieldHOneTeamView;

    private PlayerAdapter playerAdapter;

    protected Event event;
    private List<LineUpItem> mTeam;

    /**
     * Stores each enum as its constant name via toString, so onCreate can read it back with
     * valueOf. A null side or where is stored as an empty string instead.
     */
    public static Fragment newInstance(Side side, Where where) {
        Fragment fragment = new EDLineUpOneTeamFragment();

        Bundle args = new Bundle();
        args.putString(KEY_SIDE, side == null ? "" : side.toString());
        args.putString(KEY_WHERE, where == null ? "" : where.toString());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // valueOf accepts only an exact constant name such as LEFT or HOME and throws
            // IllegalArgumentException for anything else. The arguments must therefore come from
            // newInstance with non-null values.
            this.side = Side.valueOf(this.getArguments().getString(KEY_SIDE));
            this.where = Where.valueOf(this.getArguments().getString(KEY_WHERE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(dk.tallazo.android.sportplatform.R.layout.fragment__ed__lineup__one_team, container, false);

        list = (FullHeightListView) view.findViewById(android.R.id.list);
        list.setExpanded(true);

        View header = inflater.inflate(R.layout.list_header_lineup_pitchview, null, false);
        // The header scrolls with the rows, and passing false for isSelectable keeps it from being
        // selected like a player row.
        list.addHeaderView(header, null, false);
        soccerFieldHOneTeamView = (SoccerFieldHOneTeamView) header.findViewById(dk.tallazo.android.sportplatform.R.id.soccerField);
        tvCoach = (TextView) header.findViewById(R.id.tv_LineUp_CoachName);
        tvCoachLabel = (TextView) header.findViewById(R.id.tv_LineUp_CoachLabel);
        tvTactic = (TextView) header.findViewById(R.id.tv_LineUp_TeamPlan);
        tvTeamName = (TextView) header.findViewById(R.id.tv_LineUp_TeamName);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept in a field because onLoadFinished adds the loaded players to it.
        list.setAdapter(playerAdapter = new PlayerAdapter(getActivity()));

        // Align the header texts to the correct side
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, used for rules without an anchor. The coach name and its
        // label sit on the team's own side, while the team name and tactic go to the opposite
        // side. For Side.LEFT that puts the coach on the left and the team name on the right.
        params.addRule((side == Side.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT), -1);
        tvCoach.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule((side == Side.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT), -1);
        // BELOW stacks the coach label under the coach name on the same side.
        params.addRule(RelativeLayout.BELOW, R.id.tv_LineUp_CoachName);
        tvCoachLabel.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule((side == Side.RIGHT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT), -1);
        tvTeamName.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule((side == Side.RIGHT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT), -1);
        // The tactic is stacked under the team name in the same way.
        params.addRule(RelativeLayout.BELOW, R.id.tv_LineUp_TeamName);
        tvTactic.setLayoutParams(params);
    }

    @Override
    public void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        // Stored before initLoader, since onCreateLoader reads it to build the LineUpLoader and
        // onLoadFinished passes it to the field view.
        this.event = event;

        // Show team name
        tvTeamName.setText(where == Where.HOME ? event.getHomeName() : event.getAwayName());
        tvTeamName.setVisibility(View.VISIBLE);

        // Start loading the line up
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Map<String, List<LineUpItem>>> onCreateLoader(int id, Bundle args) {
        return new LineUpLoader(getActivity(), event);
    }

    @Override
    public void onLoaderReset(Loader<Map<String, List<LineUpItem>>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<Map<String, List<LineUpItem>>> loader, Map<String, List<LineUpItem>> data) {
        if (data != null) {
            // The loader returns both teams keyed by these two strings, and only the one chosen by
            // where is used here. A missing key leaves mTeam null.
            mTeam = data.get(where == Where.HOME ? "KEY_HOME_TEAM" : "KEY_AWAY_TEAM");

            // Show coach
            showCoachName(mTeam);

            // Show tactics
            showTactic(mTeam);

            // ArrayAdapter.addAll appends, so each finished load adds the team's list to whatever
            // rows the adapter already holds.
            playerAdapter.addAll(mTeam);

            // And the field
            soccerFieldHOneTeamView.initData(mTeam, event, where == Where.HOME);
        }
    }

    /**
     * Show coach name on top of the lineup (but if there is no coach, don't show it!)
     */
    private void showCoachName(final List<LineUpItem> players) {
        // With no scheduler, Observable.just runs the map and the subscriber at once on the
        // calling thread. Any exception thrown while searching goes to
        // RxUtils.DEFAULT_ERROR_ACTION instead of propagating.
        Observable.just(true)
                .map(new Func1<Boolean, LineUpItem>() {
                    @Override
                    public LineUpItem call(Boolean aBoolean) {
                        return FluentIterable.from(players)
                                .firstMatch(new Predicate<LineUpItem>() {
                                    @Override
                                    public boolean apply(LineUpItem lineUpItem) {
                                        // The coach is the first item whose enet position type
                                        // equals 10; orNull yields null when no item matches.
                                        return lineUpItem.getPositionEnetType() == 10;
                                    }
                                })
                                .orNull();
                    }
                })
                .subscribe(new Action1<LineUpItem>() {
                    @Override
                    public void call(LineUpItem coach) {
                        // With no coach, the name and label keep the visibility set in the layout.
                        if (coach != null) {
                            tvCoach.setText(coach.getName());
                            tvCoach.setVisibility(View.VISIBLE);
                            tvCoachLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Show the tactic built from the starting players.
     * @param players LineUpItems
     */
    private void showTactic(final List<LineUpItem> players) {

        Observable.just(true)
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {
                        // Items with position code 0 are left out, so only the remaining players
                        // count toward the formation.
                        List<LineUpItem> startingPlayers = FluentIterable.from(players)
                                .filter(new Predicate<LineUpItem>() {
                                    @Override
                                    public boolean apply(LineUpItem lineUpItem) {
                                        return lineUpItem.getPositionCode() != 0;
                                    }
                                })
                                .toList();
                        // Groups players by their Y coordinate, one key per row on the pitch, so
                        // each key's list size is the number of players in that row.
                        Multimap<Integer, LineUpItem> yMapOfPlayerPositions =  Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
                            @Override
                            public Integer apply(LineUpItem item) {
                                return item.getPositionY();
                            }
                        });
                        ArrayListMultimap<Integer, LineUpItem> yMap = ArrayListMultimap.create(yMapOfPlayerPositions);
                        return initTactic(yMap);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String tactic) {
                        // The tactic is shown even when initTactic returns an empty string, which
                        // happens when the players span fewer than two distinct Y values.
                        tvTactic.setText(tactic);
                        tvTactic.setVisibility(View.VISIBLE);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Loop through the y positions of the players, skipping the lowest one, and chart the "tactic" string eg. 4-3-3
     * @param yMapOfPlayerPositions Grouped players on team by their Y co-ordinates
     * @return The tactic string eg. 4-3-3 - formatted and ready for display
     */
    private String initTactic(Multimap<Integer, LineUpItem> yMapOfPlayerPositions) {
        // sort the y positions
        Integer[] keysSet = new Integer[yMapOfPlayerPositions.keySet().size()];
        // Arrays.asList writes through to keysSet, so Collections.sort puts the backing array in
        // ascending Y order.
        yMapOfPlayerPositions.keySet().toArray(keysSet);
        List<Integer> yList = Arrays.asList(keysSet);
        Collections.sort(yList);

        StringBuilder tactic = new StringBuilder();
        // Starts at 1 to skip the lowest Y row. Example: rows at Y 1, 2, 3 and 4 holding 1, 4, 3
        // and 3 players sort to [1, 2, 3, 4]; skipping Y 1 gives 4-3-3.
        for (int i = 1; i < yList.size(); i++) {
            // A dash goes before every count except the first.
            if (tactic.length()!=0) {
                tactic.append("-");
            }
            int yPosition = yList.get(i);
            tactic.append(yMapOfPlayerPositions.get(yPosition).size());
        }

        return tactic.toString();
    }

    /**
     * Binds each LineUpItem to a row showing its name, shirt number and position name.
     */
    public static class PlayerAdapter extends ArrayAdapter<LineUpItem> {

        static class ViewHolder {
            TextView name;
            TextView number;
            TextView position;
        }

        public PlayerAdapter(FragmentActivity context) {
            super(context, R.layout.list_item_lineup_player);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle. A new row is inflated and its
            // TextViews are cached in a ViewHolder stored as the tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.list_item_lineup_player, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.number = (TextView) convertView.findViewById(R.id.number);
                viewHolder.position = (TextView) convertView.findViewById(R.id.position);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LineUpItem player = getItem(position);
            viewHolder.name.setText(player.getName());
            // Converted to a String so it shows as text, because TextView.setText with an int
            // treats the value as a string resource id.
            viewHolder.number.setText(String.valueOf(player.getNumber()));
            viewHolder.position.setText(player.getPositionName());

            // The view id follows the item position and changes each time the row is recycled for
            // another item.
            convertView.setId(position);

            return convertView;
        }

    }
}
