/*
 * Shows one team's lineup for a soccer event. A header holds the team name, the coach and a
 * formation string, and below it a sectioned list shows bench players, then injured or suspended
 * players. The arguments give Where and Side: Where picks the home or away team, and Side mirrors
 * the header layout. onEventLoaded stores the event and starts a LineUpLoader. onLoadFinished then
 * takes this team's list from the loaded map and passes it to the coach, tactic and bench steps.
 * The injured/suspended section is added only from inside the bench step's subscriber, so it
 * follows the bench section.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters.PlayerAdapter;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup.adapters.SimpleSectionedListAdapter;
import dk.tallazo.android.sportplatform.live.loaders.LineUpLoader;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Receives the loaded lineup as a map from team key to items; onLoadFinished reads only the home
 * and away keys.
 */
public class EDLineUpOneTeamWithoutFieldFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<Map<String, List<LineUpItem>>> {

    private static final String LOG_TAG = EDLineUpOneTeamWithoutFieldFragment.class.getSimpleName();


    /**
     * Argument keys whose values are enum names written by newInstance and parsed back in
     * onCreate.
     */
    private static final String KEY_SIDE = "key_side";
    private static final String KEY_WHERE = "key_where";
    /**
     * Set in onEventLoaded; onCreateLoader and the click handler both read it, so they depend on
     * the event having arrived first.
     */
    protected Event event;
    /**
     * These defaults stay in effect only when the fragment was created without arguments.
     */
    private Side side = Side.LEFT;
    private Where where = Where.HOME;
    private FullHeightListView list;

    private PlayerAdapter playerAdapter;
    /**
     * Wraps playerAdapter and inserts the section labels between its rows; this is the adapter the
     * ListView actually holds.
     */
    private SimpleSectionedListAdapter mAdapter;
    private TextView tvCoach;
    private TextView tvTactic;
    private TextView tvTeamName;
    /**
     * Section labels shared by showBenchList, which clears it, and showSuspInjPlayers, which
     * appends to it, so each load rebuilds it from empty.
     */
    final List<Section> sections = new ArrayList<>();
    /**
     * Holds the team list most recently picked in onLoadFinished.
     */
    private List<LineUpItem> mTeam;

    public enum Side {
        LEFT, RIGHT
    }

    public enum Where {
        HOME, AWAY
    }

