/*
 * Fetches balls-won-per-zone figures for the whole match and draws them on one pitch view,
 * together with both team names. The view is looked up in onViewCreated. startAnimation and
 * resetViewData call it without a null check, so both must run only after onViewCreated.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.pitchviews;

import android.os.Bundle;
import android.view.View;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.BallPerSectionPitchStat;
import dk.tallazo.android.sportplatform.core.views.ext.BallsWonPerZoneView;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match.ext.EDExtFragment;

public class EDExtBallsWonPerZoneFragment extends EDExtFragment<BallPerSectionPitchStat> {

    @Override
    public BallPerSectionPitchStat loadData(int eventId) throws RetrofitException {
        return proStatsRestApi.pitchViewsBallPerSection(eventId);
    }

    @Override
    public void updateUI(BallPerSectionPitchStat data) {
        // Team names are read from the inherited event field and passed with the data in one call,
        // home name before away name.
        mPitch.updateWithData(event.getSHomeName(), event.getSAwayName(), data);
    }

    @Override
    public int getTitle() {
        return R.string.ext_live_ball_per_zone;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment__ed__ext__balls_won_per_zone;
    }

    private BallsWonPerZoneView mPitch;

    @Override
    protected void startAnimation() {
        mPitch.startAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mPitch = (BallsWonPerZoneView) view.findViewById(R.id.ball_per_sections_pitch);
    }

    @Override
    protected void resetViewData() {
        // The base class's reset runs first, and then the pitch view clears its own state.
        super.resetViewData();
        mPitch.resetViewData();
    }
}
