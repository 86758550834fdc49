/*
 * Shows a section that compares the home and away teams' league performance with the league
 * average: win, draw and loss rates, goals scored and conceded per game, and points per game. When
 * the section layout is created, a header with the two team names and an empty adapter are set up.
 * When the event arrives, an Rx chain bound to the fragment loads the performance, turns it into
 * six list rows and replaces the adapter contents. Each row holds formatted text for the home,
 * away and league columns, plus raw values and maxima that drive two bar views. The subscription
 * is kept so onDestroy can cancel it.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.EventTeamsPerformance;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.performance.TeamPerformanceParam;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventListSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.LeaguePerformanceLoader;
import dk.tallazo.android.sportplatform.live.views.LiveStatsView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EDFormLeaguePerformanceFragment extends EventListSectionFragment {

    /**
     * Keeps at most one decimal and drops a trailing zero, so 1.46 shows as "1.5" and 2.0 as "2".
     * It is used for the per-game rows.
     */
    private static final DecimalFormat dfFloat = new DecimalFormat("###.#");
    /**
     * Rounds to a whole number, so 47.6 shows as "48". It is used for the percentage rows, which
     * append "%" themselves.
     */
    private static final DecimalFormat dfInt = new DecimalFormat("###");

    /**
     * Held only so onDestroy can stop a load that is still running.
     */
    private Subscription mSubscription;

    private TextView mHomeTeam;
    private TextView mAwayTeam;
    private LeaguePerformanceAdapter mAdapter;

    public static EDFormLeaguePerformanceFragment newInstance() {
        EDFormLeaguePerformanceFragment fragment = new EDFormLeaguePerformanceFragment();
        // Integer.MAX_VALUE goes in as the count argument of withArgs, the same slot the league
        // table fragment fills with its maxCount.
        fragment.setArguments(EDFormLeaguePerformanceFragment.withArgs(Integer.MAX_VALUE));
        return fragment;
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);
        listSectionLayout.setTitleText(R.string.title_league_perf);
        View headerView = listSectionLayout.inflateAndAddHeaderView(R.layout.fragment__ed__form__league_performance);
        mHomeTeam = (TextView) headerView.findViewById(R.id.ed_match__form__league_perf__h_team);
        mAwayTeam = (TextView) headerView.findViewById(R.id.ed_match__form__league_perf__a_team);
        listSectionLayout.setDividersEnabled(false);
        mAdapter = new LeaguePerformanceAdapter(getActivity());
        listSectionLayout.setAdapter(mAdapter);
        // The section starts in its empty state, and only a successful load in onEventLoaded
        // switches it with notifyShowed.
        notifyEmpty();
    }


    @Override
    public void onEventLoaded(Event event) {
        super.onEventLoaded(event);

        // The team names come straight from the event, so the header is filled even if the
        // performance load later fails or returns nothing.
        mHomeTeam.setText(event.getHomeName());
        mAwayTeam.setText(event.getAwayName());

        // Two map steps run the whole pipeline: the first fetches the performance and the second
        // builds display rows from it. Only the resulting list reaches the subscriber.
        mSubscription = AppObservable.bindFragment(this, Observable.just(event).map(new Func1<Event, EventTeamsPerformance>() {
            @Override
            public EventTeamsPerformance call(Event event) {
                // loadInBackground is called directly inside map, so the blocking load runs on the
                // thread chosen by subscribeOn below. It reads the event id through getEvent()
                // rather than the mapped event parameter.
                return new LeaguePerformanceLoader(getActivity(), getEvent().getEventId()).loadInBackground();
            }
        }).map(new Func1<EventTeamsPerformance, List<PerformanceListItem>>() {
            @Override
            public List<PerformanceListItem> call(EventTeamsPerformance eventTeamsPerformance) {
                // A null load result becomes a null list, which the subscriber ignores, so the
                // section stays in its empty state.
                if (eventTeamsPerformance == null){
                    return null;
                }
                List<PerformanceListItem> items = new ArrayList<PerformanceListItem>();
                final TeamPerformanceParam home = eventTeamsPerformance.getHomeTeam();
                final TeamPerformanceParam away = eventTeamsPerformance.getAwayTeam();
                final TeamPerformanceParam league = eventTeamsPerformance.getLeague();

                // Percentage rows use 100 as the bar maximum. For example, a home win value of 45
                // shows "45%" and fills 45 of 100 on the home bar, while the league value appears
                // only as text.
                items.add(new PerformanceListItem(R.string.win_rate,
                        dfInt.format(home.getWin()) + "%",
                        dfInt.format(away.getWin()) + "%",
                        dfInt.format(league.getWin()) + "%",
                        home.getWin(),100,
                        away.getWin(),100

                ));

                items.add(new PerformanceListItem(R.string.draw_rate,
                        dfInt.format(home.getDraw()) + "%",
                        dfInt.format(away.getDraw()) + "%",
                        dfInt.format(league.getDraw()) + "%",
                        home.getDraw(),100,
                        away.getDraw(),100
                ));

                items.add(new PerformanceListItem(R.string.lost_rate,
                        dfInt.format(home.getLost()) + "%",
                        dfInt.format(away.getLost()) + "%",
                        dfInt.format(league.getLost()) + "%",
                        home.getLost(),100,
                        away.getLost(),100
                ));

                // Per-game rows use 3 as the bar maximum. For example, 1.5 goals per game shows
                // "1.5" and fills half the bar.
                items.add(new PerformanceListItem(R.string.goals_fore,
                        dfFloat.format(home.getGoalsPerGame()),
                        dfFloat.format(away.getGoalsPerGame()),
                        dfFloat.format(league.getGoalsPerGame()),
                        home.getGoalsPerGame(),3,
                        away.getGoalsPerGame(),3
                ));

                items.add(new PerformanceListItem(R.string.goals_against,
                        dfFloat.format(home.getConcededPerGame()),
                        dfFloat.format(away.getConcededPerGame()),
                        dfFloat.format(league.getConcededPerGame()),
                        home.getConcededPerGame(),3,
                        away.getConcededPerGame(),3
                ));

                items.add(new PerformanceListItem(R.string.points_per_game,
                        dfFloat.format(home.getPointsPerGame()),
                        dfFloat.format(away.getPointsPerGame()),
                        dfFloat.format(league.getPointsPerGame()),
                        home.getPointsPerGame(),3,
                        away.getPointsPerGame(),3
                ));

                return items;
            }
        })).subscribeOn(Schedulers.io()).subscribe(new Action1<List<PerformanceListItem>>() {
            @Override
            public void call(List<PerformanceListItem> eventTeamsPerformance) {
                if (eventTeamsPerformance == null){
                    return;
                }
                // Clearing first means a repeated delivery replaces the rows instead of appending
                // a second set of six.
                mAdapter.clear();
                mAdapter.addAll(eventTeamsPerformance);
                notifyShowed();
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);

    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops a late result from reaching the adapter after
        // the fragment is gone. Nulling the field keeps a second call harmless.
        if (mSubscription != null){
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        super.onDestroy();
    }

    /**
     * Rows are display only, because isEnabled returns false for every position, so list clicks
     * are not dispatched for them.
     */
    private static class LeaguePerformanceAdapter extends ArrayAdapter<PerformanceListItem> {


        public LeaguePerformanceAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when there is no recycled view. Its child views are
            // looked up again on every bind because no holder is kept.
            if (convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.view__ed__form__league_perf_list_item, parent, false);
            }
            final PerformanceListItem item = getItem(position);

            ((TextView)convertView.findViewById(R.id.ed_match__form__league_perf__item_title)).
                    setText(item.getTitleResId());

            ((TextView)convertView.findViewById(R.id.ed_match__form__league_perf__item_h_rate)).
                    setText(item.getHomeTeamVal());

            ((TextView)convertView.findViewById(R.id.ed_match__form__league_perf__item_a_rate)).
                    setText(item.getAwayTeamVal());

            ((TextView)convertView.findViewById(R.id.ed_match__form__league_perf__item_avg)).
                    setText(item.getLeagueAvgVal());



            final LiveStatsView prog1 = (LiveStatsView) convertView.findViewById(R.id.value1_progress);
            final LiveStatsView prog2 = (LiveStatsView) convertView.findViewById(R.id.value2_progress);

            // Direction and colours are set on every bind, which is harmless for recycled rows.
            // The home bar uses LEFT with att3 and the away bar uses RIGHT with att1.
            prog1.setAnimationDirection(LiveStatsView.AnimationDirection.LEFT);
            prog1.setColorsId(R.color.att3, R.color.bgr_cell_secondary);
            prog2.setAnimationDirection(LiveStatsView.AnimationDirection.RIGHT);
            prog2.setColorsId(R.color.att1, R.color.bgr_cell_secondary);
            // Each bar gets its value and its own maximum. For example, 1.5 against 3 for a goals
            // row, or 45 against 100 for a rate row.
            prog1.updateVal(item.gethVal(), item.getHmax());
            prog2.updateVal(item.getaVal(), item.getaMax());

            return convertView;
        }
    }

    /**
     * Carries one row's data: a title resource, three preformatted strings for the text columns,
     * and unformatted home and away values with the maxima the bars are scaled against.
     */
    private static class PerformanceListItem {

        private String mHomeTeamVal;
        private String mAwayTeamVal;
        private int mTitleResId;
        private String mLeagueAvgVal;
        private final float hVal;
        private final float hmax;
        private final float aVal;
        private final float aMax;

        public PerformanceListItem(int titleResId, String homeTeamVal, String awayTeamVal, String leagueAvgVal
                , float homeVal, float homeMax, float awayVal, float awayMax) {

            mTitleResId = titleResId;
            mHomeTeamVal = homeTeamVal;
            mAwayTeamVal = awayTeamVal;
            mLeagueAvgVal = leagueAvgVal;
            hVal = homeVal;
            hmax = homeMax;
            aVal = awayVal;
            aMax = awayMax;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public String getHomeTeamVal() {
            return mHomeTeamVal;
        }

        public String getAwayTeamVal() {
            return mAwayTeamVal;
        }

        public String getLeagueAvgVal() {

            return mLeagueAvgVal;
        }

        public float gethVal() {
            return hVal;
        }

        public float getHmax() {
            return hmax;
        }

        public float getaVal() {
            return aVal;
        }

        public float getaMax() {
            return aMax;
        }
    }

}