    /**
     * Stores each enum through toString, which for these enums is the constant name that
     * Enum.valueOf in onCreate needs to read it back.
     */
    public static Fragment newInstance(Side side, Where where) {
        Fragment f = new EDLineUpOneTeamWithoutFieldFragment();
        Bundle data = new Bundle();
        data.putString(KEY_SIDE, (side == null) ? "" : side.toString());
        data.putString(KEY_WHERE, (where == null) ? "" : where.toString());
        f.setArguments(data);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Enum.valueOf accepts only an exact constant name and throws IllegalArgumentException
            // for any other string.
            side = Enum.valueOf(Side.class, getArguments().getString(KEY_SIDE));
            where = Enum.valueOf(Where.class, getArguments().getString(KEY_WHERE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__ed__lineup__one_team, container, false);

        list = (FullHeightListView) view.findViewById(android.R.id.list);
        list.setExpanded(true);

        // Opens the tapped player's profile, passing the player id, the team id of the side this
        // fragment shows, the tournament template id and whether the event is live.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Returns a LineUpItem
                LineUpItem item = (LineUpItem) parent.getAdapter().getItem(position);
                // The cast holds for player rows; parent.getAdapter() is the ListView's wrapper
                // around the header, so position already counts the header row.
                int playerId = item.getPlayerId();
                // The team id follows where: a HOME instance passes the home id and an AWAY
                // instance passes the away id.
                int teamId = (where == Where.HOME ? event.getHomeId() : event.getAwayId());
                boolean isLive = event.isLive();

                OpenDetailsHelper.with(getActivity())

                        //open Player Profile
                        .open(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(playerId, teamId, event.getTournamentTemplateId(), isLive));

            }
        });

        View lineupListHeader = inflater.inflate(R.layout.list_header_lineup, null, false);
        // The header is added before onActivityCreated calls setAdapter, because older ListView
        // versions reject addHeaderView once an adapter is set. Passing false makes the header not
        // selectable.
        list.addHeaderView(lineupListHeader, null, false);

        // These header views are kept for later: onEventLoaded fills the team name, and
        // onLoadFinished fills the coach and the tactic.
        tvCoach = (TextView) lineupListHeader.findViewById(R.id.tv_LineUp_CoachName);
        tvTactic = (TextView) lineupListHeader.findViewById(R.id.tv_LineUp_TeamPlan);
        tvTeamName = (TextView) lineupListHeader.findViewById(R.id.tv_LineUp_TeamName);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        playerAdapter = new PlayerAdapter(getActivity());
        // Players go into playerAdapter and section labels go into mAdapter, which lays the labels
        // over the player rows.
        mAdapter = new SimpleSectionedListAdapter(getActivity(), R.layout.list_item_header_lineup, playerAdapter);
        list.setAdapter(mAdapter);

        // The tactic is placed on the opposite side from the team name and coach
        if (side == Side.LEFT) {

            // LEFT: the team name and coach sit on the left edge with the coach below the name,
            // and the tactic is on the right, vertically centred. These new params replace
            // whatever the inflated layout set.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            tvTeamName.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams0.addRule(RelativeLayout.BELOW, tvTeamName.getId());
            tvCoach.setLayoutParams(layoutParams0);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tvTactic.setLayoutParams(layoutParams1);

        } else {

            // RIGHT mirrors the LEFT case, with the name and coach on the right edge and the
            // tactic on the left.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            tvTeamName.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams3.addRule(RelativeLayout.BELOW, tvTeamName.getId());
            tvCoach.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tvTactic.setLayoutParams(layoutParams4);
        }
    }


    @Override
    public void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        event = e;
        // The team name depends only on where and is shown before the lineup itself loads.
        tvTeamName.setText((where == Where.HOME) ? e.getHomeName() : e.getAwayName());
        tvTeamName.setVisibility(View.VISIBLE);
        // If a loader with id 0 already exists, initLoader reuses it and its last result instead
        // of calling onCreateLoader again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Map<String, List<LineUpItem>>> onCreateLoader(int id, Bundle args) {
        // Reads the event field, so this relies on onEventLoaded having assigned it before calling
        // initLoader.
        return new LineUpLoader( getActivity(), event);
    }

    @Override
    public void onLoaderReset(Loader<Map<String, List<LineUpItem>>> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Map<String, List<LineUpItem>>> loader, Map<String, List<LineUpItem>> data) {
        // A null result is ignored and leaves whatever lineup was already on screen.
        if (data != null) {
            List<LineUpItem> lineUpItems = null;
            if (where == Where.HOME) {
                // The team list is looked up by fixed key; if the key is absent, the list is null
                // and each step's FluentIterable.from fails inside its map, which passes the error
                // to RxUtils.DEFAULT_ERROR_ACTION.
                lineUpItems = data.get("KEY_HOME_TEAM");
            } else {
                lineUpItems = data.get("KEY_AWAY_TEAM");
            }
            mTeam = lineUpItems;

            // Coach and tactic only touch the header views, while the bench step rebuilds the list
            // and then chains the injured/suspended step.
            showCoachName(mTeam);

            showTactic(mTeam);

            showBenchList(mTeam);

        }
    }

    /**
     * Shows name of the Coach
     */
    private void showCoachName(final List<LineUpItem> players) {

        // With no scheduler, Observable.just runs the map and the subscriber synchronously on the
        // calling thread, the loader callback's, so the views are updated directly.
        Observable.just(true)
                .map(new Func1<Boolean, LineUpItem>() {
                    @Override
                    public LineUpItem call(Boolean aBoolean) {
                        Iterable<LineUpItem> coaches = FluentIterable.from(players)
                                // Get all coaches from the team
                                .filter(new Predicate<LineUpItem>() {
                                    @Override
                                    public boolean apply(LineUpItem input) {
                                        // Coach items are those whose position-type value equals
                                        // 10.
                                        return input.getPositionEnetType() == 10;
                                    }
                                });

                        // The predicate is always true, so this returns the first coach in list
                        // order, or null when the filter found none.
                        return FluentIterable.from(coaches).firstMatch(new Predicate<LineUpItem>() {

                            @Override
                            public boolean apply(LineUpItem lineUpItem) {
                                return true;
                            }

                        }).orNull();

                    }
                })
                .subscribe(new Action1<LineUpItem>() {
                    @Override
                    public void call(LineUpItem coach) {
                        // With no coach found, the view keeps its previous text and visibility.
                        if (coach != null) {
                            tvCoach.setText(coach.getName());
                            tvCoach.setVisibility(View.VISIBLE);
                        }
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);

    }


    /**
     * Calculates Tactic and adds it to the tvTactic
     */
    private void showTactic(final List<LineUpItem> players) {

        Observable.just(true)
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean aBoolean) {

                        Iterable<LineUpItem> startingPlayers = FluentIterable.from(players)
                                // Get all starting players from the team (not coach)
                                .filter(new Predicate<LineUpItem>() {
                                    @Override
                                    public boolean apply(LineUpItem input) {
                                        // Starting players are the items with a nonzero position
                                        // code; the filtered list is copied with toList before
                                        // grouping.
                                        return input.getPositionCode() != 0;
                                    }
                                }).toList();

                        // convert to guava Multimap where key is Y coordinate on the field and the values are all LineUpItems in this row
                        ImmutableListMultimap<Integer, LineUpItem> yMap = Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
                            @Override
                            public Integer apply(LineUpItem input) {
                                // Players are grouped by exact Y value, so everyone sharing a Y
                                // counts as one line of the formation.
                                return input.getPositionY();
                            }
                        });

                        ArrayListMultimap<Integer, LineUpItem> mutable = ArrayListMultimap.create(yMap);

                        return initTactic(mutable);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String tactic) {
                        // The tactic is shown even when empty, which happens when fewer than two Y
                        // rows exist.
                        tvTactic.setText(tactic);
                        tvTactic.setVisibility(View.VISIBLE);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);

    }

    /**
     * Adds to list all the players from the bench
     */
    private void showBenchList(final List<LineUpItem> players) {

        // Both collections are emptied first so a repeated load does not duplicate rows or labels.
        sections.clear();
        playerAdapter.clear();

        Observable.just(true)
                .map(new Func1<Boolean, List<LineUpItem>>() {
                    @Override
                    public List<LineUpItem> call(Boolean aBoolean) {
                        return FluentIterable.from(players).filter(new Predicate<LineUpItem>() {

                            @Override
                            public boolean apply(LineUpItem item) {
                                return item.isSubs();
                            }
                        }).toList();
                    }
                })
                .subscribe(new Action1<List<LineUpItem>>() {
                    @Override
                    public void call(List<LineUpItem> subs) {

                        // The section position is the current player count, which is 0 right after
                        // the clear, so the bench label comes before the first substitute.
                        sections.add(new Section(playerAdapter.getCount(), getString(R.string.lineup_bench)));

                        Section[] dummy = new Section[sections.size()];
                        // The whole label list is handed over again, so the adapter always holds
                        // every section added so far.
                        mAdapter.setSections(sections.toArray(dummy));

                        // Substitutes are added after their label is registered, and the next
                        // section's position is taken from the count after this add.
                        playerAdapter.addAll(subs);

                        // after loading and showing lineup we start load suspended and injured players
                        showSuspInjPlayers(players);

                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);

    }

    /**
     * Adds to list all injured and suspended players from the team
     */
    private void showSuspInjPlayers(final List<LineUpItem> players) {

        Observable.just(true)
                .map(new Func1<Boolean, List<LineUpItem>>() {
                    @Override
                    public List<LineUpItem> call(Boolean aBoolean) {
                        return FluentIterable.from(players).filter(new Predicate<LineUpItem>() {

                            @Override
                            public boolean apply(LineUpItem item) {
                                // Items flagged injured, suspended or both match once, and this
                                // filter is independent of isSubs, so a substitute who is also
                                // injured is listed in both sections.
                                return item.isInj() || item.isSusp();
                            }
                        }).toList();
                    }
                }).subscribe(new Action1<List<LineUpItem>>() {
            @Override
            public void call(List<LineUpItem> subs) {

                // The label is placed at the count after the bench players were added: with 7
                // substitutes it lands at position 7, directly after them.
                sections.add(new Section(playerAdapter.getCount(), getString(R.string.lineup_injured)));

                // add section
                Section[] dummy = new Section[sections.size()];

                mAdapter.setSections(sections.toArray(dummy));

                // add players
                playerAdapter.addAll(subs);
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Builds the formation string from the row sizes in ascending Y order, leaving out the row
     * with the smallest Y. For example, Y keys 1, 2, 3 and 4 holding 1, 4, 4 and 2 players give
     * "4-4-2". An empty map or a single row gives an empty string.
     */
    private String initTactic(Multimap<Integer, LineUpItem> yMap) {

        Integer[] arr = new Integer[yMap.keySet().size()];
        yMap.keySet().toArray(arr);
        // Arrays.asList is backed by arr, so the sort reorders the keys in place without another
        // copy.
        List<Integer> sortedArray = Arrays.asList(arr);
        Collections.sort(sortedArray);

        StringBuilder stringBuilder = new StringBuilder();
        // Starting at index 1 skips the smallest Y key after sorting.
        for (int i = 1; i < sortedArray.size(); i++) {
            // A hyphen goes before every count except the first, so none leads or trails.
            if (stringBuilder.length() != 0) {
                stringBuilder.append("-");
            }
            int key = sortedArray.get(i);
            // Each count is the number of players grouped under that Y key.
            stringBuilder.append(yMap.get(key).size());
        }
        return stringBuilder.toString();
    }


}
