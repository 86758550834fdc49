/*
 * Table section comparing the team's home and away rates with the league average. Six rows cover
 * win, draw and loss percentages, goals scored and conceded per game, and points per game. The
 * table starts empty and is marked shown after a team with valid performance data fills the
 * adapter. Each row is a holder of four preformatted strings that the adapter binds to one row
 * layout.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.performance.TeamPerformance;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.performance.TeamPerformanceParam;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;

import java.text.DecimalFormat;
import java.util.Arrays;

public class PerformanceFragment extends ProfileListSectionFragment {

    /**
     * Prints at most one decimal digit: 1.666 becomes "1.7".
     */
    private static final DecimalFormat dfFloat = new DecimalFormat("###.#");
    /**
     * Rounds to a whole number, half to even by default: 52.5 becomes "52" and 53.5 becomes "54".
     */
    private static final DecimalFormat dfInt = new DecimalFormat("###");

    public static PerformanceFragment newInstance(int count) {
        PerformanceFragment fragment = new PerformanceFragment();
        // The count is passed through the inherited withArgs helper as the fragment's arguments.
        fragment.setArguments(withArgs(count));
        return fragment;
    }

    private PerformanceAdapter mAdapter;

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout sectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(sectionLayout, savedInstanceState);
        sectionLayout.setTitleText(R.string.performance_title);
        sectionLayout.setTitleSubText(R.string.performance_subtitle);
        sectionLayout.inflateAndAddHeaderView(R.layout.view__team_profile__performance_header_item);
        // mAdapter exists only after this runs, and onTeamLoaded writes into it.
        sectionLayout.setAdapter(mAdapter = new PerformanceAdapter(getActivity()));
        sectionLayout.setDividersEnabled(false);
        // The section stays empty until onTeamLoaded finds usable performance data.
        notifyEmpty();
    }

    @Override
    protected void onTeamLoaded(Team coveredTeam) {
        // Missing performance data or an error flag leaves the section empty.
        if (coveredTeam != null && coveredTeam.getTeamPerformance() != null && !coveredTeam.getTeamPerformance().isError()) {
            TeamPerformance performance = coveredTeam.getTeamPerformance();

            // Team values come from the home and away splits, and the comparison column from the
            // league's real figures.
            TeamPerformanceParam teamHome = performance.getRates().getTeam().getHome();
            TeamPerformanceParam teamAway = performance.getRates().getTeam().getAway();
            TeamPerformanceParam league = performance.getRates().getLeague().getReal();
            // addAll appends, so any rows already in the adapter stay; the rows appear in the
            // order listed. The three rates get a literal percent sign: 52.5 becomes "52%".
            mAdapter.addAll(Arrays.asList(
                    new PerformanceListItem(
                            getString(R.string.win_rate),
                            dfInt.format(teamHome.getWin()) + '%',
                            dfInt.format(teamAway.getWin()) + '%',
                            dfInt.format(league.getWin()) + '%'),
                    new PerformanceListItem(
                            getString(R.string.draw_rate),
                            dfInt.format(teamHome.getDraw()) + '%',
                            dfInt.format(teamAway.getDraw()) + '%',
                            dfInt.format(league.getDraw()) + '%'),
                    new PerformanceListItem(
                            getString(R.string.lost_rate),
                            dfInt.format(teamHome.getLost()) + '%',
                            dfInt.format(teamAway.getLost()) + '%',
                            dfInt.format(league.getLost()) + '%'),
                    new PerformanceListItem(
                            getString(R.string.goals_fore),
                            dfFloat.format(teamHome.getGoalsPerGame()),
                            dfFloat.format(teamAway.getGoalsPerGame()),
                            dfFloat.format(league.getGoalsPerGame())),
                    new PerformanceListItem(
                            getString(R.string.goals_against),
                            dfFloat.format(teamHome.getConcededPerGame()),
                            dfFloat.format(teamAway.getConcededPerGame()),
                            dfFloat.format(league.getConcededPerGame())),
                    new PerformanceListItem(
                            getString(R.string.points_per_game),
                            dfFloat.format(teamHome.getPointsPerGame()),
                            dfFloat.format(teamAway.getPointsPerGame()),
                            dfFloat.format(league.getPointsPerGame()))
            ));
            notifyShowed();
        }
    }

    /**
     * Holds one table row as preformatted text: the title and the home, away and league values.
     */
    private static class PerformanceListItem {
        private String mTitle;
        private String mHomeTeamVal;
        private String mAwayTeamVal;
        private String mLeagueAvgVal;

        /**
         * Arguments go in column order: title, home, away, league.
         */
        public PerformanceListItem(String title, String hTeam, String aTeam, String avg) {
            mTitle = title;
            mHomeTeamVal = hTeam;
            mAwayTeamVal = aTeam;
            mLeagueAvgVal = avg;
        }

        public String getTitle() {
            return mTitle;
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
    }

    /**
     * Binds each row holder to the performance row layout.
     */
    private static class PerformanceAdapter extends ArrayAdapter<PerformanceListItem> {

        public PerformanceAdapter(Context context) {
            // No resource id is needed because getView inflates its own row layout.
            super(context, 0);
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is display-only and cannot be clicked or selected.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered; otherwise it reuses the old
            // row and overwrites all four texts.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .view__team_profile__performance_list_item, parent, false);
            }
            PerformanceListItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.team_profile__performance_stat_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.team_profile__performance_home)).setText(
                    item.getHomeTeamVal());
            ((TextView) convertView.findViewById(R.id.team_profile__performance_away)).setText(
                    item.getAwayTeamVal());
            ((TextView) convertView.findViewById(R.id.team_profile__performance_avg)).setText(
                    item.getLeagueAvgVal());
            return convertView;
        }

    }
}
