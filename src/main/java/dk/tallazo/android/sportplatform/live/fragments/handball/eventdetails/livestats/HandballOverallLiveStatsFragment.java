/*
 * Shows a handball match's overall live statistics as paired home (left) and away (right) values
 * in a titled section. The layout callback inflates the section body and caches the seven stat
 * views. Each LiveStatistic posted on the Otto bus then fills every view from both teams'
 * TeamStatistic and marks the section as shown. A statistic must not arrive before the layout
 * callback has run, because the view fields stay null until then.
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

public class HandballOverallLiveStatsFragment extends AbsSectionFragment {
    private TeamStatisticView mRedCard;
    private TeamStatisticView mYellowCard;
    private TeamStatisticView mSuspension;
    private TeamStatisticView mSaves;
    private TeamStatisticView mScoreEfficiency;
    private TeamStatisticView mAttackEfficiency;
    private TeamStatisticView mTechnicalFaults;

    /**
     * Inflates the body into the section and looks every stat view up inside that body, not the
     * whole fragment view, so the ids only need to be unique within the stats layout.
     */
    @Override
    protected void onSectionLayoutCreated(SectionLayout sectionLayout) {
        super.onSectionLayoutCreated(sectionLayout);
        sectionLayout.setTitleText(R.string.overall_live_stats);
        final View contentView = sectionLayout.inflateBodyView(R.layout.fragment__overall_live_stats);
        mSaves = (TeamStatisticView) contentView.findViewById(R.id.saves);
        mScoreEfficiency = (TeamStatisticView) contentView.findViewById(R.id.scoreEfficiency);
        mAttackEfficiency = (TeamStatisticView) contentView.findViewById(R.id.attackEfficiency);
        mTechnicalFaults = (TeamStatisticView) contentView.findViewById(R.id.technicalFaults);
        mSuspension = (TeamStatisticView) contentView.findViewById(R.id.suspension);
        mYellowCard = (TeamStatisticView) contentView.findViewById(R.id.yellowCard);
        mRedCard = (TeamStatisticView) contentView.findViewById(R.id.redCard);
    }

    /**
     * Otto calls this for each LiveStatistic posted while the fragment is registered on the bus.
     * Each call overwrites every view, so the latest statistic always replaces the earlier one.
     */
    @Subscribe
    public void onConsumeLiveStatistic(LiveStatistic statistic) {
        final TeamStatistic homeTeamStatistic, awayTeamStatistic;
        homeTeamStatistic = statistic.getHome();
        awayTeamStatistic = statistic.getAway();
        // Both sides are required: if either team is null, no view is touched and notifyShowed is
        // skipped, so the section keeps whatever it showed before.
        if (homeTeamStatistic != null && awayTeamStatistic != null) {
            mSuspension.setLeftStatText(String.valueOf(homeTeamStatistic.getSuspensions()));
            mSuspension.setRightStatText(String.valueOf(awayTeamStatistic.getSuspensions()));

            // Shot and attack efficiency go through integer_percents_format via getString, which
            // uses String.format. The getter's value type must match that resource's placeholder,
            // or formatting throws at runtime.
            mScoreEfficiency.setLeftStatText(getString(R.string.integer_percents_format, homeTeamStatistic.getSuccessfulShotsPercent()));
            mScoreEfficiency.setRightStatText(getString(R.string.integer_percents_format, awayTeamStatistic.getSuccessfulShotsPercent()));

            mAttackEfficiency.setLeftStatText(getString(R.string.integer_percents_format, homeTeamStatistic.getSuccessfulAttacksPercent()));
            mAttackEfficiency.setRightStatText(getString(R.string.integer_percents_format, awayTeamStatistic.getSuccessfulAttacksPercent()));

            // Saves use double_percents_format instead, so this one value is formatted differently
            // from the two efficiency rows above.
            mSaves.setLeftStatText(getString(R.string.double_percents_format, homeTeamStatistic.getSavesPercent()));
            mSaves.setRightStatText(getString(R.string.double_percents_format, awayTeamStatistic.getSavesPercent()));

            mYellowCard.setLeftStatText(String.valueOf(homeTeamStatistic.getYellowCards()));
            mYellowCard.setRightStatText(String.valueOf(awayTeamStatistic.getYellowCards()));

            mRedCard.setLeftStatText(String.valueOf(homeTeamStatistic.getRedCards()));
            mRedCard.setRightStatText(String.valueOf(awayTeamStatistic.getRedCards()));

            mTechnicalFaults.setLeftStatText(String.valueOf(homeTeamStatistic.getTechnicalFaults()));
            mTechnicalFaults.setRightStatText(String.valueOf(awayTeamStatistic.getTechnicalFaults()));

            // Reached only after all fourteen texts are set, so the section is never marked shown
            // with a half-updated set of values.
            notifyShowed();
        }
    }
}
