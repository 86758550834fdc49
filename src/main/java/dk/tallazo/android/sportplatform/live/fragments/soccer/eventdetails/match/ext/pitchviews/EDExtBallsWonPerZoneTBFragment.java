/*
 * Shows balls-won-per-zone figures on one pitch view, with a time filter. loadFullTime fetches the
 * whole match, and loadLastMinutes passes a minute count to the same proStatsRestApi call to cover
 * only that span. Unlike the unfiltered variant, updateUI passes just the data and no team names.
 * mPitch is assigned in onViewCreated and used without null checks, so the animation and reset
 * hooks depend on that lookup having run.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.BallPerSectionPitchStat;
import dk.tallazo.android.sportplatform.core.views.ext.BallsWonPerZoneTBView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtPitchesTBFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtTBFragment;

public class EDExtBallsWonPerZoneTBFragment extends EDExtTBFragment<BallPerSectionPitchStat> {

    @Override
    protected BallPerSectionPitchStat loadFullTime(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsBallPerSection(eventId);
    }

    @Override
    protected BallPerSectionPitchStat loadLastMinutes(int eventId, int minutes) throws RetrofitException {
        return proStatsRestApi.pitchViewsBallPerSection(eventId, minutes);
    }

    @Override
    protected String getFilterKey() {
        // This is the same filter key that the other time-filtered pitch fragments here return.
        return EDExtPitchesTBFragment.FILTER_KEY;
    }

    @Override
    public void updateUI(BallPerSectionPitchStat data) {
        mPitch.updateWithData(data);
    }

    @Override
    public int getTitle() {
        return R.string.ext_live_ball_per_zone;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__balls_won_per_zone_tb;
    }

    private BallsWonPerZoneTBView mPitch;

    @Override
    protected void startAnimation() {
        mPitch.startAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must hold a BallsWonPerZoneTBView under this id, or the cast throws.
        mPitch = (BallsWonPerZoneTBView) view.findViewById(R.id.ball_per_sections_pitch);
    }

    @Override
    protected void resetViewData() {
        // The base class resets first, and then the view clears its own data.
        super.resetViewData();
        mPitch.resetViewData();
    }
}
