/*
 * Shows a handball match's power-play live statistics, home on the left and away on the right, in
 * a titled section. The layout callback inflates the body and caches five stat views. Each
 * LiveStatistic received from the Otto bus fills them and then marks the section as shown. As with
 * the other stats sections, the views must be created before the first statistic arrives.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.livestats;

import android.view.View;

import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.AbsSectionFragment;
import dk.tallazo.android.sportplatform.core.model.handball.LiveStatistic;
import dk.tallazo.android.sportplatform.core.model.handball.TeamStatistic;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.core.views.TeamStatisticView;

public class HandballPowerPlayLiveStatsFragment extends AbsSectionFragment {
    private TeamStatisticView mPowerplayWon;
    private TeamStatisticView mTimeInPowerplay;
    private TeamStatisticView mGoalsInPowerplay;
    private TeamStatisticView mPowerplayLost;
    private TeamStatisticView mPowerplayDraws;

    /**
     * Sets the section title and inflates the power-play layout. All five TeamStatisticView fields
     * are resolved from that inflated body.
     */
    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);
        sectionLayout.setTitleText(R.string.power_play_live_stats);
        final View contentView = sectionLayout.inflateBodyView(R.layout.fragment__power_play_live_stats);

        mPowerplayLost = (TeamStatisticView) contentView.findViewById(R.id.powerplayLost);
        mTimeInPowerplay = (TeamStatisticView) contentView.findViewById(R.id.timeInPowerplay);
        mGoalsInPowerplay = (TeamStatisticView) contentView.findViewById(R.id.goalsInPowerplay);
        mPowerplayDraws = (TeamStatisticView) contentView.findViewById(R.id.powerplayDraws);
        mPowerplayWon = (TeamStatisticView) contentView.findViewById(R.id.powerplayWon);
    }

    /**
     * Runs for each LiveStatistic posted on the bus. When both team statistics are present, it
     * rewrites all five rows.
     */
    @Subscribe
    public void onConsumeLiveStatistic(LiveStatistic statistic) {
        final TeamStatistic homeTeamStatistic, awayTeamStatistic;
        homeTeamStatistic = statistic.getHome();
        awayTeamStatistic = statistic.getAway();
        // If either side is missing, the update is skipped entirely and the section is not marked
        // shown.
        if (homeTeamStatistic != null && awayTeamStatistic != null) {
            mPowerplayWon.setLeftStatText(String.valueOf(homeTeamStatistic.getPowerPlayWon()));
            mPowerplayWon.setRightStatText(String.valueOf(awayTeamStatistic.getPowerPlayWon()));

            // Power-play time is the only row passed through a format resource. The getter's value
            // type must fit power_play_time_in_powerplay_format, while the other rows are plain
            // String.valueOf text.
            mTimeInPowerplay.setLeftStatText(getString(R.string.power_play_time_in_powerplay_format, homeTeamStatistic.getPowerPlayTime()));
            mTimeInPowerplay.setRightStatText(getString(R.string.power_play_time_in_powerplay_format, awayTeamStatistic.getPowerPlayTime()));

            mGoalsInPowerplay.setLeftStatText(String.valueOf(homeTeamStatistic.getPowerPlayGoals()));
            mGoalsInPowerplay.setRightStatText(String.valueOf(awayTeamStatistic.getPowerPlayGoals()));

            mPowerplayLost.setLeftStatText(String.valueOf(homeTeamStatistic.getPowerPlayLost()));
            mPowerplayLost.setRightStatText(String.valueOf(awayTeamStatistic.getPowerPlayLost()));

            mPowerplayDraws.setLeftStatText(String.valueOf(homeTeamStatistic.getPowerPlayDraw()));
            mPowerplayDraws.setRightStatText(String.valueOf(awayTeamStatistic.getPowerPlayDraw()));

            // Called only after every row has both values, so a partial update is never shown.
            notifyShowed();
        }
    }
}
