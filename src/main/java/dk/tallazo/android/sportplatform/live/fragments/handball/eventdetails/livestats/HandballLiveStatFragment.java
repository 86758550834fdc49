/*
 * Shows live handball statistics for both teams in four list sections: overall, expulsions, shots
 * and power play. Views are set up in onViewCreated, each section getting its own LiveStatAdapter.
 * The data comes from a LiveStatisticLoader keyed by the current event id, started once the event
 * is loaded and restarted on each event update. When a non-null result arrives, each section's
 * adapter is cleared and refilled with rows that hold a home value, a label and an away value, and
 * the fragment is marked as shown.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.loaders.SimpleLoaderCallbacks;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.handball.LiveStatistic;
import dk.tallazo.android.sportplatform.core.model.handball.TeamStatistic;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EventSectionFragment;
import dk.tallazo.android.sportplatform.live.loaders.LiveStatisticLoader;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class HandballLiveStatFragment extends EventSectionFragment {

    /**
     * Section views are looked up once in onViewCreated; the update methods read their adapters
     * back from them.
     */
    private ListSectionLayout mOverall;
    private ListSectionLayout mExpulsions;
    private ListSectionLayout mPowerPlay;
    private ListSectionLayout mShot;

    /**
     * Loader callbacks are an inner class so they can reach the current event and the four
     * sections of this fragment.
     */
    private class Callbacks extends SimpleLoaderCallbacks<LiveStatistic> {
        @Override
        public Loader<LiveStatistic> onCreateLoader(int id, Bundle args) {
            // Builds the loader for the event id at the time of creation; an updated event gets a
            // new loader through restartLoader.
            return new LiveStatisticLoader(getActivity(), getEvent().getEventId());
        }

        @Override
        public void onLoadFinished(Loader<LiveStatistic> loader, LiveStatistic data) {
            // A null result leaves the sections as they were, so the fragment keeps whatever state
            // it had, empty at first.
            if (data != null) {
                updateOverall(data);
                updateExpulsions(data);
                updatePowerPlay(data);
                updateShot(data);
                notifyShowed();
            }
        }
    }

    /**
     * One shared callbacks instance serves both initLoader and restartLoader.
     */
    private Callbacks mCallbacks = new Callbacks();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_handball_live_stat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four sections are set up before notifyEmpty and before any loader can deliver, since
        // the update methods cast their adapters without checking.
        mOverall = initListSection(view.findViewById(R.id.overall), R.string.overall_live_stats);
        mExpulsions = initListSection(view.findViewById(R.id.expulsions), R.string.expulsions_live_stats);
        mShot = initListSection(view.findViewById(R.id.shot), R.string.shot_live_stats);
        mPowerPlay = initListSection(view.findViewById(R.id.powerPlay), R.string.power_play_live_stats);

        notifyEmpty();
    }

    /**
     * Shared set-up for each statistics section: title, no button, no dividers, and a new
     * LiveStatAdapter that the matching update method later fills.
     */
    private ListSectionLayout initListSection(View listSection, int titleResId) {
        final ListSectionLayout layout = (ListSectionLayout) listSection;
        layout.setTitleText(titleResId);
        layout.setButtonEnabled(false);
        layout.setDividersEnabled(false);
        // The count is set to Integer.MAX_VALUE, the largest value an int can hold.
        layout.setCount(Integer.MAX_VALUE);

        final LiveStatAdapter adapter = new LiveStatAdapter(getActivity());
        layout.setAdapter(adapter);

        return layout;
    }

    /**
     * Each row puts the home value on the left, the label in the middle and the away value on the
     * right; the section always ends up with exactly four rows.
     */
    private void updateOverall(LiveStatistic liveStatistic) {
        TeamStatistic home = liveStatistic.getHome();
        TeamStatistic away = liveStatistic.getAway();
        final LiveStatAdapter adapter = (LiveStatAdapter) mOverall.getAdapter();
        // Clearing before addAll makes each load replace the rows rather than add to them.
        adapter.clear();
        adapter.addAll(Arrays.asList(
                new LiveStatAdapter.Item(
                        getString(R.string.double_percents_format, home.getSavesPercent()),
                        getString(R.string.label_saves),
                        getString(R.string.double_percents_format, away.getSavesPercent())
                ),
                new LiveStatAdapter.Item(
                        getString(R.string.integer_percents_format, home.getSuccessfulShotsPercent()),
                        getString(R.string.label_successful_shots),
                        getString(R.string.integer_percents_format, away.getSuccessfulShotsPercent())
                ),
                new LiveStatAdapter.Item(
                        getString(R.string.integer_percents_format, home.getSuccessfulAttacksPercent()),
                        getString(R.string.label_successful_attacks),
                        getString(R.string.integer_percents_format, away.getSuccessfulAttacksPercent())
                ),
                new LiveStatAdapter.Item(
                        getString(R.string.penalties_format, home.getPenaltyGoals(), home.getPenaltyShots()),
                        getString(R.string.label_penalties),
                        getString(R.string.penalties_format, away.getPenaltyGoals(), away.getPenaltyShots())
                )
        ));
    }

    /**
     * Fills the power play section with six rows; the time row goes through getFormattedTime and
     * the rest are plain counts.
     */
    private void updatePowerPlay(LiveStatistic liveStatistic) {
        TeamStatistic home = liveStatistic.getHome();
        TeamStatistic away = liveStatistic.getAway();
        final LiveStatAdapter adapter = (LiveStatAdapter) mPowerPlay.getAdapter();
        adapter.clear();
        adapter.addAll(Arrays.asList(
                new LiveStatAdapter.Item(
                        getFormattedTime(home.getPowerPlayTime()),
                        getString(R.string.label_power_play_time),
                        getFormattedTime(away.getPowerPlayTime())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getPowerPlayWon()),
                        getString(R.string.label_power_play_won),
                        String.valueOf(away.getPowerPlayWon())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getPowerPlayLost()),
                        getString(R.string.label_power_play_lost),
                        String.valueOf(away.getPowerPlayLost())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getPowerPlayDraw()),
                        getString(R.string.label_power_play_draw),
                        String.valueOf(away.getPowerPlayDraw())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getPowerPlayGoals()),
                        getString(R.string.label_power_play_goals),
                        String.valueOf(away.getPowerPlayGoals())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getPowerPlayGoalsConceived()),
                        getString(R.string.label_power_play_goals_conceived),
                        String.valueOf(away.getPowerPlayGoalsConceived())
                )
        ));
    }

    /**
     * Treats the value as minutes with a fraction and splits it into whole minutes and leftover
     * seconds; e.g. 2.5 becomes 150 seconds, which is 2 minutes and 30 seconds.
     */
    private String getFormattedTime(double time) {
        // Rounds to the nearest whole second, so 1.999 minutes (119.94 seconds) becomes 120
        // seconds and shows as 2 minutes and 0 seconds.
        final long timeInSeconds = Math.round(time * 60);
        final long timeInMinutes = TimeUnit.SECONDS.toMinutes(timeInSeconds);
        final long remainingTimeInSeconds = timeInSeconds - TimeUnit.MINUTES.toSeconds(timeInMinutes);
        return getString(R.string.power_play_time_in_powerplay_format, timeInMinutes, remainingTimeInSeconds);
    }

    /**
     * Fills the shot section with four counts for each team: total shots, shots saved by the other
     * team, missed shots and shots blocked by the other team.
     */
    private void updateShot(LiveStatistic liveStatistic) {
        TeamStatistic home = liveStatistic.getHome();
        TeamStatistic away = liveStatistic.getAway();
        final LiveStatAdapter adapter = (LiveStatAdapter) mShot.getAdapter();
        adapter.clear();
        adapter.addAll(Arrays.asList(
                new LiveStatAdapter.Item(
                        String.valueOf(home.getTotalShots()),
                        getString(R.string.label_total_shots),
                        String.valueOf(away.getTotalShots())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getShotsSavedByOpponentTeam()),
                        getString(R.string.label_shots_saved_by_opponent_team),
                        String.valueOf(away.getShotsSavedByOpponentTeam())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getShotsMissed()),
                        getString(R.string.label_shots_missed),
                        String.valueOf(away.getShotsMissed())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getShotsBlockedByOpponentTeam()),
                        getString(R.string.label_shots_blocked_by_opponent_team),
                        String.valueOf(away.getShotsBlockedByOpponentTeam())
                )
        ));
    }

    /**
     * Fills the expulsions section with four counts for each team: suspensions, yellow cards, red
     * cards and technical faults.
     */
    private void updateExpulsions(LiveStatistic liveStatistic) {
        TeamStatistic home = liveStatistic.getHome();
        TeamStatistic away = liveStatistic.getAway();
        final LiveStatAdapter adapter = (LiveStatAdapter) mExpulsions.getAdapter();
        adapter.clear();
        adapter.addAll(Arrays.asList(
                new LiveStatAdapter.Item(
                        String.valueOf(home.getSuspensions()),
                        getString(R.string.label_suspensions),
                        String.valueOf(away.getSuspensions())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getYellowCards()),
                        getString(R.string.label_yellow_cards),
                        String.valueOf(away.getYellowCards())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getRedCards()),
                        getString(R.string.label_red_cards),
                        String.valueOf(away.getRedCards())
                ),
                new LiveStatAdapter.Item(
                        String.valueOf(home.getTechnicalFaults()),
                        getString(R.string.label_technical_faults),
                        String.valueOf(away.getTechnicalFaults())
                )
        ));
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);

        // initLoader reuses an existing loader with this id and its last result when one exists;
        // it only creates a new one through onCreateLoader if none is present.
        getLoaderManager().initLoader(R.id.handball_live_statistic_loader_id, null, mCallbacks);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);

        // restartLoader drops the previous loader and loads again, so each event update brings
        // fresh statistics.
        getLoaderManager().restartLoader(R.id.handball_live_statistic_loader_id, null, mCallbacks);
    }

    /**
     * Adapter for three-column statistic rows; its rows are display only.
     */
    public static class LiveStatAdapter extends ArrayAdapter<LiveStatAdapter.Item> {

        /**
         * Immutable row data: values already formatted as strings for the left and right columns,
         * and a label for the middle.
         */
        public static class Item {
            private final String leftValue;
            private final String title;
            private final String rightValue;

            public Item(String leftValue, String title, String rightValue) {
                this.leftValue = leftValue;
                this.title = title;
                this.rightValue = rightValue;
            }
        }

        public LiveStatAdapter(Context context) {
            super(context, 0);
        }

        /**
         * Returning false for every position makes rows not clickable or selectable in the list.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get their view lookups cached in a Holder; recycled rows reuse it, and all
            // three texts are overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_team_statistic, parent, false);
                convertView.setTag(new Holder(convertView));
            }
            final Holder holder = (Holder) convertView.getTag();
            final Item item = getItem(position);

            holder.leftStat.setText(item.leftValue);
            holder.title.setText(item.title);
            holder.rightStat.setText(item.rightValue);

            return convertView;
        }

        private static class Holder {
            private final TextView leftStat;
            private final TextView title;
            private final TextView rightStat;

            Holder(View root) {
                leftStat = (TextView) root.findViewById(R.id.leftStat);
                title = (TextView) root.findViewById(R.id.title);
                rightStat = (TextView) root.findViewById(R.id.rightStat);
            }
        }
    }
}
