/*
 * Places both teams' starting elevens as player markers on one field view, with the away rows laid
 * out in mirrored order, and fills each team's coach and formation text. initData wraps each
 * team's line-up, team id and view ids in a TeamInfoHolder and runs processTeam for home, then
 * away. processTeam groups starters into rows by Y value and turns those rows into pixel
 * coordinates from this view's measured size. It builds one marker per starter, then passes the
 * markers to startShowViews for a staggered fade-in and to loadTShirts for the team shirt bitmap.
 * The startTime offset is shared by both teams, so away markers appear after home markers, and
 * tapping a marker opens that player's profile.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.utils.Reversed;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SoccerFieldHBothTeamView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    private static final String LOG_TAG = SoccerFieldHBothTeamView.class.getSimpleName();

    /**
     * The markers are added to these containers from the inflated layout, not to this view
     * directly.
     */
    private RelativeLayout rlHomeContainer;
    private RelativeLayout rlAwayContainer;

    /**
     * These lists hold the markers currently shown for each team, so the next initData can remove
     * them from their container before building new ones.
     */
    List<LineUpPlayerOnDrawView> homeItems = new ArrayList<>();
    List<LineUpPlayerOnDrawView> awayItems = new ArrayList<>();

    private Event event;

    private WeakHandler mHandler;
    /**
     * delay is the gap in milliseconds between successive fade-ins. startTime is the offset for
     * the next post: initData resets it and startShowViews advances it.
     */
    private int delay = 50;
    private int startTime = 0;


    public SoccerFieldHBothTeamView(Context context) {
        super(context);
        initView(context);
    }

    public SoccerFieldHBothTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SoccerFieldHBothTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so the coach and tactic TextViews can be found with
     * findViewById later on.
     */
    private void initView(Context context) {
        mHandler = new WeakHandler();
        inflate(context, R.layout.view__ed__lineup__field_h, this);

        rlHomeContainer = (RelativeLayout) findViewById(R.id.ed_lineup__home);
        rlAwayContainer = (RelativeLayout) findViewById(R.id.ed_lineup__away);
    }

    /**
     * Positions come from getMeasuredWidth and getMeasuredHeight at the time of the call, so this
     * view needs a measured size first. Returns this for chaining.
     */
    public SoccerFieldHBothTeamView initData(List<LineUpItem> homeTeam,
            List<LineUpItem> awayTeam,
            Event event) {
        this.event = event;
        // After the reset the first home marker appears at once, and the away markers then
        // continue from where the home offsets stopped.
        startTime = 0;
        getContext().getString(R.string.bench_tpl);

        // Later code reads only the players list, team id and home flag from the holder. The coach
        // and tactic ids are set on the fields just below.
        TeamInfoHolder homeHolder = new TeamInfoHolder(
                homeTeam,
                event.getHomeId(),
                R.id.ed_lineup__home,
                R.id.ed_lineup__home_bench_inj_n_susp_section,
                R.id.ed_lineup__home_bench_section,
                true, R.id.ed_lineup__home_bench_inj_n_susp_label);
        homeHolder.coachField = R.id.ed_lineup__home_coach;
        homeHolder.tacticField = R.id.ed_lineup__home_tactic;

        TeamInfoHolder awayHolder = new TeamInfoHolder(
                awayTeam,
                event.getAwayId(),
                R.id.ed_lineup__away,
                R.id.ed_lineup__away_bench_inj_n_susp_section,
                R.id.ed_lineup__away_bench_section,
                false, R.id.ed_lineup__away_bench_inj_n_susp_label);
        awayHolder.coachField = R.id.ed_lineup__away_coach;
        awayHolder.tacticField = R.id.ed_lineup__away_tactic;

        processTeam(rlHomeContainer, homeHolder, homeItems, true);
        processTeam(rlAwayContainer, awayHolder, awayItems, false);
        return this;
    }

    private void processTeam(final RelativeLayout container, final TeamInfoHolder teamInfo, final List<LineUpPlayerOnDrawView> playerViews, final boolean isHome) {
        // Old markers leave the container here, but the list itself is cleared only once a new
        // full eleven is built.
        if (!playerViews.isEmpty()) {
            for (View view : playerViews) {
                container.removeView(view);
            }
        }

        // Observable.just with map and subscribe and no scheduler runs on the calling thread, so
        // the markers are built and posted before processTeam returns. An exception thrown in map
        // goes to RxUtils.DEFAULT_ERROR_ACTION.
        Observable.just(true).map(new Func1<Boolean, List<LineUpPlayerOnDrawView>>() {
            @Override
            public List<LineUpPlayerOnDrawView> call(Boolean aBoolean) {
                // Only items with a nonzero position code count as starters and get a place on the
                // field.
                List<LineUpItem> startingPlayers = FluentIterable.from(teamInfo.players)
                        .filter(new Predicate<LineUpItem>() {
                            @Override
                            public boolean apply(LineUpItem input) {
                                return input.getPositionCode() != 0;
                            }
                        })
                        .toList();

                Multimap<Integer, LineUpItem> formation = Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
                    @Override
                    public Integer apply(LineUpItem input) {
                        return input.getPositionY();
                    }
                });

                // Multimaps.index returns immutable lists. Copying into an ArrayListMultimap gives
                // mutable per-row lists that calculatePlayerPositions can sort in place.
                ArrayListMultimap<Integer, LineUpItem> indexedFormation = ArrayListMultimap.create(formation);
                // This writes x and y onto the same LineUpItem objects held in startingPlayers,
                // which is why the getX and getY calls below already return pixel positions.
                calculatePlayerPositions(indexedFormation, teamInfo.homeTeam);

                // setup draw views
                if (startingPlayers.size() == 11) {
                    playerViews.clear();
                    LineUpPlayerOnDrawView view;
                    for (int i = 0; i < 11; i++) {
                        LineUpItem player = startingPlayers.get(i);
                        view = new LineUpPlayerOnDrawView(getContext());
                        setItemOnClickListener(player.getPlayerId(), teamInfo.teamId, event.isLive(), view);
                        view.setHome(isHome);
                        view.setLineupItem(player);
                        view.addIncidentViews(event);
                        // measure(0, 0) measures with an unspecified size, giving the marker's
                        // natural size before layout. Subtracting half of it centers the marker on
                        // the computed point: x 193.75 with width 60 gives setX 163.75.
                        view.measure(0, 0);
                        view.setX(player.getX() - view.getMeasuredWidth() / 2);
                        view.setY(player.getY() - view.getMeasuredHeight() / 2);
                        playerViews.add(view);
                    }
                }
                return playerViews;
            }
        }).subscribe(new Action1<List<LineUpPlayerOnDrawView>>() {
            @Override
            public void call(final List<LineUpPlayerOnDrawView> playerViews) {
                startShowViews(container, playerViews, isHome);
                loadTShirts(teamInfo, playerViews);
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);

        // The first item whose enet type is 10 fills the coach field. orNull turns "no match" into
        // null.
        Observable.just(true).map(new Func1<Boolean, LineUpItem>() {
            @Override
            public LineUpItem call(Boolean aBoolean) {
                return FluentIterable.from(teamInfo.players)
                        .firstMatch(new Predicate<LineUpItem>() {
                            @Override
                            public boolean apply(LineUpItem input) {
                                return input.getPositionEnetType() == 10;
                            }
                        }).orNull();
            }
        }).subscribe(new Action1<LineUpItem>() {
            @Override
            public void call(LineUpItem coach) {
                // When no item matches, the coach text keeps whatever it held before.
                if (coach != null) {
                    TextView tvCoach = (TextView) findViewById(teamInfo.coachField);
                    tvCoach.setText(coach.getName());
                }
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);

        // The starter filter and row grouping are repeated here apart from the first chain, so the
        // tactic label is set even when there are not eleven starters.
        Observable.just(true).map(new Func1<Boolean, String>() {
            @Override
            public String call(Boolean aBoolean) {
                List<LineUpItem> startingPlayers = FluentIterable.from(teamInfo.players)
                        .filter(new Predicate<LineUpItem>() {
                            @Override
                            public boolean apply(LineUpItem input) {
                                return input.getPositionCode() != 0;
                            }
                        })
                        .toList();

                Multimap<Integer, LineUpItem> formation = Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
                    @Override
                    public Integer apply(LineUpItem input) {
                        return input.getPositionY();
                    }
                });

                ArrayListMultimap<Integer, LineUpItem> indexedFormation = ArrayListMultimap.create(formation);
                return initTactic(indexedFormation);
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String tactic) {
                TextView tvTactic = (TextView) findViewById(teamInfo.tacticField);
                tvTactic.setText(tactic);
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Sorts the distinct row keys ascending, skips the first (lowest Y) row and joins the player
     * counts of the other rows with "-". For example, rows 1, 2, 3 and 4 holding 1, 4, 4 and 2
     * players give "4-4-2". One row or none gives "".
     */
    private String initTactic(Multimap<Integer, LineUpItem> yMap) {
        Integer[] arr = new Integer[yMap.keySet().size()];
        yMap.keySet().toArray(arr);
        List<Integer> sortedArray = Arrays.asList(arr);
        Collections.sort(sortedArray);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 1; i < sortedArray.size(); i++) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append("-");
            }

            int key = sortedArray.get(i);
            stringBuilder.append(yMap.get(key).size());
        }
        return stringBuilder.toString();
    }

    /**
     * Each Y row becomes a column across half of the measured width, and its players are spread
     * down the full measured height. Row order and the per-row sort decide each player's column
     * and slot.
     */
    private void calculatePlayerPositions(ArrayListMultimap<Integer, LineUpItem> map, final boolean home) {

        List<Integer> verticalLines = new ArrayList<>(map.keySet());
        Collections.sort(verticalLines);

        for (Integer row: verticalLines) {
            List<LineUpItem> lineupRow = map.get(row);

            // Home rows are ordered by positionX ascending and away rows descending. This order
            // sets playerIndex, and so the vertical slot each player gets.
            Collections.sort(lineupRow, new Comparator<LineUpItem>() {
                @Override
                public int compare(LineUpItem lhs, LineUpItem rhs) {
                    if(home) {
                        if (lhs.getPositionX() < rhs.getPositionX()) return -1;
                        if (lhs.getPositionX() > rhs.getPositionX()) return 1;
                    }
                    else {
                        if (lhs.getPositionX() < rhs.getPositionX()) return 1;
                        if (lhs.getPositionX() > rhs.getPositionX()) return -1;
                    }
                    return 0;
                }
            });

            // cellY divides the height into size+1 slots, so players sit between the edges. cellX
            // divides half the width, less 10 px, into one column per row, and
            // getMeasuredWidth()/2 is integer division.
            float cellY = ((float) getMeasuredHeight()) / (lineupRow.size() + 1);
            float cellX = ((float) (getMeasuredWidth() / 2 -10)) / verticalLines.size();

            for (LineUpItem player : lineupRow) {
                int playerIndex = lineupRow.indexOf(player);
                // playerYRow is the index of this row's Y value among the sorted rows, which picks
                // the column.
                int playerYRow = verticalLines.indexOf(player.getPositionY());
                float y = cellY * (playerIndex + 1);

                // With more than five rows, from row index 4 onward cellY shrinks by 10 after each
                // player's y is taken, so later players sit closer together. With cellY 120 the y
                // values become 120, 220 and 300.
                if(verticalLines.size() > 5 && playerYRow > 3) cellY = cellY - 10;

                float x;
                // With width 1000 and four rows, cellX is 122.5. A home player in row 1 gets x =
                // 132.5, and then setX is 61.25 + 132.5 = 193.75. An away player in row 1 gets x =
                // |500 - 245| - 10 = 245, so the away columns run in the opposite direction.
                if(home) {
                    x = playerYRow * cellX + 10;
                }
                else {
                    x =  Math.abs(getMeasuredWidth() / 2 - (playerYRow + 1) * cellX) - 10;
                }
                // Adding half a column width centers the player within its column.
                player.setX(cellX / 2 + x);
                player.setY(y);
            }
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The same analytics event is logged when either bench toggle becomes checked. Unchecking
        // a toggle logs nothing.
        switch (buttonView.getId()) {
            case R.id.ed_lineup__home_bench_button:
                if (isChecked) {
                    AnalyticLogEvents.getInstance(getContext()).logEvent("soccer_live_list:detail:linup:bench");
                }
                break;
            case R.id.ed_lineup__away_bench_button:
                if (isChecked) {
                    AnalyticLogEvents.getInstance(getContext()).logEvent("soccer_live_list:detail:linup:bench");
                }
                break;
        }
    }

    /**
     * Both w and h read lineup_tshirt_height. The URL depends on the team id, that size and the
     * home flag. Only a completed load assigns the bitmap, to every marker in lineup; a failed or
     * cancelled load leaves the markers as they were.
     */
    public void loadTShirts(TeamInfoHolder teamInfo, final List<LineUpPlayerOnDrawView> lineup) {
        int w = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);
        int h = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);

        String tshirtUrl = ImageResourceHelper.getInstance().getTShirtUrl(teamInfo.teamId, w, h,
                teamInfo.homeTeam);
        ImageLoader.getInstance().loadImage(tshirtUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                for (LineUpPlayerOnDrawView v : lineup) {
                    v.setBmShirt(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * playerId, teamId and isLive are captured when the listener is set. The tournament template
     * id is read from the event field at click time, so after a later initData it comes from the
     * newer event.
     */
    private void setItemOnClickListener(final int playerId, final int teamId, final boolean isLive, View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDetailsHelper
                        .with(getContext())
                        .open(PlayerProfileMainFragment.class,
                                PlayerProfileMainFragment.createArguments(playerId, teamId,
                                        event.getTournamentTemplateId(),
                                        isLive));
            }
        });
    }

    /**
     * Home markers are posted in list order and away markers in reverse. Each post waits startTime
     * ms, and startTime then grows by delay. With eleven markers a side, home markers appear from
     * 0 to 500 ms and away markers from 550 to 1050 ms, each fading in over 200 ms. A marker joins
     * the container only when its delay has passed.
     */
    private void startShowViews(final ViewGroup container, List<LineUpPlayerOnDrawView> views, boolean isHome) {
        for (final LineUpPlayerOnDrawView view: isHome ? views: Reversed.reversed(views)) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.addView(view);
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);
                view.startAnimation(animation);
            }
        }, startTime);
            startTime = startTime + delay;
        }
    }

    /**
     * Holds one team's data for processTeam. coachField and tacticField are assigned after
     * construction in initData.
     */
    private class TeamInfoHolder {
        private final List<LineUpItem> players;
        int teamId;
        boolean homeTeam;
        final int fieldPartLayout;
        int coachField;
        int shirt;
        int tacticField;

        private TeamInfoHolder(List<LineUpItem> list, int teamId, int fieldPartLayout,
                int injSuspLayout,
                int benchLayout, boolean homeTeam, int injSuspLabel) {
            this.players = list;
            this.teamId = teamId;
            this.fieldPartLayout = fieldPartLayout;
            this.homeTeam = homeTeam;
        }
    }
}
