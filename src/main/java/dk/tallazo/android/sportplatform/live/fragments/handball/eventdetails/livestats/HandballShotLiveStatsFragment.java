/*
 * Shows a handball match's shot statistics, total goals, penalty goals and shots received, as
 * home/away pairs in a titled section. The views are cached when the section layout is created.
 * Each LiveStatistic from the Otto bus overwrites them and marks the section shown.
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

public class HandballShotLiveStatsFragment extends AbsSectionFragment {
    private TeamStatisticView mTotalGoals;
    private TeamStatisticView mPenaltyGoals;
    private TeamStatisticView mTotalShotsReceived;

    /**
     * Inflates the shot layout into the section body and keeps the three stat views. A statistic
     * arriving before this runs would find them null.
     */
    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);
        sectionLayout.setTitleText(R.string.shot_live_stats);
        final View contentView = sectionLayout.inflateBodyView(R.layout.fragment__shot_live_stats);

        mTotalGoals = (TeamStatisticView) contentView.findViewById(R.id.totalGoals);
        mPenaltyGoals = (TeamStatisticView) contentView.findViewById(R.id.penaltyGoals);
        mTotalShotsReceived = (TeamStatisticView) contentView.findViewById(R.id.totalShotsReceived);
    }

    /**
     * Subscribed on the Otto bus. Every row is written with String.valueOf, so the counts appear
     * unformatted.
     */
    @Subscribe
    public void onConsumeLiveStatistic(LiveStatistic statistic) {
        final TeamStatistic homeTeamStatistic, awayTeamStatistic;
        homeTeamStatistic = statistic.getHome();
        awayTeamStatistic = statistic.getAway();
        // A statistic lacking either team's data leaves the views unchanged and the section not
        // marked shown.
        if (homeTeamStatistic != null && awayTeamStatistic != null) {
            mTotalGoals.setLeftStatText(String.valueOf(homeTeamStatistic.getTotalGoals()));
            mTotalGoals.setRightStatText(String.valueOf(awayTeamStatistic.getTotalGoals()));

            mPenaltyGoals.setLeftStatText(String.valueOf(homeTeamStatistic.getPenaltyGoals()));
            mPenaltyGoals.setRightStatText(String.valueOf(awayTeamStatistic.getPenaltyGoals()));

            mTotalShotsReceived.setLeftStatText(String.valueOf(homeTeamStatistic.getTotalShotsReceived()));
            mTotalShotsReceived.setRightStatText(String.valueOf(awayTeamStatistic.getTotalShotsReceived()));

            // Marks the section shown only once all three rows are filled.
            notifyShowed();
        }
    }
}
